/*
 * Tests what happens when the stored access token is refused. Each case logs in, spoils the tokens
 * in AppPreferences, relaunches the app and checks whether the session survives.
 */
package vn.com.cyretro.fiveshop.worker.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.common.login.LoginActivity;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class AuthAuthenticatorTest extends AppTestBase {

    /** A token the server no longer knows is renewed with the refresh token, and the calls go through. */
    @Test
    public void expiredTokenIsRenewedAndTheCallRetried() {
        assertEquals(MainActivity.class, logIn(AN_PHONE, AN_PASSWORD).getClass());
        // Overwriting the stored token makes the next call fail authorization while the refresh
        // token stays valid.
        AppPreferences.getInstance().putString("ACCESS_TOKEN", "expired-token");
        UserInfo stale = UserInfo.getUserInfo();
        stale.setFullName("Tên cũ");
        // A stale stored name lets the later assertion prove that the retried profile call saved
        // its answer.
        UserInfo.setUserInfo(stale);
        // Relaunching runs the profile call that hits the expired token.
        assertEquals(MainActivity.class, AppRunner.follow(AppRunner.launch()).getClass());
        // The profile call answered 401 first; retried with the new token, it replaced the stored profile.
        assertEquals("Nguyễn Văn An", UserInfo.getUserInfo().getFullName());
        assertTrue(AppPreferences.getInstance().getBoolean("IS_LOGIN"));
        // The renewed token has replaced the spoiled one in preferences.
        assertNotEquals("expired-token", AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN"));
    }

    /** When the refresh token is refused too, the session ends and the login screen opens. */
    @Test
    public void failedRenewalLogsOut() {
        assertEquals(MainActivity.class, logIn(AN_PHONE, AN_PASSWORD).getClass());
        AppPreferences.getInstance().putString("ACCESS_TOKEN", "expired-token");
        // Spoiling the refresh token as well makes renewal fail.
        AppPreferences.getInstance().putString("REFRESH_TOKEN", "spoiled-token");
        Activity screen = AppRunner.follow(AppRunner.launch());
        assertEquals(LoginActivity.class, screen.getClass());
        assertFalse(AppPreferences.getInstance().getBoolean("IS_LOGIN"));
        // Logging out clears both the login flag and the access token.
        assertNull(AppPreferences.getInstance().getStringOrNull("ACCESS_TOKEN"));
    }
}
