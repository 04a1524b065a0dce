/*
 * Drives registration after the screen validates input: an optional avatar upload, a register call
 * built from the Firebase user's phone number, then a login with the same phone and password. A
 * successful login starts device registration, stores tokens and login flags in AppPreferences,
 * records the user id and sends the view to the main screen. Network calls run on RxJava
 * background schedulers and report back on the main thread, and every view call in this class is
 * guarded by isViewAttached.
 */
package vn.com.cyretro.fiveshop.view.common.register;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.File;

import app.enums.DevicePlatform;
import app.enums.LoginProvider;
import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.LoginResponse;
import vn.com.cyretro.fiveshop.entity.request.RegisterDeviceParam;
import vn.com.cyretro.fiveshop.entity.request.UserParam;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.network.CouponApi;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Holds no state of its own; the view reference comes from BasePresenter.
 */
public class RegisterPresenterImpl extends BasePresenter<RegisterView> implements RegisterPresenter {


    public RegisterPresenterImpl(RegisterView view) {
        super(view);
    }

    /**
     * Registers the account with the given photo name, or null for none. Called directly by
     * registerWithAvatar or, after an upload attempt, by AvatarUploadTask and UploadCallback.
     */
    final void registerAccount(final Context context, final String userName, final String password, final String confirmPassword, String imageName, FirebaseUser firebaseUser) {
        try {
            // The country code comes from parsing the Firebase number with no default region,
            // which works only for numbers written with a leading '+'; a parse failure keeps the
            // string empty and the default below applies.
            String countryCode = "";
            if (firebaseUser != null) {
                try {
                    countryCode += PhoneNumberUtil.getInstance().parse(firebaseUser.getPhoneNumber(), "")
                            .getCountryCode();
                } catch (Exception e) {
                    AppUtils.handleException(e);
                }
            }
            if (TextUtils.isEmpty(countryCode)) countryCode = "84"; //de sua lai countryCode mac dinh la 84 (thuoc Viet Nam)
            // The plus is stripped, the digits are parsed against AppUtils.getRegionCode, and the
            // E164 result is kept without its plus; this folded form is both the registration
            // phone and the login name used later.
            Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance()
                    .parse(firebaseUser.getPhoneNumber().replace("+", ""), AppUtils.getRegionCode()); //tách so dien thoai cua nguoi dung ra
            final String foldedPhone = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164) //phan dong do ve dang so dien thoai
                    .replace("+", "");
            //tru dau + cua so dien thoai
            AccountApi.getInstance()
                    .registerUser(new UserParam(foldedPhone, userName, imageName, password, confirmPassword, countryCode, firebaseUser.getPhoneNumber().replace("+", "")))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(BaseServiceResult baseServiceResult) {
                            try {

                                if (baseServiceResult != null) {
                                    // Success chains straight into login with the folded phone and
                                    // the password just registered; the loading dialog stays up
                                    // until login finishes.
                                    if (baseServiceResult.isSuccess()) {
                                        loginAndSaveTokens(context, foldedPhone, password);
                                    } else {
                                        // Server-side rejection: the view shows its error toast
                                        // and drops the loading dialog.
                                        if (isViewAttached()) {
                                            getView().onError();
                                            getView().hideLoading();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // A network or parse failure of the register call is reported the
                                // same way as a rejection.
                                if (isViewAttached()) {
                                    getView().onError();
                                    getView().hideLoading();
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }
                    });

        } catch (Exception e) {
            // Reached when parsing or building the request throws, so the screen is not left with
            // the dialog up.
            AppUtils.handleException(e);
            if (isViewAttached()) {
                getView().onError();
                getView().hideLoading();
            }
        }

    }

    private void loadCouponSetup() {
        try {
            CouponApi.getInstance()
                    .getCouponSetup()

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(BaseServiceResult couponSetupData) {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    /**
     * Logs in and, on a non-null response, persists the session; saveUserInfo then finishes the
     * flow by navigating.
     */
    public void loginAndSaveTokens(final Context context, final String phoneNumber, final String password) {
        try {

            AccountApi.getInstance()
                    .login(phoneNumber, password)

                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<LoginResponse>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(LoginResponse response) {
                            try {
                                if (response != null) {
                                    // registerDevice only builds and subscribes its request here;
                                    // it reads the stored language synchronously but does not wait
                                    // for the server before the tokens are saved.
                                    registerDevice();

                                    AppPreferences.getInstance().putString("ACCESS_TOKEN", response.getAccessToken());
                                    AppPreferences.getInstance().putString("USER_NAME", phoneNumber);
                                    AppPreferences.getInstance().putString("REFRESH_TOKEN", response.getRefreshToken());
                                    AppPreferences.getInstance().putBoolean("IS_LOGIN", true);
                                    AppPreferences.getInstance().putInt("KEY_LOGIN_TYPE", LoginProvider.PHONE_NUMBER.getValue());
                                    // saveUserInfo hides the dialog and navigates, which ends the
                                    // successful path.
                                    saveUserInfo(response.getUserId());
                                } else {
                                    // A null response or a login error only hides the dialog, with
                                    // no error toast.
                                    if (isViewAttached()) {
                                        getView().hideLoading();
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }

                        }
                    });


        } catch (Exception e) {
            AppUtils.handleException(e);
            if (isViewAttached()) {
                getView().hideLoading();
            }
        }

    }


    /**
     * Entry point from the screen. Shows loading, then either hands the avatar to AvatarUploadTask
     * on a new thread and returns, or registers at once without a photo when the path is empty or
     * the file is missing.
     */
    public void registerWithAvatar(final Context context, final String userName, final String password, final String confirmPassword, String avatarPath, FirebaseUser firebaseUser) {
        try {
            // Shown before any branch, so the dialog also covers compression and upload.
            if (isViewAttached()) getView().showLoading();
            if (!TextUtils.isEmpty(avatarPath)) {
                File fileUpload = new File(avatarPath);
                if (fileUpload.exists()) { //kiem tra da coi anh dai dien chua
                    //Compress image
                    Runnable runnable = new AvatarUploadTask(this, context, fileUpload, userName, password, confirmPassword, firebaseUser);
                    // The thread runs compression and queues the upload; this method does not wait
                    // for it.
                    Thread compressImage = new Thread(runnable);
                    compressImage.start();
                    return;
                }
            }

            //Register user without avatar
            registerAccount(context, userName, password, confirmPassword, null, firebaseUser);
        } catch (Exception e) {
            if (isViewAttached()) {
                getView().onError();
                getView().hideLoading();
            }
            AppUtils.handleException(e);
        }
    }

    /**
     * Stores a UserInfo holding only the user id through the static setter, then closes the dialog
     * and opens the main screen if the view is still attached.
     */
    public void saveUserInfo(String userId) {
        try {
            UserInfo userInfo = new UserInfo();

            userInfo.setUserId(userId);
            UserInfo.setUserInfo(userInfo);
            if (isViewAttached()) {
                getView().hideLoading();
                getView().navigateToMain();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * loadCouponSetup runs after the device request whether it succeeds, fails or throws while
     * being built.
     */
    public void registerDevice() {
        try {
            RegisterDeviceParam registerDeviceParam = new RegisterDeviceParam();
            // Device registration fields: a fixed FE version string, the Android platform value,
            // the language code from the stored KEY_Language preference, the Firebase instance
            // token and a fixed location id.
            registerDeviceParam.setFEVersion("42.0.0.1000");
            registerDeviceParam.setDeviceType(DevicePlatform.Android.getValue());
            String language = AppUtils.getLanguageCode(AppPreferences.getInstance().getStringOrNull("KEY_Language"));
            registerDeviceParam.setLanguage(language);
            registerDeviceParam.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
            registerDeviceParam.setLocationId("VN");
            NotificationApi.getInstance().registerDevice(registerDeviceParam)

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(BaseServiceResult o) {

                            loadCouponSetup();
                        }
                        @Override
                        public void onError(Throwable e) {
                            loadCouponSetup();
                        }
                    });

        } catch (Exception e) {

           loadCouponSetup();
            AppUtils.handleException(e);
        }
    }
}
