/*
 * Helpers for the account tests, which reach screens that are started for a result. complete and
 * open both take the intent that from last started for result. complete builds that activity and
 * passes its result straight back. open instead returns the screen so a test can drive it, and
 * finished later delivers its result. toast, freshNumber and signOut cover the remaining shared
 * steps.
 */
package vn.com.cyretro.fiveshop.view.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

/** Steps the account tests share: the login screen, screens started for result, the toast shown, fresh numbers. */
public final class Screens {

    private Screens() {
    }

    /** From the launcher with Vietnam chosen, on a fresh install: the login screen. */
    public static Activity loginScreen() {
        AppPreferences.getInstance().putString("COUNTRY_CODE", "VN");
        return AppRunner.follow(AppRunner.launch());
    }

    /** Runs the screen the given one last started for result (a sign-in stand-in, the cropper) and hands back its result. */
    public static void complete(Activity from) {
        Intent intent = startedForResult(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        // The screen is only created, not resumed, and its result is read straight away, so it
        // must set that result in onCreate.
        finished(from, intent, Robolectric.buildActivity(type, intent).create().get());
    }

    /** The screen the given one last started for result, opened. */
    public static Activity open(Activity from) {
        Intent intent = startedForResult(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        // Unlike complete, the screen is fully set up and settled, so a test can type into it and
        // tap it before calling finished.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.settle();
        return screen;
    }

    /** Hands the result the given screen (opened with open(from)) finished with back to from. */
    public static void finished(Activity from, Activity screen) {
        finished(from, screen.getIntent(), screen);
    }

    private static void finished(Activity from, Intent intent, Activity screen) {
        // The result code and data go back to from as a reply to the original intent, which lets
        // from's onActivityResult match its request.
        shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRunner.settle();
    }

    private static Intent startedForResult(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // One entry is also taken off the plain started-activity list, so AppRunner.next(from)
        // later sees only what starts after this.
        shadowOf(from).getNextStartedActivity();
        return started.intent;
    }

    /** The text of the last message toast (CustomToast), or null. */
    public static String toast() {
        // Returns null when no toast has been shown; otherwise it reads the message view of the
        // toast's custom layout.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cus_toast_info_txtMessage)).getText().toString();
    }

    /** A mobile number no test has used, as typed in Vietnam ("9" and eight digits). */
    public static String freshNumber() {
        // Pads a random value below 100,000,000 to eight digits, so 4821 gives "900004821", which
        // is always nine digits.
        return "9" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** Signs every sign-in stand-in out. */
    public static void signOut() {
        // Clears the account set on each sign-in activity and Firebase's current user, so that the
        // next test signs in from nothing.
        FacebookActivity.setAccount(null, null, null);
        SignInHubActivity.setAccount(null, null, null, null);
        KickoffActivity.setPhoneNumber(null);
        FirebaseAuth.getInstance().updateCurrentUser(null);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
