/*
 * Wraps a single ConfirmUsePointNotification so it travels as one object; the stored reference is
 * returned as given.
 */
package app.notice;

import vn.com.cyretro.fiveshop.entity.ConfirmUsePointNotification;

public class NotificationHolder {

    private ConfirmUsePointNotification notification;

    public NotificationHolder(ConfirmUsePointNotification item) {
        this.notification = item;
    }

    public ConfirmUsePointNotification getNotification() {
        return notification;
    }
}
