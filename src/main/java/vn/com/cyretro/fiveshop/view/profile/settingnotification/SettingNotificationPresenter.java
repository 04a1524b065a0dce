/*
 * Loads and saves this device's ignored notification types through NotificationApi, with each
 * request running on the io scheduler and its callbacks on the main thread.
 * loadIgnoreNotifications pushes the server's list to the view, or null on error, which the view
 * shows as every switch on. saveIgnoreNotifications sends the list tagged with the Android device
 * type. On success it echoes the sent list back to the view; on a failed result or an error it
 * reloads, so the switches are redrawn from the server's answer. Every call into the view is
 * guarded by isViewAttached.
 */
package vn.com.cyretro.fiveshop.view.profile.settingnotification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

import app.enums.DevicePlatform;

import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.GetIgnoreNotificationResponse;
import vn.com.cyretro.fiveshop.entity.request.IgnoreNotiParam;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class SettingNotificationPresenter extends BasePresenter<ISettingNotificationView> implements ISettingNotificationPresenter {

    public SettingNotificationPresenter(ISettingNotificationView view) {
            super(view);
        }

    /**
     * selectedNotifications is the activity's own list, already edited before this call; it is
     * sent as is and given back to the view after a successful save.
     */
    public void saveIgnoreNotifications(List<Integer> selectedNotifications) {
        try {
            IgnoreNotiParam param = new IgnoreNotiParam();
            // Marks the request with the Android value from DevicePlatform.
            param.setDeviceType(DevicePlatform.Android.getValue());
            param.setIgnoreNotiNotifications(selectedNotifications);

            // The request runs on Schedulers.io(); the observer callbacks run on the main thread,
            // where the view can be updated.
            NotificationApi.getInstance()
                    .ignoreNotification(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        // On error the switches are reloaded from the server rather than kept in
                        // step with the local list, which the activity had already changed before
                        // saving.
                        @Override
                        public void onError(Throwable t) {
                            loadIgnoreNotifications();
                        }

                        @Override
                        public void onNext(BaseServiceResult baseServiceResult) {
                            try {
                                // A result whose isSuccess is false is handled like an error:
                                // reload instead of showing the edited list.
                                if (baseServiceResult.isSuccess()) {
                                    if (isViewAttached()) {
                                        // Redraws the switches from the list just saved, without a
                                        // second request.
                                        getView().showIgnoreNotifications(selectedNotifications);
                                    }
                                } else {
                                    loadIgnoreNotifications();
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                    });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public void loadIgnoreNotifications() {
        try {
            NotificationApi.getInstance()
                    .getIgnoredNotifications()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<GetIgnoreNotificationResponse>() {
                        @Override
                        public void onError(Throwable t) {
                            // On error the view receives null, which it shows as no type ignored,
                            // with all switches on.
                            if (isViewAttached()) {
                                getView().showIgnoreNotifications(null);
                            }
                        }

                        @Override
                        public void onNext(GetIgnoreNotificationResponse baseServiceResult) {
                            try {
                                if (isViewAttached()) {
                                    // getData() may be null or empty; showIgnoreNotifications
                                    // treats both as nothing ignored.
                                    getView().showIgnoreNotifications(baseServiceResult.getData());
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
}
