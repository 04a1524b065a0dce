/*
 * View contract for the notification screen; adds nothing beyond BaseView.
 */
package vn.com.cyretro.fiveshop.view.notification;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface NotificationView extends BaseView {
}
