/*
 * Marker contract that NotificationMISAPresenter implements; it declares nothing beyond Presenter.
 */
package vn.com.cyretro.fiveshop.view.profile.notificationmisa;

import vn.com.cyretro.fiveshop.base.Presenter;

 interface INotificationMISAPresenter extends Presenter {
}
