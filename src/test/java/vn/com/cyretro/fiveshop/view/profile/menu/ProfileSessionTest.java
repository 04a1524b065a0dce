/*
 * Tests for how the Profile tab follows the logged-in session. In the first test, the stored user
 * info is replaced with a stale name and avatar before the tab opens. Relaunching the app while
 * that tab is open must then reload the profile from the server into both the stored user info and
 * the same header. The second test logs out through the confirmation alert and expects the login
 * screen, with the login flag, access token and stored user info cleared from preferences.
 * openProfileTab finds the ProfileFragment by walking the fragment tree.
 */
package vn.com.cyretro.fiveshop.view.profile.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.common.login.LoginActivity;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class ProfileSessionTest extends AppTestBase {

    /** Taps the Profile tab of the bottom bar and returns the profile screen in it. */
    private static ProfileFragment openProfileTab(Activity main) {
        ((ViewGroup) main.findViewById(R.id.bottomBar).findViewById(R.id.lnMain)).getChildAt(3).performClick();
        AppRunner.settle();
        // The tab's fragment may sit inside another fragment, so the search goes down the whole
        // tree.
        return find(((FragmentActivity) main).getSupportFragmentManager());
    }

    private static ProfileFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // The search is depth-first: a fragment that isn't a ProfileFragment has its child
            // fragments searched before the next sibling, and the first match wins. It returns
            // null when none is found.
            ProfileFragment found = fragment instanceof ProfileFragment ? (ProfileFragment) fragment : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String header(ProfileFragment profile) {
        return String.valueOf(((CollapsingToolbarLayout) profile.getView().findViewById(R.id.collapsing_toolbar)).getTitle());
    }

    /** Opening the app loads the profile from the server, and an open profile header follows it. */
    @Test
    public void profileIsLoadedOnOpenAndTheHeaderFollows() {
        Activity first = logIn(AN_PHONE, AN_PASSWORD);
        // The stored user info is given an old name and avatar, so the header can be seen to
        // change only when the profile is reloaded.
        UserInfo stale = UserInfo.getUserInfo();
        stale.setFullName("Tên cũ");
        stale.setAvatarId("old-avatar");
        UserInfo.setUserInfo(stale);
        ProfileFragment profile = openProfileTab(first);
        assertEquals("Tên cũ", header(profile));
        ImageView avatar = profile.getView().findViewById(R.id.iv_avatar);
        // The current drawable is kept so the test can see it get replaced after the relaunch.
        Drawable staleAvatar = avatar.getDrawable();

        // The app is opened again (as a notification tap does) while that profile tab is still open.
        assertEquals(MainActivity.class, AppRunner.follow(AppRunner.launch()).getClass());
        // The relaunch replaces the stored name with the server's.
        assertEquals("Nguyễn Văn An", UserInfo.getUserInfo().getFullName());
        assertEquals("Nguyễn Văn An", header(profile));
        // The open header shows the new name, and its avatar holds a different drawable.
        assertNotSame(staleAvatar, avatar.getDrawable());
    }

    /** Logging out from the Profile tab ends the session and opens the login screen. */
    @Test
    public void logoutFromProfileTab() {
        Activity main = logIn(AN_PHONE, AN_PASSWORD);
        ProfileFragment profile = openProfileTab(main);
        profile.getView().findViewById(R.id.item_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();

        assertEquals(LoginActivity.class, AppRunner.next(main).getClass());
        // All three session values in AppPreferences must be cleared by the logout.
        assertFalse(AppPreferences.getInstance().getBoolean("IS_LOGIN"));
        assertNull(AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN"));
        assertNull(AppPreferences.getInstance().getStringOrNull("USER_INFOR"));
    }
}
