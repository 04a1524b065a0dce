/*
 * Tests the change password screen: a successful change checked against the server with both old
 * and new passwords, a wrong current password, the input rules that disable the button, and the
 * eye icons that show and hide each field. The successful change uses a freshly registered user,
 * so the shared account that other tests log in with keeps its password. The last two tests build
 * the activity alone with Robolectric, without logging in.
 */
package vn.com.cyretro.fiveshop.view.profile.changepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.profile.ProfileTestBase;

public class ChangePasswordTest extends ProfileTestBase {

    /**
     * All three fields are set every time. The tests read the button and the mismatch message
     * straight after setText, with no settle, so the screen must react to text changes
     * synchronously.
     */
    static void fill(Activity screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.edt_password_used)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edt_confirm_password)).setText(confirm);
    }

    @Test
    public void changesThePassword() {
        String phone = newUser("Đỗ Văn Nam", "nam123");
        Activity screen = open(profileTab(phone, "nam123"), R.id.item_change_password);
        fill(screen, "nam123", "nam456", "nam456");
        screen.findViewById(R.id.btn_change).performClick();
        AppRunner.settle();
        assertEquals("Your password has been changed.", toast());
        assertTrue(screen.isFinishing());
        // The change is checked on the server both ways: the new password is accepted and the old
        // one no longer is.
        assertTrue(passwordWorks(phone, "nam456"));
        assertFalse(passwordWorks(phone, "nam123"));
    }

    @Test
    public void aWrongOldPasswordIsSaid() {
        Activity screen = open(profileTab(AN_PHONE, AN_PASSWORD), R.id.item_change_password);
        // A wrong current password leaves the screen open and the real password still valid on the
        // server.
        fill(screen, "654321", "abcdef", "abcdef");
        screen.findViewById(R.id.btn_change).performClick();
        AppRunner.settle();
        assertEquals("The current password is incorrect.", toast());
        assertFalse(screen.isFinishing());
        assertTrue(passwordWorks(AN_PHONE, AN_PASSWORD));
    }

    @Test
    public void shortOrMismatchedNewPasswordsCannotBeSent() {
        Activity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        View change = screen.findViewById(R.id.btn_change);
        View mismatch = screen.findViewById(R.id.tv_password_not_match);
        // Five characters is too short: the button stays disabled and no mismatch is shown. Six
        // characters with a different confirmation shows the mismatch, and six matching characters
        // enable the button.
        fill(screen, "123456", "abc12", "abc12");
        assertFalse(change.isEnabled());
        assertEquals(View.GONE, mismatch.getVisibility());
        fill(screen, "123456", "abcdef", "abcdeg");
        assertFalse(change.isEnabled());
        assertEquals(View.VISIBLE, mismatch.getVisibility());
        fill(screen, "123456", "abcdef", "abcdef");
        assertTrue(change.isEnabled());
        assertEquals(View.GONE, mismatch.getVisibility());
    }

    /** Each eye shows its password as plain text, and a second tap masks it again as the text password it was. */
    @Test
    public void theEyesShowAndMaskThePasswordsAgain() {
        Activity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each pair is an eye icon and the field it toggles.
        int[][] eyes = {{R.id.iv_show_used_password, R.id.edt_password_used}, {R.id.iv_show_new_password, R.id.edt_new_password},
                {R.id.iv_show_confirm_password, R.id.edt_confirm_password}};
        for (int[] eye : eyes) {
            EditText field = screen.findViewById(eye[1]);
            screen.findViewById(eye[0]).performClick();
            assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
            screen.findViewById(eye[0]).performClick();
            // After the second tap the input type must be exactly TYPE_CLASS_TEXT |
            // TYPE_TEXT_VARIATION_PASSWORD, so a number or other password variant fails this
            // check.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        }
    }
}
