/*
 * Exercises the phone-number login screen, reached from the login screen's phone option: picking
 * the dial-code country, a successful login, a refused password and input refused on the screen
 * itself. Every test starts from openPhoneLogin, which stores a country so the launch lands on the
 * login screen rather than on country selection. Outcomes are read from AppPreferences, the
 * UserInfo profile, the started activity and the app's custom toast.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.view.selectcountry.SelectCountryActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class PhoneLoginTest extends AppTestBase {

    /**
     * The app's toast uses its own layout, so the message is read from a text view inside that
     * layout. If no toast has been shown, getLatestToast returns null and this throws.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cus_toast_info_txtMessage)).getText().toString();
    }

    private Activity openPhoneLogin() {
        // Without a stored country the launch stops at country selection, as LaunchTest shows, so
        // "VN" is set first.
        AppPreferences.getInstance().putString("COUNTRY_CODE", "VN");
        Activity login = AppRunner.follow(AppRunner.launch());
        login.findViewById(R.id.containerPhoneNumber).performClick();
        // The tap starts the phone login activity, and AppRunner.next hands back that started
        // activity.
        return AppRunner.next(login);
    }

    /** Tapping the dial code picks the login country, which the screen then shows. */
    @Test
    public void dialCodeCountryIsPickedFromThePhoneLogin() {
        Activity byPhone = openPhoneLogin();
        byPhone.findViewById(R.id.tvCountryCode).performClick();
        // The dial-code tap starts country selection for a result. The test then builds that
        // activity itself from the same intent.
        ShadowActivity.IntentForResult pick = shadowOf(byPhone).getNextStartedActivityForResult();
        assertEquals(1234, pick.requestCode);
        Activity select = Robolectric.buildActivity(SelectCountryActivity.class, pick.intent).setup().get();
        RecyclerView list = select.findViewById(R.id.rvData);
        // Position 1 is the second country in the list; the stored code checked below shows it is
        // the one with code MM.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        select.findViewById(R.id.tvOk).performClick();

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Only the login country changes: COUNTRY_CODE keeps the VN stored when the screen was
        // opened.
        assertEquals("MM", AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE_LOGIN"));
        assertEquals("VN", AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE"));
        // The result has to be handed back by hand because the two activities were built
        // separately; the phone screen then shows its dial code as +95.
        shadowOf(byPhone).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("+95", ((TextView) byPhone.findViewById(R.id.tvCountryCode)).getText().toString());
    }

    /** A number typed in the national form logs in; tokens and the profile are stored and the main screen opens. */
    @Test
    public void phoneAndPasswordLogIn() {
        // The number is typed with a leading 0 and spaces, so the login must accept that national
        // form.
        assertEquals(MainActivity.class, logIn("0912 345 678", AN_PASSWORD).getClass());
        AppPreferences prefs = AppPreferences.getInstance();
        assertTrue(prefs.getBoolean("IS_LOGIN"));
        assertFalse(prefs.getStringOrNull("ACCESS_TOKEN").isEmpty());
        assertFalse(prefs.getStringOrNull("REFRESH_TOKEN").isEmpty());
        // The default 0 differs from the expected -1, so the check cannot pass on a missing key.
        // -1 marks a phone login, against 0 for Facebook and 1 for Google in SocialLoginTest.
        assertEquals(-1, prefs.getInt("KEY_LOGIN_TYPE", 0));
        assertEquals("Nguyễn Văn An", UserInfo.getUserInfo().getFullName());
    }

    /** The server refuses a wrong password; the screen stays and says so. */
    @Test
    public void wrongPasswordShowsTheError() {
        Activity screen = logIn(AN_PHONE, "654321");
        assertEquals(LoginByPhoneNumberActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.login_label_account_or_password_incorrect), toast());
        // IS_LOGIN stays false, so a refused login leaves no session behind.
        assertFalse(AppPreferences.getInstance().getBoolean("IS_LOGIN"));
    }

    /** An empty field or a short password is refused on the screen: the server would have answered "incorrect". */
    @Test
    public void emptyFieldOrShortPasswordIsRefusedBeforeAnyCall() {
        Activity byPhone = openPhoneLogin();
        EditText phone = byPhone.findViewById(R.id.edtPhoneNumber);
        EditText password = byPhone.findViewById(R.id.edtPassword);
        // Each row holds a phone, a password and the expected toast: an empty phone, an empty
        // password, then a five-character password that is refused even though the number is
        // filled in.
        String[][] cases = {
                {"", AN_PASSWORD, byPhone.getString(R.string.common_label_enter_your_phonenumber)},
                {AN_PHONE, "", byPhone.getString(R.string.common_label_enter_your_password)},
                {"987654321", "12345", byPhone.getString(R.string.common_label_invalidate_password)},
        };
        for (String[] c : cases) {
            phone.setText(c[0]);
            password.setText(c[1]);
            // The same screen is reused for every case. Each case overwrites both fields before
            // tapping Login, so no case sees an earlier case's input.
            byPhone.findViewById(R.id.tvLogin).performClick();
            AppRunner.settle();
            assertEquals(c[2], toast());
        }
        // This is checked once, after all three cases: none of them started another activity.
        assertNull(shadowOf(byPhone).getNextStartedActivity());
    }
}
