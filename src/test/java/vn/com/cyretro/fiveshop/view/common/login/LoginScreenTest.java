/*
 * Drives the app from a cold launch to the login screen and checks its intro pager and language
 * switch through the real views, idling Robolectric's main looper by hand. The test stores a
 * country and a build type in AppPreferences before launching, then reads the same preferences
 * afterwards to see what the launch wrote. Choosing a language finishes the login activity, so the
 * later checks run against the new instance returned by AppRunner.next.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class LoginScreenTest extends AppTestBase {

    /** The intro pages turn, the server picker stays hidden, and the language picker switches the screen's language. */
    @Test
    public void introPagesAndLanguagePicker() throws Exception {
        AppPreferences.getInstance().putString("COUNTRY_CODE", "VN");
        // A non-zero build type is stored first, so the check below that it reads 0 shows the
        // launch itself writes 0, not that the key was merely absent.
        AppPreferences.getInstance().putInt("BUILD_TYPE", 2);
        Activity login = AppRunner.follow(AppRunner.launch());
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(View.GONE, login.findViewById(R.id.rgMode).getVisibility());
        assertEquals(0, AppPreferences.getInstance().getInt("BUILD_TYPE", -1));

        // The intro turns a page every 2 s on its own thread.
        TextView title = login.findViewById(R.id.tvContent);
        assertEquals("All your cards", title.getText().toString());
        // Polls at most 30 times, 100 ms apart, which is about 3 s in all and enough for one 2 s
        // page turn. Each round idles the main looper so the update posted from the intro's thread
        // is applied, and the loop stops early once the title changes.
        for (int i = 0; i < 30 && title.getText().toString().equals("All your cards"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Points and bills", title.getText().toString());

        login.findViewById(R.id.llLang).performClick();
        AppRunner.settle();
        // The picker is a PopupWindow, not a dialog, so it is found through the application
        // shadow's latest popup.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        RecyclerView languages = (RecyclerView) picker.getContentView();
        for (int i = 0; i < languages.getChildCount(); i++) {
            View row = languages.getChildAt(i);
            // Rows are matched by their visible language name, and only rows the RecyclerView has
            // laid out are its children, so the wanted row must be on screen.
            if (((TextView) row.findViewById(R.id.tvLanguageName)).getText().toString().equals("Vietnamese")) {
                row.performClick();
            }
        }
        AppRunner.settle();
        // Picking a language finishes the current login activity; the relaunched one is checked
        // from here on, and its labels come out in Vietnamese.
        assertTrue(login.isFinishing());
        Activity again = AppRunner.next(login);
        assertEquals(LoginActivity.class, again.getClass());
        assertEquals("vi-VN", AppPreferences.getInstance().getStringOrNull("KEY_Language"));
        assertEquals("Tiếng Việt", ((TextView) again.findViewById(R.id.tvLang)).getText().toString());
        assertEquals("Đăng nhập bằng số điện thoại", ((TextView) again.findViewById(R.id.tvLoginWithPhoneNumber)).getText().toString());
    }
}
