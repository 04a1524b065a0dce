/*
 * View contract that NotificationMISAActivity implements; it adds nothing to BaseView.
 */
package vn.com.cyretro.fiveshop.view.profile.notificationmisa;

import vn.com.cyretro.fiveshop.base.BaseView;

 interface INotificationMISAView extends BaseView {
}
