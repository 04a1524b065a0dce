/*
 * Turns incoming Firebase data messages into system notifications, but only while the user is
 * logged in. onMessageReceived reads the NotificationType from the message data, parses the JSON
 * in "Data" into the matching entity and calls a show method. Each show method wraps an intent to
 * SplashActivity, carrying the type and the parsed object as extras, in a PendingIntent for
 * sendNotification. sendNotification builds a maximum-priority notification and posts it, creating
 * the channel first on Android O and later. After the switch, an unread counter in AppPreferences
 * is incremented and a NotificationReceivedEvent is posted on EventBus; ConfirmUsedPoint returns
 * before that step.
 */
package vn.com.cyretro.fiveshop.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.enums.NotificationType;
import app.notice.NotificationHolder;
import app.notice.BillChangedEvent;
import app.notice.NotificationReceivedEvent;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.ConfirmUsePointNotification;
import vn.com.cyretro.fiveshop.entity.NotificationGivenCouponCodes;
import vn.com.cyretro.fiveshop.entity.NotificationMembershipHistory;
import vn.com.cyretro.fiveshop.view.main.SplashActivity;
import vn.com.cyretro.fiveshop.worker.network.GsonHelper;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The request code of the welcome PendingIntent, which carries no extras. The others take the
     * current time, so each notification keeps its own extras.
     */
    public static int notificationId = 20001;

    /**
     * The one channel every notification is posted to on Android O and later.
     */
    private static final String CHANNEL_ID = "push";

    /**
     * SplashActivity reads NOTIFICATION_TYPE and CONFIRM_USE_POINT from the extras; the object is
     * stored as a Parcelable, so it travels with the intent rather than being looked up again.
     */
    private void showConfirmUsePointNotification(String content, ConfirmUsePointNotification confirmUsePointNotification, NotificationType notificationType) {

        try {
            Intent intent = new Intent(this, SplashActivity.class);
            Bundle b = new Bundle();
            b.putInt("NOTIFICATION_TYPE", notificationType.getValue());
            b.putParcelable("CONFIRM_USE_POINT", confirmUsePointNotification);
            intent.putExtras(b);
            // A request code of its own keeps this intent apart from earlier ones, so
            // FLAG_UPDATE_CURRENT leaves their extras as they are.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            sendNotification(content, pendingIntent);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

    }

    /**
     * Same flow as the confirm-point notification, with the coupon payload stored under
     * COUPON_NOTIFICATION.
     */
    private void showCouponCodesNotification(String content, NotificationGivenCouponCodes givenCouponCodes, NotificationType notificationType) {

        try {
            Intent intent = new Intent(this, SplashActivity.class);
            Bundle b = new Bundle();
            b.putInt("NOTIFICATION_TYPE", notificationType.getValue());
            b.putParcelable("COUPON_NOTIFICATION", givenCouponCodes);
            intent.putExtras(b);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            sendNotification(content, pendingIntent);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

    }

    /**
     * Same flow, with the membership payload stored under MEMBERSHIP_NOTIFICATION; every
     * membership and invoice type in onMessageReceived ends here.
     */
    private void showMembershipNotification(String content, NotificationMembershipHistory notificationMembershipHistory, NotificationType notificationType) {

        try {
            Intent intent = new Intent(this, SplashActivity.class);
            Bundle b = new Bundle();
            b.putInt("NOTIFICATION_TYPE", notificationType.getValue());
            b.putParcelable("MEMBERSHIP_NOTIFICATION", notificationMembershipHistory);
            intent.putExtras(b);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            sendNotification(content, pendingIntent);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * No extras are attached, so the fixed request code is enough; FLAG_ONE_SHOT lets the
     * PendingIntent fire only once.
     */
    private void showWelcomeNotification(String content) {

        try {
            Intent intent = new Intent(this, SplashActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
            sendNotification(content, pendingIntent);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Runs before every post on O and later; creating a channel whose id already exists does not
     * change its importance, so later calls do not alter it. Below O it does nothing.
     */
    public void createNotificationChannel(String id) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_MAX;
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    public void sendNotification(String messageBody, PendingIntent pendingIntent) {

        try {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // This builder is created without a channel; on O and later the channel is set further
            // down before build.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setContentTitle(getString(R.string.app_name));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            // BigTextStyle lets the expanded notification show the whole message, while the
            // content text alone is cut to one line.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(messageBody);
            notificationBuilder.setStyle(bigTextStyle);

            notificationBuilder.setContentIntent(pendingIntent);
            // The current time is the notification id; every notification shares one channel
            int id = (int) System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(CHANNEL_ID);
                notificationBuilder.setChannelId(CHANNEL_ID);
            }

            // From Lollipop onward the status icon is tinted with colorPrimary; older versions use
            // a separate icon without a tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.ic_notification_status_while);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            } else {
                notificationBuilder.setSmallIcon(R.drawable.ic_notification_status);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, notificationBuilder.build());
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {

            // When IS_LOGIN is not true, the message is dropped entirely: there is no
            // notification, no counter change and no event.
            if (!AppPreferences.getInstance().getBoolean("IS_LOGIN"))
                return;

            if (remoteMessage != null) {

                // A missing or non-numeric NotificationType makes Integer.valueOf throw, and the
                // catch below logs it, so nothing is shown or counted.
                NotificationType notificationType = NotificationType.getType(Integer.valueOf(remoteMessage.getData().get("NotificationType")));
                NotificationMembershipHistory notificationMembershipHistory;
                String content;
                NotificationGivenCouponCodes notificationGivenCouponCodes;


                // Types not listed here show nothing, but they still reach the counter increment
                // below.
                switch (notificationType) {
                    case Welcome:
                        showWelcomeNotification(getString(R.string.notification_wellcome));
                        break;
                    case AddPoint:
                    case ChangedCard:
                    case CreatedCard:
                    case MinusPoint:
                    case UserPointForDeliveryOrder:
                    case UpdateSAInvoice:
                    case ReturnPointForDeliveryOrder:
                    case CancelSAInvoice:
                    case ReceiveSAInvoice:
                        // Only these two types also post a bill event before the notification is
                        // shown.
                        if (notificationType == NotificationType.UpdateSAInvoice || notificationType == NotificationType.ReceiveSAInvoice) {
                            EventBus.getDefault().post(new BillChangedEvent());
                        }
                        // The shared Gson parses the "Data" JSON, and "alert" supplies the text
                        // shown in the notification.
                        notificationMembershipHistory = GsonHelper.getGson().fromJson(remoteMessage.getData().get("Data"), NotificationMembershipHistory.class);
                        content = remoteMessage.getData().get("alert");
                        showMembershipNotification(content, notificationMembershipHistory, notificationType);
                        break;
                    case ConfirmUsedPoint:
                        ConfirmUsePointNotification confirmUsePointNotification = GsonHelper.getGson().fromJson(remoteMessage.getData().get("Data"), ConfirmUsePointNotification.class);
                        // In the foreground, the parsed object goes to EventBus subscribers
                        // instead of a system notification; in the background, a notification is
                        // shown.
                        if (AppUtils.isAppInForeground(this)) {
                            EventBus.getDefault().post(new NotificationHolder(confirmUsePointNotification));
                        } else {
                            content = remoteMessage.getData().get("alert");
                            showConfirmUsePointNotification(content, confirmUsePointNotification, notificationType);
                        }
                        // Returning here skips both the unread counter and the
                        // NotificationReceivedEvent for this type.
                        return;
                    case GivenCouponCodes:
                    case CouponCodeUse:
                        // Both coupon types share one payload class and one notification path;
                        // only the NOTIFICATION_TYPE extra tells them apart.
                        notificationGivenCouponCodes = GsonHelper.getGson().fromJson(remoteMessage.getData().get("Data"), NotificationGivenCouponCodes.class);
                        content = remoteMessage.getData().get("alert");
                        showCouponCodesNotification(content, notificationGivenCouponCodes, notificationType);
                        break;
                }

                // Bump the stored unread notification counter
                int notifyCount = AppPreferences.getInstance().getInt("KEY_NOTI_NUMBER", 0);
                // For example, a stored count of 3 becomes 4; a missing key starts at 0 and
                // becomes 1.
                AppPreferences.getInstance().putInt("KEY_NOTI_NUMBER", notifyCount + 1);
                // Posted after the counter is stored, so subscribers that read KEY_NOTI_NUMBER see
                // the new value.
                EventBus.getDefault().post(new NotificationReceivedEvent());
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

    }

}
