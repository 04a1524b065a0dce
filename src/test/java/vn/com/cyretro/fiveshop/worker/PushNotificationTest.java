/*
 * Tests how the messaging service turns a data push into a notification and how the instance-id
 * service registers the device token. push hands a message straight to the service and settles,
 * and notifications reads what the shadowed NotificationManager has posted. A posted
 * notification's content intent is then started to check which screen it opens. A user must be
 * logged in first, or the push is dropped.
 */
package vn.com.cyretro.fiveshop.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class PushNotificationTest extends AppTestBase {

    /**
     * The id the stub server stores under each registered token; the last test proves it belongs
     * to the account that logIn uses.
     */
    private static final String AN_USER_ID = "a3f1c2d4-5b6e-4f70-8a91-0b1c2d3e4f51";

    @Test
    public void aPointPushShowsANotificationThatOpensTheCard() {
        logIn(AN_PHONE, AN_PASSWORD);
        push(addPoint());
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        // The notification text is the push's alert field.
        assertEquals("Cà Phê Sáng added 15 points", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // 420 is not in the push, which carries 15, so the opened card shows data it loaded
        // itself.
        Activity opened = AppRunner.follow(AppRunner.start(shadowOf(shown.get(0).contentIntent).getSavedIntent()));
        assertTrue(AppRunner.visibleTexts(opened).toString(), AppRunner.visibleTexts(opened).contains("420 points"));
    }

    /** A second push before any tap: the first notification still opens its own card, and both share one channel. */
    @Test
    public void twoPushesKeepTheirOwnCardsInOneChannel() {
        logIn(AN_PHONE, AN_PASSWORD);
        push(addPoint());
        // addPoint returns a fresh mutable map, so this second push can replace Data and alert.
        Map<String, String> other = addPoint();
        other.put("Data", "{\"MemId\":1002,\"MemHisId\":6099,\"Point\":5,\"CompanyCode\":\"banhmihoa\",\"ShopName\":\"Bánh Mì Hòa\"}");
        other.put("alert", "Bánh Mì Hòa added 5 points");
        push(other);
        Notification first = null;
        for (Notification shown : notifications()) {
            // Picks the first push's notification by its text; if none matches, first stays null
            // and the next lines throw.
            if ("Cà Phê Sáng added 15 points".equals(shown.extras.getString(Notification.EXTRA_TEXT))) {
                first = shown;
            }
        }

        Activity opened = AppRunner.follow(AppRunner.start(shadowOf(first.contentIntent).getSavedIntent()));
        assertTrue(AppRunner.visibleTexts(opened).toString(), AppRunner.visibleTexts(opened).contains("420 points"));
        Context app = RuntimeEnvironment.getApplication();
        // Two pushes still create only one notification channel.
        assertEquals(1, ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannels().size());
    }

    @Test
    public void aPushIsIgnoredWhenLoggedOut() {
        // There is no logIn here, so the push must post nothing.
        push(addPoint());
        assertEquals(0, notifications().size());
    }

    @Test
    public void theDeviceIsRegisteredWhenMainStartsAndOnANewToken() {
        // The token is set before logIn because registration happens when the main screen starts.
        FirebaseInstanceId.setToken("fcm-token-first");
        logIn(AN_PHONE, AN_PASSWORD);
        // The stub server records each registration as a system property keyed by the token.
        assertEquals(AN_USER_ID, System.getProperty("stubserver.device.fcm-token-first"));

        FirebaseInstanceId.setToken("fcm-token-second");
        // Calling onTokenRefresh directly imitates Firebase issuing a new token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        AppRunner.settle();
        assertEquals(AN_USER_ID, System.getProperty("stubserver.device.fcm-token-second"));
    }

    private static Map<String, String> addPoint() {
        Map<String, String> data = new HashMap<>();
        data.put("NotificationType", "102");
        data.put("Data", "{\"MemId\":1001,\"MemHisId\":5099,\"Point\":15,\"CompanyCode\":\"caphesang\",\"ShopName\":\"Cà Phê Sáng\",\"MemCardName\":\"Thẻ Vàng\"}");
        data.put("alert", "Cà Phê Sáng added 15 points");
        return data;
    }

    /**
     * Builds a fresh service for each push and calls onMessageReceived directly, so no Firebase
     * delivery is involved.
     */
    private static void push(Map<String, String> data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        AppRunner.settle();
    }

    private static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
