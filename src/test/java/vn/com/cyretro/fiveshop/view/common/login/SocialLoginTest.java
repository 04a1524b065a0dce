/*
 * Covers login through Facebook and Google, and the registration path for a Facebook account the
 * server does not know yet. Each sign-in activity is first given the account it will return; then
 * the login screen's button is tapped and Screens completes the sign-in. The app stores the
 * provider token and the login type, then opens the main screen with that account's cards. For an
 * unknown account the app asks for a phone and verifies it. It then either sets a password or, if
 * the number already has an owner, shows that owner.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.After;
import org.junit.Test;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.common.Screens;
import vn.com.cyretro.fiveshop.view.common.updatephonenumber.SetPasswordActivity;
import vn.com.cyretro.fiveshop.view.common.updatephonenumber.UpdatePhoneNumberActivity;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class SocialLoginTest extends AppTestBase {

    @After
    public void signOut() {
        Screens.signOut();
    }

    @Test
    public void facebookLoginOpensTheLinkedAccount() {
        // The token checked below is built from this account id, which ties the stored token to
        // the account that signed in.
        FacebookActivity.setAccount("100001", "An Nguyen", "an.nguyen@example.com");
        Activity login = Screens.loginScreen();
        login.findViewById(R.id.containerFacebook).performClick();
        Screens.complete(login);
        Activity main = AppRunner.next(login);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("fb-token-100001", AppPreferences.getInstance().getStringOrNull("TOKEN_FACEBOOK"));
        // 0 marks a Facebook login. The default -9 matches no login type, so a missing key fails
        // the check.
        assertEquals(0, AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", -9));
        // The visible texts are passed as the message, so a failure shows what the main screen did
        // display. The card name belongs to the account linked to this Facebook id.
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains("Cà Phê Sáng"));
    }

    @Test
    public void googleLoginOpensTheLinkedAccount() {
        SignInHubActivity.setAccount("g-binh", "binh.tran@example.com", "Binh Tran", null);
        Activity login = Screens.loginScreen();
        login.findViewById(R.id.containerGoogle).performClick();
        Screens.complete(login);
        Activity main = AppRunner.next(login);
        assertEquals(MainActivity.class, main.getClass());
        // For Google, the token is built from the account's email rather than its id.
        assertEquals("google-token-binh.tran@example.com", AppPreferences.getInstance().getStringOrNull("TOKEN_GOOGLE"));
        assertEquals(1, AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", -9));
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains("Phở Gia Truyền"));
    }

    /** ErrorType 411: the phone is verified, a password set, RegisterOAuthAccount makes the account; the phone then logs in too. */
    @Test
    public void newFacebookAccountRegistersWithAVerifiedPhone() {
        // A fresh number and an id prefixed "new-" give the server an account and a phone it has
        // not seen, which leads to the phone update screen.
        String phone = Screens.freshNumber();
        FacebookActivity.setAccount("new-" + phone, "Cuong Le", "cuong.le@example.com");
        KickoffActivity.setPhoneNumber("0" + phone);
        Activity login = Screens.loginScreen();
        login.findViewById(R.id.containerFacebook).performClick();
        Screens.complete(login);

        Activity update = Screens.open(login);
        assertEquals(UpdatePhoneNumberActivity.class, update.getClass());
        update.findViewById(R.id.btnVerifyPhoneNumber).performClick();
        Screens.complete(update);
        Activity setPassword = Screens.open(update);
        assertEquals(SetPasswordActivity.class, setPassword.getClass());
        ((EditText) setPassword.findViewById(R.id.edtPassword)).setText("mk7654321");
        ((EditText) setPassword.findViewById(R.id.edtConfirmPassword)).setText("mk7654321");
        setPassword.findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle();
        // Setting the password closes the password screen and then the phone update screen; after
        // that, the login screen opens the main screen.
        Screens.finished(update, setPassword);
        Screens.finished(login, update);
        assertEquals(MainActivity.class, AppRunner.next(login).getClass());

        // Clearing IS_LOGIN lets logIn go through the login screen again, this time with the
        // verified phone and the password set above.
        AppPreferences.getInstance().putBoolean("IS_LOGIN", false);
        assertEquals(MainActivity.class, logIn(phone, "mk7654321").getClass());
    }

    /** ErrorType 411 with a phone that has an account: its owner is shown, and "change phone number" verifies again. */
    @Test
    public void newFacebookAccountWithATakenPhoneShowsItsOwner() {
        FacebookActivity.setAccount("new-" + Screens.freshNumber(), "Cuong Le", "cuong.le@example.com");
        // The verified number already belongs to an account, so verification ends on the owner
        // screen instead of the password screen.
        KickoffActivity.setPhoneNumber("0" + AN_PHONE);
        Activity login = Screens.loginScreen();
        login.findViewById(R.id.containerFacebook).performClick();
        Screens.complete(login);
        Activity update = Screens.open(login);
        update.findViewById(R.id.btnVerifyPhoneNumber).performClick();
        Screens.complete(update);

        Activity existed = Screens.open(update);
        assertEquals(PhoneNumberExistedActivity.class, existed.getClass());
        assertEquals("Nguyễn Văn An", ((TextView) existed.findViewById(R.id.tvUserName)).getText().toString());
        // On this path the link button is hidden, unlike the register path where it leads the
        // owner to log in; only changing the number is offered.
        assertEquals(View.GONE, existed.findViewById(R.id.btnLink).getVisibility());
        existed.findViewById(R.id.btnChangePhoneNumber).performClick();
        Screens.finished(update, existed);
        // Changing the number closes the owner screen, and the update screen starts phone
        // verification again for a result.
        assertEquals(KickoffActivity.class.getName(),
                shadowOf(update).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
