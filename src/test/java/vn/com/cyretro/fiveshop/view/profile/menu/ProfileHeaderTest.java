/*
 * Checks the Profile tab's header, which shows the member's name as the collapsing toolbar title
 * plus an avatar, and checks that it follows a change made on the server. The profile is changed
 * through a direct PUT, not through the UI. The app is then launched again while the original main
 * screen is still open, and that same header is expected to show the new name and a different
 * avatar drawable. shownName is also used by the edit-profile test.
 */
package vn.com.cyretro.fiveshop.view.profile.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.profile.ProfileTestBase;

public class ProfileHeaderTest extends ProfileTestBase {

    /**
     * String.valueOf turns a missing title into "null" instead of throwing.
     */
    public static String shownName(Activity main) {
        return String.valueOf(((CollapsingToolbarLayout) profile(main).findViewById(R.id.collapsing_toolbar)).getTitle());
    }

    @Test
    public void headerShowsNameAndAvatarAndFollowsAChangeLoadedOnTheNextStart() {
        String phone = newUser("Lê Thị Hoa", "hoa123");
        Activity main = profileTab(phone, "hoa123");
        assertEquals("Lê Thị Hoa", shownName(main));
        ImageView avatar = profile(main).findViewById(R.id.iv_avatar);
        // The avatar must be something other than the ic_account placeholder.
        assertNotEquals(R.drawable.ic_account, shownImage(avatar, R.drawable.ic_account));
        Drawable oldAvatar = avatar.getDrawable();

        JsonObject changed = new JsonObject();
        changed.addProperty("UserId", UserInfo.getUserInfo().getUserId());
        changed.addProperty("FullName", "Lê Thị Hồng");
        changed.addProperty("AvatarId", "avatar-hong");
        // The change is written straight to the server, so only the next app start can bring it to
        // the screen.
        call("PUT", "https://authapi.app-vn.example/api/Account/UserProfile", changed);
        AppRunner.follow(AppRunner.launch());
        assertEquals("Lê Thị Hồng", shownName(main));
        // The new picture is loaded (legacy graphics keep no pixels to compare).
        assertNotEquals(R.drawable.ic_account, shownImage(avatar, R.drawable.ic_account));
        // A new drawable instance on the same ImageView shows that the avatar was loaded again.
        assertNotSame(oldAvatar, avatar.getDrawable());
    }
}
