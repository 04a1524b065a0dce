/*
 * Sends a password-reset request and, when the server reports success, signs in with the same
 * username and the new password. A successful sign-in stores tokens and login flags in
 * AppPreferences, records the user id in UserInfo and tells the view to open the main screen.
 * Network work runs off the main thread, results are handled on the main thread, and every view
 * call is guarded by isViewAttached().
 */
package vn.com.cyretro.fiveshop.view.common.forgotpassword;

import app.enums.LoginProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.LoginResponse;
import vn.com.cyretro.fiveshop.entity.request.ResetPasswordParam;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> implements ForgotPasswordContract {
    public ForgotPasswordPresenter(ForgotPasswordView view) {
        super(view);
    }

    /**
     * Stores a UserInfo holding only the user id through the static setter, then navigates to the
     * main screen if a view is still attached.
     */
    public void saveUserInfo(String userId) {
        try {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(userId);
            UserInfo.setUserInfo(userInfo);
            if (isViewAttached()) {
                getView().navigateToMain();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Đăng nhập
     *
     * @param phoneNumber, password
     */
    public void login(String phoneNumber, String password) {
        // Runs the login on a new thread and handles the response on the main thread.
        try {
            AccountApi.getInstance().login(phoneNumber, password)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<LoginResponse>() {
                        @Override
                        public void onNext(LoginResponse loginResponse) {
                            try {

                                // Loading is hidden before the response is checked, so the dialog
                                // closes on both the success branch and the null-response branch.
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                }
                                if (loginResponse != null) {
                                    // Saves the access and refresh tokens together with the name
                                    // passed in as phoneNumber; resetPassword fills that with its
                                    // username argument, which can be a phone number or an email.
                                    AppPreferences.getInstance().putString("ACCESS_TOKEN", loginResponse.getAccessToken());
                                    AppPreferences.getInstance().putString("USER_NAME", phoneNumber);
                                    AppPreferences.getInstance().putString("REFRESH_TOKEN", loginResponse.getRefreshToken());
                                    // Save data login type
                                    AppPreferences.getInstance().putBoolean("IS_LOGIN", true);
                                    // Records LoginProvider.PHONE_NUMBER as the login type for
                                    // every response handled here.
                                    AppPreferences.getInstance().putInt("KEY_LOGIN_TYPE", LoginProvider.PHONE_NUMBER.getValue());
                                    saveUserInfo(loginResponse.getUserId());
                                } else {
                                    if (isViewAttached()) {
                                        getView().onError();
                                    }
                                }
                            } catch (Exception ex) {
                                AppUtils.logException(ex);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (isViewAttached()) {
                                    getView().onError();
                                }
                            } catch (Exception ex) {
                                AppUtils.logException(ex);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ex) {
            // Covers exceptions thrown while building the request chain; failures of the request
            // itself arrive in onError above.
            if (isViewAttached()) {
                getView().onError();
            }
            AppUtils.logException(ex);
        }
    }

    /**
     * Shows the loading dialog, then sends the username, UID and both passwords. The dialog stays
     * up through the follow-up login and is closed by the login response or by the view's onError.
     */
    public void resetPassword(String username, String firebaseUid, String password, String confirmPassword) {
        try {
            if (isViewAttached()) {
                getView().showLoading();
            }
            ResetPasswordParam param = new ResetPasswordParam(username, firebaseUid, password, confirmPassword);
            // Attaches a fixed front-end version string to the request before it is sent.
            param.setFEVersion("42.0.0.1000");
            AccountApi.getInstance().resetPassword(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        @Override
                        public void onNext(BaseServiceResult baseServiceResult) {
                            try {
                                // A success result chains straight into login with the new
                                // password; any other result, or a transport error in onError,
                                // ends in the view's onError. A null result throws here and is
                                // caught and logged.
                                if (baseServiceResult.isSuccess()) {
                                    login(username, password);
                                } else {
                                    if (isViewAttached()) {
                                        getView().onError();
                                    }
                                }
                            } catch (Exception ex) {
                                AppUtils.logException(ex);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (isViewAttached()) {
                                    getView().onError();
                                }
                            } catch (Exception ex) {
                                AppUtils.logException(ex);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception ex) {
            AppUtils.logException(ex);
            if (isViewAttached()) {
                getView().onError();
            }
        }
    }
}
