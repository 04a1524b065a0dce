/*
 * Sets up Profile tab tests with users whose data the server can change. newUser registers a fresh
 * account over HTTP, the test logs in with it, and call or passwordWorks then query the server
 * directly, outside the app, to check what a screen changed. call reuses the app's stored
 * ACCESS_TOKEN, so it acts as the logged-in user only once logIn has saved a token. The other
 * helpers reach the Profile fragment's own view, wait for Glide images, read toasts and follow the
 * screens a tap opens.
 */
package vn.com.cyretro.fiveshop.view.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import java.util.Random;

import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.profile.menu.ProfileFragment;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

/** The Profile tab's tests: a user of their own (the server keeps what they change), logged in on the Profile tab. */
public abstract class ProfileTestBase extends AppTestBase {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** Registers a new phone number (local, without the 0) on the server, as another phone would. */
    protected static String newUser(String fullName, String password) {
        // 1000000 + nextInt(9000000) gives a suffix from 1000000 to 9999999, so repeated runs get
        // distinct numbers with high odds. The server receives the number with an 84 prefix, while
        // the returned value leaves it out, as logIn and passwordWorks expect.
        String phone = "97" + (1000000 + new Random().nextInt(9000000));
        JsonObject user = new JsonObject();
        user.addProperty("UserName", "84" + phone);
        user.addProperty("FullName", fullName);
        user.addProperty("Password", password);
        user.addProperty("ConfirmPassword", password);
        user.addProperty("CountryCode", "84");
        // The AvatarId is built from the phone, so each new user gets a different one.
        user.addProperty("AvatarId", "avatar-" + phone);
        call("POST", "https://authapi.app-vn.example/api/Account/Register", user);
        return phone;
    }

    /** Whether the server takes this phone number and password (its token call, as a login on another phone makes). */
    protected static boolean passwordWorks(String phone, String password) {
        // The token endpoint takes a form-encoded body. A reply containing access_token means the
        // pair was accepted. OkHttp does not throw on error statuses, so a rejected login returns
        // false instead of failing the test.
        return call("POST", "https://authapi.app-vn.example/token", RequestBody.create(MediaType.get("text/plain"),
                "grant_type=password&password=" + password + "&client_id=YOUR_CLIENT_ID&username=84" + phone)).contains("access_token");
    }

    /** A call to the server with the app's session, as the same user on another phone. */
    protected static String call(String method, String url, JsonObject body) {
        // A null body stays null. OkHttp's method() rejects a body on GET and requires one on
        // POST, so GET callers must pass null.
        return call(method, url, body == null ? null : RequestBody.create(JSON, body.toString()));
    }

    private static String call(String method, String url, RequestBody body) {
        Request.Builder request = new Request.Builder().url(url).method(method, body);
        // The token is read on every call, so the one saved by the latest login is used. Before
        // any login the request goes out without an Authorization header.
        String token = AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN");
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // try-with-resources closes the response and releases its connection. Any failure,
        // including an IOException or a null body, becomes an unchecked IllegalStateException, so
        // tests need no throws clause.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The main screen after logging in, on the Profile tab. */
    protected Activity profileTab(String phone, String password) {
        return showProfileTab(logIn(phone, password));
    }

    protected static Activity showProfileTab(Activity main) {
        ((ViewGroup) main.findViewById(R.id.bottomBar).findViewById(R.id.lnMain)).getChildAt(3).performClick();
        AppRunner.settle();
        return main;
    }

    /** The Profile tab's own view (other tabs use the same ids). */
    protected static View profile(Activity main) {
        return profileIn(((FragmentActivity) main).getSupportFragmentManager()).getView();
    }

    /**
     * Unlike MemberTestBase.find, this searches every fragment's children whether or not the
     * fragment is added. It returns the first ProfileFragment in depth-first order, or null, in
     * which case profile throws NullPointerException.
     */
    private static Fragment profileIn(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = fragment instanceof ProfileFragment ? fragment : profileIn(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The resource id the image view's picture was made from, once Glide (whose threads settle() does not wait for)
     * has replaced the placeholder, or the placeholder's after a few tries.
     */
    protected static int shownImage(ImageView view, int placeholder) {
        // Up to ten settles give Glide's result a chance to arrive. If the drawable never changes,
        // the placeholder's id is returned and the caller's own assertion fails.
        for (int i = 0; i < 10 && shadowOf(view.getDrawable()).getCreatedFromResId() == placeholder; i++) {
            AppRunner.settle();
        }
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The text of the latest toast, plain or the app's own (CustomToast), or null when none showed. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast whose custom view holds cus_toast_info_txtMessage is read from that view.
        // Otherwise the result is ShadowToast's recorded text, which is null when no toast showed.
        View custom = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.cus_toast_info_txtMessage);
        return custom == null ? ShadowToast.getTextOfLatestToast() : ((TextView) custom).getText().toString();
    }

    /** Taps a row (or button) of the Profile tab and returns the screen it opens. */
    protected static Activity open(Activity main, int id) {
        profile(main).findViewById(id).performClick();
        AppRunner.settle();
        // settle runs first so the start of the new activity has been recorded before next looks
        // for it.
        return AppRunner.next(main);
    }
}
