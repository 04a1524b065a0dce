/*
 * Tests for the login-methods screen reached from the Profile tab, where a member links Facebook,
 * Google or a phone number. Sign-in screens come from test doubles whose accounts are set per test
 * through static setters and cleared after each test. answer() runs whichever screen was started
 * for a result and hands its result back. Linking a Facebook or Google account then needs
 * confirmation in the LinkAccountDialog. The phone-number test also passes through the
 * existing-number screen or the set-password screen before the phone row shows the new number.
 */
package vn.com.cyretro.fiveshop.view.profile.menu.methodlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.FacebookActivity;
import com.facebook.accountkit.AccountKit;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.common.login.PhoneNumberExistedActivity;
import vn.com.cyretro.fiveshop.view.common.updatephonenumber.SetPasswordActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/** The login methods of the member, and linking Facebook, Google or a phone number to them. */
public class LoginTypeTest extends AppTestBase {

    /**
     * The sign-in doubles hold static accounts, so these are cleared to keep one test's account
     * out of the next.
     */
    @After
    public void noAccounts() {
        FacebookActivity.setAccount(null, null, null);
        SignInHubActivity.setAccount(null, null, null, null);
        AccountKit.setAccount(null, null);
    }

    /** From the Profile tab of the given main screen. */
    private static Activity openLoginMethods(Activity main) {
        ((ViewGroup) main.findViewById(R.id.bottomBar).findViewById(R.id.lnMain)).getChildAt(3).performClick();
        AppRunner.settle();
        main.findViewById(R.id.itemMethodLogin).performClick();
        Activity methods = AppRunner.next(main);
        assertEquals(LoginTypeActivity.class, methods.getClass());
        return methods;
    }

    /** The screen the activity started for a result, run to its end and its result handed back. */
    private static Activity answer(Activity from) throws Exception {
        // Robolectric records a start made for a result in two lists, the for-result list and the
        // list of all starts.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity(); // the same start, off the list of all starts
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(request.intent.getComponent().getClassName());
        // Only create() is run, so the result handed back is whatever the screen set during
        // onCreate.
        Activity screen = Robolectric.buildActivity(type, request.intent).create().get();
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRunner.settle();
        return screen;
    }

