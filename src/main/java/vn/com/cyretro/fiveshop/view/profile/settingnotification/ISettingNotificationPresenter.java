/*
 * Presenter contract for the notification settings screen; it declares nothing beyond Presenter.
 */
package vn.com.cyretro.fiveshop.view.profile.settingnotification;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface ISettingNotificationPresenter extends Presenter {

}
