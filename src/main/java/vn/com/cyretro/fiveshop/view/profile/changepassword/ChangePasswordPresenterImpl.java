/*
 * Sends a password-change request built from the three typed passwords and the stored user's
 * normalized phone number. The call runs on the io scheduler and its result is delivered on the
 * main thread. Every path that touches the view first checks isViewAttached, so a result that
 * arrives after the view detaches is dropped.
 */
package vn.com.cyretro.fiveshop.view.profile.changepassword;

import app.enums.ErrorCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.request.ChangePasswordParam;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class ChangePasswordPresenterImpl extends BasePresenter<ChangePasswordView> implements ChangePasswordPresenter{
    public ChangePasswordPresenterImpl(ChangePasswordView view) {
        super(view);
    }

    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        try {
            if (isViewAttached()) {
                // Loading is shown before the request is built, so any exception below reaches the
                // catch that hides it again.
                getView().showLoading();
            }
            // If getUserInfo returns null, the dereference below throws into the outer catch,
            // which hides loading and reports showError.
            UserInfo userInfo = UserInfo.getUserInfo();
            ChangePasswordParam changePasswordParam = new ChangePasswordParam();
            changePasswordParam.setOldPassword(oldPassword);
            changePasswordParam.setNewPassword(newPassword);
            changePasswordParam.setConfirmPassword(confirmPassword);
            changePasswordParam.setNormalizedPhoneNumber(userInfo.getNormalizedPhoneNumber());
            changePasswordParam.setFEVersion("42.0.0.1000");
            AccountApi.getInstance().changePassword(changePasswordParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        @Override
                        public void onNext(BaseServiceResult result) {
                            try {
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                    // A null result hides loading but shows no message.
                                    if (result != null) {
                                        if (result.isSuccess()) {
                                            getView().showChangeSuccess();
                                        } else if (result.getErrorType() == ErrorCode.InvalidPassword.getValue()) {
                                            getView().showWrongPasswordError();
                                        } else {
                                            getView().showToast(AppUtils.getErrorMessage(result.getErrorType()));
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }

                        // Needs no work because all handling happens in onNext and onError.
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            try {
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                    // Network or parsing failures reach the user only as the
                                    // generic error toast.
                                    getView().showError();
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }
                    });
        } catch (Exception ex) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showError();
            }
            AppUtils.handleException(ex);
        }
    }
}