    /** Confirms the link dialog that the sign-in opened. */
    private static void confirmLink(Activity methods) {
        // The sign-in result opens a dialog under this tag, and its link button has to be tapped
        // before the account is linked.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) methods).getSupportFragmentManager().findFragmentByTag("LinkAccountDialog");
        dialog.getDialog().findViewById(R.id.btnLink).performClick();
        AppRunner.settle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cus_toast_info_txtMessage)).getText().toString();
    }

    @Test
    public void linksAFacebookAccount() throws Exception {
        Activity methods = openLoginMethods(logIn("987654321", "matkhau99"));
        // The phone number shown carries the country code: the login "987654321" appears as
        // 84987654321.
        assertEquals("84987654321", text(methods, R.id.tvPhoneNumber));
        assertEquals("binh.tran@example.com", text(methods, R.id.tvGoogle));
        assertFalse(((SwitchCompat) methods.findViewById(R.id.swFacebook)).isChecked());
        FacebookActivity.setAccount("100028", "Bình Trần", "binh.tran@example.com");
        methods.findViewById(R.id.viewFacebook).performClick();
        answer(methods);
        confirmLink(methods);
        // The name shown differs from the name the Facebook account gave ("Bình Trần").
        assertEquals("Trần Thị Bình", text(methods, R.id.tvFacebook));
        assertTrue(((SwitchCompat) methods.findViewById(R.id.swFacebook)).isChecked());
        assertEquals(methods.getString(R.string.linking_account_label_link_success), latestToast());
    }

    /** A Facebook profile request that fails (the account is signed out before it answers) links nothing. */
    @Test
    public void aFailedFacebookProfileRequestLinksNothing() throws Exception {
        Activity methods = openLoginMethods(logIn("987654321", "matkhau99"));
        FacebookActivity.setAccount("100028", "Bình Trần", "binh.tran@example.com");
        methods.findViewById(R.id.viewFacebook).performClick();
        // The answer is run by hand instead of with answer(), so the account can be cleared
        // between the sign-in screen's creation and the delivery of its result.
        ShadowActivity.IntentForResult login = shadowOf(methods).getNextStartedActivityForResult();
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, login.intent).create().get();
        FacebookActivity.setAccount(null, null, null);
        shadowOf(methods).receiveResult(login.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        AppRunner.settle();
        // No link dialog is opened when the Facebook profile request fails.
        assertNull(((FragmentActivity) methods).getSupportFragmentManager().findFragmentByTag("LinkAccountDialog"));
    }

    /** ErrorType 407: a Google account linked to another member stays unlinked here; the member's own then links. */
    @Test
    public void aGoogleAccountOfAnotherMemberIsRefused() throws Exception {
        Activity methods = openLoginMethods(logIn(AN_PHONE, AN_PASSWORD));
        SignInHubActivity.setAccount("g-binh", "binh.tran@example.com", "Binh Tran", null);
        methods.findViewById(R.id.viewGoogle).performClick();
        answer(methods);
        confirmLink(methods);
        // The refusal comes as a toast, and the Google switch stays off.
        assertEquals("The account Google is already linked to another member.", latestToast());
        assertFalse(((SwitchCompat) methods.findViewById(R.id.swGoogle)).isChecked());
        SignInHubActivity.setAccount("g-an", "an.nguyen.home@example.com", "An Nguyen", null);
        methods.findViewById(R.id.viewGoogle).performClick();
        answer(methods);
        confirmLink(methods);
        assertEquals("an.nguyen@example.com", text(methods, R.id.tvGoogle));
        assertTrue(((SwitchCompat) methods.findViewById(R.id.swGoogle)).isChecked());
    }

    /**
     * A member who signs in with Facebook only links a phone number: one that belongs to another member shows that
     * member; a free one asks for a password, and the phone row then shows the number.
     */
    @Test
    public void linksAPhoneNumberWithAPassword() throws Exception {
        // The country code is stored before launching so the launch runs through to the login
        // screen.
        AppPreferences.getInstance().putString("COUNTRY_CODE", "VN");
        Activity login = AppRunner.follow(AppRunner.launch());
        FacebookActivity.setAccount("100003", "Hieu Do", "hieu.do@example.com");
        login.findViewById(R.id.containerFacebook).performClick();
        answer(login);
        // After the Facebook sign-in the login screen moves on to the main screen, and the login
        // methods are opened from there.
        Activity methods = openLoginMethods(AppRunner.next(login));
        assertEquals("Hieu Do", text(methods, R.id.tvFacebook));
        assertFalse(((SwitchCompat) methods.findViewById(R.id.swPhone)).isChecked());

        // The number given is AN_PHONE, which the next screen shows as belonging to "Nguyễn Văn
        // An".
        AccountKit.setAccount("84", AN_PHONE);
        methods.findViewById(R.id.viewPhone).performClick();
        answer(methods);
        // The phone sign-in's result makes the methods screen start a second screen for a result,
        // which is taken here.
        Intent taken = shadowOf(methods).getNextStartedActivityForResult().intent;
        Activity existed = AppRunner.start(taken);
        assertEquals(PhoneNumberExistedActivity.class, existed.getClass());
        assertEquals("Nguyễn Văn An", text(existed, R.id.tvUserName));
        existed.findViewById(R.id.btnChangePhoneNumber).performClick();
        // The existing-number screen's result is handed back without settling, and the phone row
        // isn't checked after it.
        shadowOf(methods).receiveResult(taken, shadowOf(existed).getResultCode(), shadowOf(existed).getResultIntent());

        // A second number that no member has is entered next.
        AccountKit.setAccount("84", "977001234");
        methods.findViewById(R.id.viewPhone).performClick();
        answer(methods);
        Intent free = shadowOf(methods).getNextStartedActivityForResult().intent;
        Activity password = AppRunner.start(free);
        assertEquals(SetPasswordActivity.class, password.getClass());
        ((EditText) password.findViewById(R.id.edtPassword)).setText("hieu1234");
        ((EditText) password.findViewById(R.id.edtConfirmPassword)).setText("hieu1234");
        password.findViewById(R.id.tvConfirm).performClick();
        AppRunner.settle();
        shadowOf(methods).receiveResult(free, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        AppRunner.settle();
        // The phone row now shows the linked number with its country code, 84977001234, and the
        // phone switch is on.
        assertEquals("84977001234", text(methods, R.id.tvPhoneNumber));
        assertTrue(((SwitchCompat) methods.findViewById(R.id.swPhone)).isChecked());
    }
}
