/*
 * Checks where a launch lands: on country selection when no country is stored, on login once a
 * country is stored, and straight on the main screen with the member's cards after a successful
 * phone login.
 */
package vn.com.cyretro.fiveshop.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.view.common.login.LoginActivity;
import vn.com.cyretro.fiveshop.view.selectcountry.SelectCountryActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashRoutesByCountryAndLogin() {
        // Nothing is stored yet, so the first launch asks for a country.
        assertEquals(SelectCountryActivity.class, AppRunner.follow(AppRunner.launch()).getClass());
        AppPreferences.getInstance().putString("COUNTRY_CODE", "VN");
        assertEquals(LoginActivity.class, AppRunner.follow(AppRunner.launch()).getClass());
    }

    @Test
    public void loggedInLaunchShowsTheMembersCards() {
        assertEquals(MainActivity.class, logIn(AN_PHONE, AN_PASSWORD).getClass());
        // A second launch after logIn goes to the main screen instead of the login screen.
        Activity main = AppRunner.follow(AppRunner.launch());
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains("Cà Phê Sáng"));
    }
}
