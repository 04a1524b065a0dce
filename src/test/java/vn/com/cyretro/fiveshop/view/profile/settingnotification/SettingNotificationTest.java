/*
 * UI tests for the notification settings screen reached from the profile tab. Switching a row off
 * goes through NotificationPromptDialog, and switching a row on does not. Each tap settles the
 * app, and then the tests read switch state from the views and the saved ignore list from the
 * server.
 */
package vn.com.cyretro.fiveshop.view.profile.settingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.profile.ProfileTestBase;

public class SettingNotificationTest extends ProfileTestBase {

    static boolean on(Activity screen, int id) {
        return ((Checkable) screen.findViewById(id)).isChecked();
    }

    /**
     * Null until a dialog with tag "Notification" has been added, which the second test uses to
     * prove that no prompt appeared.
     */
    static NotificationPromptDialog prompt(Activity screen) {
        return (NotificationPromptDialog) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("Notification");
    }

    /**
     * Returns the Data field as JSON text, e.g. "[1]" or "[]", so the assertions compare the exact
     * list the server stored, not what the screen shows.
     */
    static String ignoredOnServer() {
        return JsonParser.parseString(call("GET", "https://commonapi.app-vn.example/api/mobile/common/setting/notification", null))
                .getAsJsonObject().get("Data").toString();
    }

    /**
     * Settling lets the dialog, the save request and the switch update finish before any assertion
     * runs.
     */
    static void tap(View view, int id) {
        view.findViewById(id).performClick();
        AppRunner.settle();
    }

    static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void turningBillsOffAsksFirstThenSaves() {
        String phone = newUser("Vũ Thị Lan", "lan123");
        Activity screen = open(profileTab(phone, "lan123"), R.id.item_notification);
        assertTrue(on(screen, R.id.sc_receive_bill) && on(screen, R.id.sc_member_card) && on(screen, R.id.sc_notification_misa));
        tap(screen, R.id.lnBill);
        // The row tap alone changes nothing; only the dialog's ignore button turns the bill switch
        // off.
        tap(prompt(screen).getView(), R.id.btn_ignore);
        assertFalse(on(screen, R.id.sc_receive_bill));
        assertTrue(on(screen, R.id.sc_member_card));
        assertEquals("[1]", ignoredOnServer());
    }

    @Test
    public void turningOnSavesAtOnceKeepOnSavesNothingAndCloseMeansOff() {
        String phone = newUser("Hoàng Văn Tùng", "tung12");
        Activity main = profileTab(phone, "tung12");
        JsonObject ignoreCards = new JsonObject();
        ignoreCards.addProperty("DeviceType", 1);
        // Seeding the server before the screen opens makes the screen load with the member card
        // switch off, so this must come before open.
        ignoreCards.add("IgnoreNotiNotifications", JsonParser.parseString("[2]"));
        call("PUT", "https://commonapi.app-vn.example/api/mobile/common/setting/notification", ignoreCards);
        Activity screen = open(main, R.id.item_notification);
        assertFalse(on(screen, R.id.sc_member_card));

        tap(screen, R.id.lnMember);
        assertNull(prompt(screen));
        assertTrue(on(screen, R.id.sc_member_card));
        // No prompt was shown and the list is already empty, so turning a switch on saves at once.
        assertEquals("[]", ignoredOnServer());

        tap(screen, R.id.lnMISA);
        tap(prompt(screen).getView(), R.id.btn_allow_notification);
        assertTrue(on(screen, R.id.sc_notification_misa));
        // Allow leaves the switch on and the stored list unchanged.
        assertEquals("[]", ignoredOnServer());

        tap(screen, R.id.lnMISA);
        tap(prompt(screen).getView(), R.id.iv_close);
        assertFalse(on(screen, R.id.sc_notification_misa));
        // Closing the dialog counts as ignore.
        assertEquals("[3]", ignoredOnServer());
    }
}
