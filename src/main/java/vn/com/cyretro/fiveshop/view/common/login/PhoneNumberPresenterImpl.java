/*
 * Backs a PhoneNumberView with two server calls made through AccountApi, each subscribed on the io
 * scheduler and observed on the main thread. checkPhoneNumberExists asks whether a
 * Firebase-verified number is already in use and reports the answer through one of two callback
 * pairs, chosen by isLinkingFlow. loginWithPhoneNumber normalises the typed number with
 * libphonenumber and logs in. It stores the tokens and login type in AppPreferences, then hands
 * the user to saveUserSession, which sets the shared UserInfo and signals success. Failures reach
 * the view through showMessage or showLoginFailure, and exceptions go to AppUtils.handleException.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseUser;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.enums.LoginProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.CheckPhoneNumberExistResponse;
import vn.com.cyretro.fiveshop.entity.reponse.LoginResponse;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.network.GsonHelper;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class PhoneNumberPresenterImpl extends BasePresenter<PhoneNumberView> implements PhoneNumberPresenter {
    /**
     * Used only to resolve the generic error string.
     */
    private Context context;
    /**
     * Shared libphonenumber instance used to parse and format the typed number before login.
     */
    public PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    public PhoneNumberPresenterImpl(PhoneNumberView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * Check whether the phone number of the user is already used
     *
     * @param user
     */
    public void checkPhoneNumberExists(FirebaseUser user, boolean isLinkingFlow, String firebaseUserUid) {
        try {
            // A missing user or phone number makes no request and gives the view no callback.
            if (user != null && !TextUtils.isEmpty(user.getPhoneNumber())) {
                AccountApi.getInstance().checkPhoneNumberExist(user.getPhoneNumber().replace("+", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<CheckPhoneNumberExistResponse>() {
                            @Override
                            public void onNext(CheckPhoneNumberExistResponse response) {
                                try {
                                    if (isViewAttached()) {
                                        if (response != null) {
                                            // isLinkingFlow only chooses the callbacks. Success
                                            // means no account uses the number yet, giving
                                            // showLinkSuccess or showPhoneNumberAvailable. Failure
                                            // gives showPhoneNumberExisted with the response, or
                                            // showPhoneNumberConflict with the uid passed in
                                            // unchanged.
                                            if (isLinkingFlow) {
                                                if (response.isSuccess()) {
                                                    getView().showLinkSuccess();
                                                } else {
                                                    getView().showPhoneNumberExisted(response);
                                                }
                                            } else {
                                                if (response.isSuccess()) {
                                                    getView().showPhoneNumberAvailable();
                                                } else {
                                                    getView().showPhoneNumberConflict(firebaseUserUid);
                                                }
                                            }
                                        } else {
                                            // A null response is reported the same way as a
                                            // network error.
                                            getView().showMessage(context.getString(R.string.common_label_error));
                                        }
                                    }
                                } catch (Exception ex) {
                                    AppUtils.handleException(ex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    if (isViewAttached()) {
                                        getView().showMessage(context.getString(R.string.common_label_error));
                                    }
                                } catch (Exception ex) {
                                    AppUtils.handleException(ex);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
                ;
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Perform phone number login
     *
     * @param phoneNumber
     * @param password
     */
    public void loginWithPhoneNumber(String phoneNumber, String password) {
        try {
            // Loading is shown first, so every exit must hide it: onNext, onError and the outer
            // catch all do.
            if (isViewAttached()) getView().showLoading();
            String countryCode = AppUtils.getCountryCode();
            // Parsing uses the login country as the default region for numbers written without a
            // plus.
            Phonenumber.PhoneNumber phoneNumberProto = phoneNumberUtil.parse(phoneNumber, AppUtils.getRegionCode());
            // E164 gives a plus, the country code and the national number without its trunk
            // prefix; for example 0912345678 parsed with region VN becomes +84912345678.
            String formatedNumber = phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
            // The check uses the dialing code from getCountryCode, not the region given to parse;
            // with 84 the example above is sent as 84912345678, and any other code keeps the plus.
            if (countryCode.equalsIgnoreCase("84")) {
                // Vietnamese numbers are sent without the leading plus sign
                formatedNumber = formatedNumber.replace("+", "");
            }
            AccountApi.getInstance().login(formatedNumber, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<LoginResponse>() {
                        @Override
                        public void onNext(LoginResponse response) {
                            try {
                                // Loading is hidden first, whatever the response.
                                if (isViewAttached()) getView().hideLoading();
                                // Unlike the OAuth flow, tokens are saved even when the view has
                                // detached; only the view calls are guarded by isViewAttached.
                                if (response != null) {
                                    // Save logged in user tokens
                                    AppPreferences.getInstance().putString("ACCESS_TOKEN", response.getAccessToken());
                                    // USER_NAME keeps the number exactly as typed, not the
                                    // formatted one sent to the server.
                                    AppPreferences.getInstance().putString("USER_NAME", phoneNumber);
                                    AppPreferences.getInstance().putString("REFRESH_TOKEN", response.getRefreshToken());
                                    AppPreferences.getInstance().putBoolean("IS_LOGIN", true);
                                    AppPreferences.getInstance().putInt("KEY_LOGIN_TYPE", LoginProvider.PHONE_NUMBER.getValue());
                                    // Gson returns null for null or empty user JSON, and
                                    // saveUserSession then builds a UserInfo that holds only the
                                    // user id.
                                    UserInfo userInfo = GsonHelper.getGson().fromJson(response.getUserInfo(), UserInfo.class);
                                    // Save user session
                                    saveUserSession(response.getUserId(), userInfo);
                                } else {
                                    if (isViewAttached()) getView().showLoginFailure();
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (isViewAttached()) {
                                    // A failed request hides loading and reports a login failure,
                                    // the same as a null response.
                                    getView().hideLoading();
                                    getView().showLoginFailure();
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
            // Covers parse failures and errors while building the request, closing the loading
            // state the same way onError does.
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showLoginFailure();
            }
            AppUtils.handleException(ex);
        }
    }

    /**
     * Save user information
     *
     * @param userId
     */
    public void saveUserSession(String userId, UserInfo userInfo) {
        try {
            // userId is used only when no parsed user is given.
            if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.setUserId(userId);
            }
            // The session is stored before the view check, so it persists even if the screen has
            // gone.
            UserInfo.setUserInfo(userInfo);
            if (isViewAttached()) {
                getView().hideLoading();
                getView().onLoginSuccess();
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
}
