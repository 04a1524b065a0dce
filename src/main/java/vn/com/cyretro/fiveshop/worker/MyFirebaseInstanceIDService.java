/*
 * Registers this device's Firebase token with the backend whenever Firebase reports a token
 * refresh. onTokenRefresh calls sendRegistrationToServer, which builds a RegisterDeviceParam from
 * fixed values, the Android platform value, the stored language and the current token. It then
 * sends the request through NotificationApi on the io scheduler and observes the result on the
 * main thread.
 */
package vn.com.cyretro.fiveshop.worker;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import app.enums.DevicePlatform;

import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.request.RegisterDeviceParam;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public void sendRegistrationToServer() {

        try {
            RegisterDeviceParam registerDeviceParam = new RegisterDeviceParam();
            registerDeviceParam.setFEVersion("42.0.0.1000");
            registerDeviceParam.setDeviceType(DevicePlatform.Android.getValue());
            // The language comes from preferences and can be null before one is stored;
            // AppUtils.normalizeLanguage receives it as it is.
            registerDeviceParam.setLanguage(AppUtils.normalizeLanguage(AppPreferences.getInstance().getStringOrNull("KEY_Language")));
            // FirebaseInstanceId.getToken returns null while no token has been generated yet, and
            // that null is sent as it is.
            registerDeviceParam.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
            registerDeviceParam.setLocationId("VN");

            // Register the device token in the background; the result is ignored
            NotificationApi.getInstance().registerDevice(registerDeviceParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseServiceResult>() {
                @Override
                public void onNext(BaseServiceResult value) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            // Catches failures while building or subscribing to the request; failures of the
            // request itself arrive in onError instead.
            AppUtils.logException(e);
        }
    }

    @Override
    public void onTokenRefresh() {

        try {
            sendRegistrationToServer();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
