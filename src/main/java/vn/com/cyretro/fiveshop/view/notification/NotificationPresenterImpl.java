/*
 * Presenter for the notification screen, holding a NotificationView through BasePresenter.
 */
package vn.com.cyretro.fiveshop.view.notification;

import io.reactivex.Observable;

import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.reponse.GetListNotificationData;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;

public class NotificationPresenterImpl extends BasePresenter<NotificationView> implements NotificationPresenter {
    public NotificationPresenterImpl(NotificationView view) {
        super(view);
    }
    /**
     * Hands back the NotificationApi observable for one page without subscribing, so the caller
     * picks schedulers and handles results and errors.
     */
    public Observable<GetListNotificationData> getListNotification(int limit, int currentPage, String token){
        return NotificationApi.getInstance().getNotifications(limit,currentPage,token);
    }
}
