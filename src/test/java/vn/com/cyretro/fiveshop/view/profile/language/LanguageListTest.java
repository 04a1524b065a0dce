/*
 * Checks that choosing Vietnamese in the language list asks for confirmation and then restarts the
 * app in Vietnamese. The test picks the first list row, accepts the ConfirmDialog, and then looks
 * through every recorded start for the one that targets the splash screen. It follows that start
 * to the main screen and checks that the bottom bar shows Vietnamese labels.
 */
package vn.com.cyretro.fiveshop.view.profile.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import org.junit.Test;

import app.dialog.ConfirmDialog;
import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.view.main.SplashActivity;
import vn.com.cyretro.fiveshop.view.profile.ProfileTestBase;
import vn.com.cyretro.fiveshop.R;

public class LanguageListTest extends ProfileTestBase {

    @Test
    public void vietnameseRestartsTheAppInVietnamese() {
        Activity languages = open(profileTab(AN_PHONE, AN_PASSWORD), R.id.item_language);
        ListView list = languages.findViewById(R.id.lvLanguage);
        // Row 0 is the Vietnamese entry, as the confirmation text below shows.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppRunner.settle();
        // The confirmation is the only fragment on the language screen, so it is taken at index 0.
        ConfirmDialog confirm = (ConfirmDialog) ((FragmentActivity) languages).getSupportFragmentManager().getFragments().get(0);
        assertEquals("Change the app language to Vietnamese?", confirm.content.getText().toString());
        confirm.acceptButton.performClick();
        AppRunner.settle();
        // Robolectric keeps the login screen that finishAffinity closed, and it restarts too: take the app's restart.
        Intent restart = null;
        // The loop empties the whole list of recorded starts and keeps the last one that targets
        // SplashActivity.
        for (Intent started = shadowOf(languages).getNextStartedActivity(); started != null; started = shadowOf(languages).getNextStartedActivity()) {
            restart = started.getComponent().getClassName().equals(SplashActivity.class.getName()) ? started : restart;
        }
        Activity main = AppRunner.follow(AppRunner.start(restart));
        assertEquals(MainActivity.class, main.getClass());
        // On failure, the assertion message lists every visible text.
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).containsAll(Arrays.asList("Thẻ", "Hóa đơn", "Cá nhân")));
    }
}
