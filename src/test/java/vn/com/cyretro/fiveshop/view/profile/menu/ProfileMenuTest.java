/*
 * Tests for the Profile tab's menu rows. Each test logs in, switches to the fourth tab, taps one
 * row and checks what follows. Some rows open screens in the app: product information and country
 * selection, whose change restarts the app through the splash screen. Others hand a view, chooser
 * or market intent to another app, and those are checked from the intents Robolectric records
 * instead of being run. The MISA row is checked for its visibility per country and for its "not
 * ready" toast.
 */
package vn.com.cyretro.fiveshop.view.profile.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.view.main.SplashActivity;
import vn.com.cyretro.fiveshop.view.profile.informationproduct.InformationProductActivity;
import vn.com.cyretro.fiveshop.view.selectcountry.SelectCountryActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/** The Profile tab's rows that open a screen or hand an intent to another app. */
public class ProfileMenuTest extends AppTestBase {

    /** The main screen on its Profile tab (the fourth). */
    static Activity openProfile(Activity main) {
        // Child 3 of the bottom bar's tab strip is the Profile tab.
        ViewGroup tabs = main.findViewById(R.id.bottomBar).findViewById(R.id.lnMain);
        tabs.getChildAt(3).performClick();
        AppRunner.settle();
        return main;
    }

    static String latestToast() {
        AppRunner.settle();
        // The app's toasts use a custom layout, so the message is read from its TextView. The
        // looper is settled first so a toast posted by the tap has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cus_toast_info_txtMessage)).getText().toString();
    }

    @Test
    public void productInformationShowsTheVersionAndOpensTheWebsite() {
        Activity main = openProfile(logIn(AN_PHONE, AN_PASSWORD));
        main.findViewById(R.id.item_information_product).performClick();
        Activity info = AppRunner.next(main);
        assertEquals(InformationProductActivity.class, info.getClass());
        assertEquals("Version 42.0.0.1000", ((TextView) info.findViewById(R.id.tvVersion)).getText().toString());
        info.findViewById(R.id.vWebsite).performClick();
        // A started intent is only recorded, so the browser intent can be inspected without
        // leaving the screen.
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://retail-vn.example", web.getDataString());
    }

    @Test
    public void feedbackWritesAnEmailFromTheMember() {
        Activity main = openProfile(logIn(AN_PHONE, AN_PASSWORD));
        main.findViewById(R.id.item_feedback).performClick();
        // Feedback goes out wrapped in a chooser, and the email intent itself sits in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("feedback@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Only part of the subject is checked: the member's name followed by the phone number in
        // brackets.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT), email.getStringExtra(Intent.EXTRA_SUBJECT).contains("Nguyễn Văn An(+84912345678"));
    }

    @Test
    public void rateTheAppOpensThePlayStore() {
        // A Play Store activity with a "market" view filter is registered so the rating intent has
        // a target. The test then expects the intent to name that component.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, market);
        Activity main = openProfile(logIn(AN_PHONE, AN_PASSWORD));
        main.findViewById(R.id.item_review).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(store, rate.getComponent());
        assertEquals("market://details?id=vn.com.cyretro.fiveshop", rate.getDataString());
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() {
        Activity main = openProfile(logIn(AN_PHONE, AN_PASSWORD));
        main.findViewById(R.id.item_policy).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://store.example/privacy-policy", policy.getDataString());
    }

    /** Changing the country; the MISA row shows for Vietnam only. */
    @Test
    public void changingTheCountryRestartsTheAppWithoutTheMisaRow() {
        Activity main = openProfile(logIn(AN_PHONE, AN_PASSWORD));
        // With the starting country the MISA row is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_notification_from_misa).getVisibility());
        main.findViewById(R.id.item_nation).performClick();
        Activity select = AppRunner.next(main);
        assertEquals(SelectCountryActivity.class, select.getClass());
        RecyclerView countries = select.findViewById(R.id.rvData);
        countries.findViewHolderForAdapterPosition(1).itemView.performClick();
        select.findViewById(R.id.tvOk).performClick();
        // The restart is recorded on the application rather than on the selection screen, so it is
        // taken from there.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("MM", AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE"));
        Activity again = AppRunner.follow(AppRunner.start(restart));
        assertEquals(MainActivity.class, again.getClass());
        // After the restart into "MM", the MISA row is gone from the Profile tab.
        assertEquals(View.GONE, openProfile(again).findViewById(R.id.item_notification_from_misa).getVisibility());
    }

    @Test
    public void misaNotificationsSayTheFeatureIsNotReady() {
        Activity main = openProfile(logIn(AN_PHONE, AN_PASSWORD));
        main.findViewById(R.id.item_notification_from_misa).performClick();
        // The row shows the feature-developing message instead of opening a screen.
        assertEquals(main.getString(R.string.common_label_feature_developing), latestToast());
    }
}
