/*
 * Drives social sign-in for an OAuthLoginView: it sends the provider id and provider token to
 * AccountApi, then turns the answer into stored session data and view navigation on the main
 * thread. A successful reply saves the user, both tokens and the logged-in flag in AppPreferences
 * and the shared UserInfo. An error type that asks for phone verification instead hands the view a
 * prefilled RegisterOAuthAccountParam. checkOAuthPhoneNumber is a separate step that asks the
 * server whether a Firebase-verified phone number is already taken. Each callback checks that the
 * view is still attached before touching it, and exceptions go to AppUtils.handleException.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseUser;

import app.enums.ErrorCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.CheckPhoneNumberExistResponse;
import vn.com.cyretro.fiveshop.entity.reponse.OAuthLoginResponse;
import vn.com.cyretro.fiveshop.entity.request.OAuthLoginParam;
import vn.com.cyretro.fiveshop.entity.request.RegisterOAuthAccountParam;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.network.GsonHelper;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class OAuthLoginPresenterImpl extends BasePresenter<OAuthLoginView> implements OAuthLoginPresenter {
    /**
     * Used only to resolve the generic error string that is shown through the view.
     */
    private Context context;

    public OAuthLoginPresenterImpl(OAuthLoginView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * Perform social login
     *
     * @param provider
     * @param providerToken
     */
    public void loginWithOAuth(int provider, String providerToken) {
        // This catch covers failures while building or subscribing the request; failures of the
        // request itself arrive in onError instead.
        try {
            // The call runs on the io scheduler and its results are delivered on the Android main
            // thread, so the observer can update the view directly. The same version string is
            // copied into the register parameter further down.
            AccountApi.getInstance().loginWithOAuth(new OAuthLoginParam(provider, providerToken, "42.0.0.1000"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<OAuthLoginResponse>() {
                        @Override
                        public void onNext(OAuthLoginResponse response) {
                            try {
                                // When the view has gone, the whole response is dropped, so
                                // nothing is written to preferences or UserInfo either.
                                if (isViewAttached()) {
                                    if (response != null) {
                                        // The provider is stored before the success check, so a
                                        // rejected or phone-required reply still records it as the
                                        // login type.
                                        AppPreferences.getInstance()
                                                .putInt("KEY_LOGIN_TYPE", provider);
                                        if (response.isSuccess()) {
                                            // Response success, navigate user to app
                                            if (response.getData() != null) {
                                                // Navigating to phone verification does not end the
                                                // method: the user, tokens and login flag below are
                                                // still saved and onLoginSuccess still fires
                                                // afterwards.
                                                if (response.getData().isFirstLogin()) {
                                                    // If this is first time login, check phone number
                                                    getView().navigateToPhoneVerification();
                                                }
                                                // Save user info
                                                if (!TextUtils.isEmpty(response.getData().getUserInfo())) {
                                                    // getUserInfo holds the user as a JSON string, which
                                                    // Gson turns into a UserInfo; its notify count is
                                                    // then stored under KEY_NOTI_NUMBER.
                                                    UserInfo userInfo = GsonHelper.getGson().fromJson(response.getData().getUserInfo(), UserInfo.class);
                                                    UserInfo.setUserInfo(userInfo);
                                                    AppPreferences.getInstance().putInt("KEY_NOTI_NUMBER", userInfo.getNotifyCount());
                                                } else {
                                                    // Without user JSON only the user id is known, and
                                                    // KEY_NOTI_NUMBER keeps whatever value it already
                                                    // had.
                                                    UserInfo userInfo = new UserInfo();
                                                    userInfo.setUserId(response.getData().getUserId());
                                                    UserInfo.setUserInfo(userInfo);
                                                }
                                                AppPreferences.getInstance().putString("ACCESS_TOKEN", response.getData().getAccessToken());
                                                AppPreferences.getInstance().putString("REFRESH_TOKEN", response.getData().getRefreshToken());
                                                // The logged-in flag is written only after both
                                                // tokens have been stored.
                                                AppPreferences.getInstance().putBoolean("IS_LOGIN", true);
                                                getView().hideLoading();
                                                getView().onLoginSuccess();
                                            } else {
                                                // A success reply that carries no data is treated as
                                                // an error.
                                                getView().hideLoading();
                                                getView().showMessage(context.getString(R.string.common_label_error));
                                            }
                                        } else {
                                            getView().hideLoading();
                                            // Only this error code leads on to registration; every
                                            // other rejected reply shows the generic error.
                                            if (response.getErrorType()
                                                    == ErrorCode.RegisterNewSocialAccountMustVerifyPhonenumber.getValue()) {
                                                // Need phone number for next step
                                                RegisterOAuthAccountParam registerParam = new RegisterOAuthAccountParam();
                                                registerParam.setProvider(provider);
                                                registerParam.setExternalAccessToken(providerToken);
                                                registerParam.setFEVersion("42.0.0.1000");
                                                getView().navigateToRegister(registerParam);
                                            } else {
                                                getView().showMessage(context.getString(R.string.common_label_error));
                                            }
                                        }
                                    } else {
                                        // A null response only hides the loading indicator; no
                                        // message is shown.
                                        getView().hideLoading();
                                    }
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // Any network or parsing failure ends like a rejected login:
                                // loading is hidden and the generic error is shown.
                                if (isViewAttached()) {
                                    getView().hideLoading();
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
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Check whether the phone number of the user is already used
     *
     * @param user
     * @param providerToken
     */
    public void checkOAuthPhoneNumber(FirebaseUser user, String providerToken) {
        try {
            // With a null user no request is made and the view gets no callback. The number is
            // sent without its plus sign. If getPhoneNumber() returns null, the replace call
            // throws and the outer catch logs it, again without any view callback.
            if (user != null) {
                AccountApi.getInstance().checkPhoneNumberExist(user.getPhoneNumber().replace("+", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<CheckPhoneNumberExistResponse>() {
                            @Override
                            public void onNext(CheckPhoneNumberExistResponse response) {
                                try {
                                    if (isViewAttached()) {
                                        if (response != null) {
                                            // Success means no other account uses the number,
                                            // giving showPhoneNumberRequired; failure passes the
                                            // whole response on so the view can show the account
                                            // that owns the number.
                                            if (response.isSuccess()) {
                                                getView().showPhoneNumberRequired();
                                            } else {
                                                getView().showPhoneNumberExisted(response);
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
}
