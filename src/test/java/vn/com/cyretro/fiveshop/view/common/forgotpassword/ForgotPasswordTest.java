/*
 * Tests the phone login's forgot-password path end to end. forgotPassword sets the number that
 * KickoffActivity will report, opens the phone login, taps "forgot password" and completes the
 * verification screen. The tests then open ForgotPasswordActivity with Screens.open and submit
 * from it. The @After method sets the shared password back so that later tests can still log in.
 */
package vn.com.cyretro.fiveshop.view.common.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.request.ResetPasswordParam;
import vn.com.cyretro.fiveshop.view.common.Screens;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class ForgotPasswordTest extends AppTestBase {

    @After
    public void signOutAndRestorePassword() {
        // The number is sent with the "84" prefix, and blockingFirst waits for the reply, so the
        // shared account has AN_PASSWORD again before the next test's login.
        AccountApi.getInstance().resetPassword(new ResetPasswordParam("84" + AN_PHONE, "", AN_PASSWORD, AN_PASSWORD))
                .blockingFirst();
        Screens.signOut();
    }

    /** The phone login's "forgot password" after the phone is verified with FirebaseUI. */
    private Activity forgotPassword(String phone) {
        // The verified number is given with a leading 0, the way it is written in Vietnam.
        KickoffActivity.setPhoneNumber("0" + phone);
        Activity login = Screens.loginScreen();
        login.findViewById(R.id.containerPhoneNumber).performClick();
        Activity byPhone = AppRunner.next(login);
        byPhone.findViewById(R.id.tvForgotPassword).performClick();
        // Completing the verification hands its result to the phone login, which then decides
        // whether to start ForgotPasswordActivity.
        Screens.complete(byPhone);
        return byPhone;
    }

    private static void submit(Activity forgot, String password, String confirm) {
        ((EditText) forgot.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) forgot.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        forgot.findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle();
    }

    @Test
    public void resetThePasswordAndLogIn() {
        Activity forgot = Screens.open(forgotPassword(AN_PHONE));
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        submit(forgot, "moi654321", "moi654321");
        assertEquals(MainActivity.class, AppRunner.next(forgot).getClass());
        // After a reset, KEY_LOGIN_TYPE is stored as -1; the 0 default would show that nothing was
        // stored.
        assertEquals(-1, AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", 0));
    }

    @Test
    public void theNewPasswordMustBeLongEnoughAndConfirmed() {
        Activity forgot = Screens.open(forgotPassword(AN_PHONE));
        // "moi65" has only five characters and is rejected for length even though it is confirmed.
        submit(forgot, "moi65", "moi65");
        assertEquals(forgot.getString(R.string.common_label_invalidate_password), Screens.toast());
        submit(forgot, "moi654321", "moi654322");
        assertEquals(forgot.getString(R.string.common_label_enter_password_not_match_confirm_password), Screens.toast());
        // Both rejections happen before any request: no loading dialog was ever shown.
        assertNull("no loading: no call made", ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnregisteredNumberIsToldToRegister() {
        Activity byPhone = forgotPassword(Screens.freshNumber());
        // An unregistered number starts no screen and instead shows a dialog telling the user to
        // register.
        assertNull(shadowOf(byPhone).getNextStartedActivity());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertEquals(byPhone.getString(R.string.forgot_password_not_exit), content.getText().toString());
    }
}
