/*
 * Marker presenter type for the notification screen; declares no methods.
 */
package vn.com.cyretro.fiveshop.view.notification;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface NotificationPresenter extends Presenter {
}
