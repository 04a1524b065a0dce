/*
 * Presenter that passes its view to BasePresenter and adds no behaviour or requests of its own.
 */
package vn.com.cyretro.fiveshop.view.profile.notificationmisa;

import vn.com.cyretro.fiveshop.base.BasePresenter;

public class NotificationMISAPresenter extends BasePresenter<INotificationMISAView> implements INotificationMISAPresenter {
    public NotificationMISAPresenter(INotificationMISAView view) {
        super(view);
    }
}
