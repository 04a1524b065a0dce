/*
 * View contract through which the presenter hands back the ignored notification type values, or
 * null when none could be loaded.
 */
package vn.com.cyretro.fiveshop.view.profile.settingnotification;

import java.util.List;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface ISettingNotificationView extends BaseView {
    void showIgnoreNotifications(List<Integer> selectedNotifications);
}
