/*
 * Exercises the point-use request that arrives as a push with NotificationType 104. It covers the
 * question screen the push opens, the allow and deny answers sent to allowusedpoint, the
 * two-minute code countdown, the background path through a notification, and a 105 push closing
 * the question. Pushes are handed straight to a newly created MyFirebaseMessagingService. Each
 * test counts requests before the user's tap and then compares the allowusedpoint calls made
 * afterwards, in order, with exact request strings.
 */
package vn.com.cyretro.fiveshop.view.member.usecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.member.MemberTestBase;
import vn.com.cyretro.fiveshop.worker.MyFirebaseMessagingService;

public class ConfirmUsePointTest extends MemberTestBase {

    /**
     * The answer to the shop. BranchId and CompanyCode are echoed from the push data, and %s
     * becomes true or false. The body is compared as text, so key order and spacing must match
     * exactly.
     */
    private static final String ALLOW = "POST /api/mobile/membership/allowusedpoint "
            + "{\"BranchId\":\"b-11\",\"CompanyCode\":\"caphesang\",\"IsAllowUsePoint\":%s,\"IsPushToPC\":true,\"FEVersion\":\"42.0.0.1000\"}";
    /**
     * Sent when the code dialog closes: no branch or company, with IsAllowUsePoint and IsPushToPC
     * both false.
     */
    private static final String RELEASE = "POST /api/mobile/membership/allowusedpoint "
            + "{\"IsAllowUsePoint\":false,\"IsPushToPC\":false,\"FEVersion\":\"42.0.0.1000\"}";

    /**
     * The alert text is what the background notification shows as its body. A new service is built
     * and created for every push.
     */
    private static void push(String type, String data) {
        Map<String, String> message = new HashMap<>();
        message.put("NotificationType", type);
        message.put("Data", data);
        message.put("alert", "Cà Phê Sáng asks to use 50 points");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").setData(message).build());
    }

    private static void pushConfirmUsedPoint() {
        push("104", "{\"BranchId\":\"b-11\",\"CompanyCode\":\"caphesang\",\"ResName\":\"Cà Phê Sáng\",\"Point\":50}");
    }

    /**
     * Filtering by path keeps only the point decisions, whatever else the screens load in the
     * meantime.
     */
    private static List<String> decisions(int since) {
        return requestsSince(since).stream().filter(r -> r.contains("/allowusedpoint ")).collect(Collectors.toList());
    }

    private static String question(FragmentActivity screen) {
        return ((TextView) find(screen, ConfirmUsePointDialog.class).getView().findViewById(R.id.tvContent)).getText().toString();
    }

    /** In the app, the push opens the question; Confirm allows the points and shows the code counting down two minutes; Close releases them. */
    @Test
    public void confirmShowsTheCodeCountingDownAndCloseReleasesIt() {
        Activity main = logInAsAn();
        pushConfirmUsedPoint();
        // next returns the activity the push started from main, which is the question screen.
        FragmentActivity screen = (FragmentActivity) AppRunner.next(main);
        assertEquals("Do you want to use 50 points at Cà Phê Sáng?", question(screen));

        int asked = requestCount();
        find(screen, ConfirmUsePointDialog.class).getView().findViewById(R.id.tvConfirm).performClick();
        // idle runs everything already queued without advancing the clock, so the countdown has
        // not ticked when the code is first read.
        shadowOf(Looper.getMainLooper()).idle();
        UseCodeDialog code = find(screen, UseCodeDialog.class);
        assertEquals("2184912345678", ((TextView) code.getView().findViewById(R.id.tvCode)).getText().toString());
        // After 30 s of a 120 s countdown, progress is 25, which is the elapsed share (30/120 =
        // 25%). The remaining time reads 1:30 or 1:29 depending on when the first tick fell, so
        // the regex accepts either and leaves the last two-digit group free.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        DonutProgress countdown = code.getView().findViewById(R.id.donutProgress);
        assertEquals(25, countdown.getProgress());
        assertTrue(countdown.getInnerBottomText(), countdown.getInnerBottomText().matches("01:(29|30):\\d\\d"));

        // Closing the code finishes the question screen and sends RELEASE after the earlier allow,
        // giving exactly these two calls in this order.
        code.getView().findViewById(R.id.tvClose).performClick();
        AppRunner.settle();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList(String.format(ALLOW, true), RELEASE), decisions(asked));
    }

    /** Deny answers no to the shop and closes, with no code shown. */
    @Test
    public void denyRefusesThePointsAndCloses() {
        Activity main = logInAsAn();
        pushConfirmUsedPoint();
        FragmentActivity screen = (FragmentActivity) AppRunner.next(main);
        int asked = requestCount();
        // Deny sends a single decision and no RELEASE, because no code was ever shown.
        find(screen, ConfirmUsePointDialog.class).getView().findViewById(R.id.tvDenial).performClick();
        AppRunner.settle();

        assertTrue(screen.isFinishing());
        assertNull(find(screen, UseCodeDialog.class));
        assertEquals(Collections.singletonList(String.format(ALLOW, false)), decisions(asked));
    }

    /** With the app in the background the push becomes a notification; its tap goes Splash, Main, then the question. */
    @Test
    public void inTheBackgroundTheNotificationOpensTheQuestion() {
        logInAsAn();
        ActivityManager activities = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // A process record for the app's package at IMPORTANCE_CACHED makes ActivityManager report
        // the app as not in the foreground. In that state the push becomes a notification instead
        // of opening a screen.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activities).setProcesses(Collections.singletonList(process));
        pushConfirmUsedPoint();

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Cà Phê Sáng asks to use 50 points", shown.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent is the intent wrapped in the notification's PendingIntent. Following it
        // through the whole launch chain must end on ConfirmUsePointActivity, still showing the
        // question.
        Activity opened = AppRunner.follow(AppRunner.start(shadowOf(shown.contentIntent).getSavedIntent()));
        assertEquals(ConfirmUsePointActivity.class, opened.getClass());
        assertEquals("Do you want to use 50 points at Cà Phê Sáng?", question((FragmentActivity) opened));
    }

    /** An invoice push while the question is open closes it. */
    @Test
    public void anInvoicePushClosesTheQuestion() {
        Activity main = logInAsAn();
        pushConfirmUsedPoint();
        Activity screen = AppRunner.next(main);
        // No settle runs between the push and the check, so the 105 push must finish the question
        // screen within onMessageReceived's own call.
        push("105", "{\"MemId\":1001,\"CompanyCode\":\"caphesang\",\"RefId\":\"sa-1005\"}");
        assertTrue(screen.isFinishing());
    }
}
