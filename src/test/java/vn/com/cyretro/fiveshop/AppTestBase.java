/*
 * Sets up the base of every app test so that it starts from a clean state. The first @Before
 * method clears the static singletons, the second starts the server and empties the Realm tables,
 * and logIn walks from the launcher through the phone login. The constants are the account that
 * the server accepts.
 */
package vn.com.cyretro.fiveshop;

import android.app.Activity;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import vn.com.cyretro.fiveshop.entity.Bill;
import vn.com.cyretro.fiveshop.entity.ImageByteRealm;
import vn.com.cyretro.fiveshop.entity.MemberCard;
import vn.com.cyretro.fiveshop.entity.PhoneNumberDevice;
import vn.com.cyretro.fiveshop.entity.SAInvoice;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.network.CouponApi;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.LanguageManager;

/** The tests' common ground: the server stand-in running, nothing stored, and the way a user logs in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The number is stored without a leading 0 or a country code; other tests add "84" or "0"
     * where the number must look that way.
     */
    public static final String AN_PHONE = "912345678";
    public static final String AN_PASSWORD = "123456";

    /** The app's singletons (and EventBus's) outlive a test's application: each test starts from a fresh set, as a new process would. */
    @Before
    public void forgetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{AppPreferences.class, LanguageManager.class, CustomToast.class, AccountApi.class,
                MembershipApiClient.class, CouponApi.class, NotificationApi.class, ImageUploadClient.class}) {
            // Each listed class must declare a static field named instance, otherwise
            // getDeclaredField throws and every test fails. Nulling it means the next getInstance
            // call builds a new object bound to this test's application.
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // EventBus keeps its default bus in defaultInstance, so subscribers registered by an
        // earlier test would otherwise still receive events in this one.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void startServerAndClearStore() {
        AppRunner.startServer();
        // Rows of these five Realm types are deleted in one transaction so that bills and cards
        // from an earlier test cannot show up; close balances getDefaultInstance.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.delete(Bill.class);
            r.delete(MemberCard.class);
            r.delete(SAInvoice.class);
            r.delete(PhoneNumberDevice.class);
            r.delete(ImageByteRealm.class);
        });
        realm.close();
    }

    /** From the launcher, with Vietnam chosen: the login screen, then the phone login; returns the screen it ends on. */
    protected Activity logIn(String phone, String password) {
        // The country must be stored before launch, so that following the launcher ends on the
        // login screen.
        AppPreferences.getInstance().putString("COUNTRY_CODE", "VN");
        Activity login = AppRunner.follow(AppRunner.launch());
        login.findViewById(R.id.containerPhoneNumber).performClick();
        Activity byPhone = AppRunner.next(login);
        ((EditText) byPhone.findViewById(R.id.edtPhoneNumber)).setText(phone);
        ((EditText) byPhone.findViewById(R.id.edtPassword)).setText(password);
        byPhone.findViewById(R.id.tvLogin).performClick();
        AppRunner.settle();
        Activity next = AppRunner.next(byPhone);
        // When login starts no screen, for example after a rejected password, the phone login
        // screen itself is returned so the caller can inspect it.
        return next == null ? byPhone : next;
    }
}
