package vn.com.cyretro.fiveshop.view.common.login;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.reponse.CheckPhoneNumberExistResponse;
import vn.com.cyretro.fiveshop.entity.request.RegisterOAuthAccountParam;

/**
 * Callbacks from OAuthLoginPresenterImpl, made only while the view is attached. On a successful
 * first login both navigateToPhoneVerification and onLoginSuccess are called, in that order.
 */
public interface OAuthLoginView extends BaseView {
    /**
     * Show login success
     *
     */
    void onLoginSuccess();

    /**
     * Open phone number verification after a first login
     *
     */
    void navigateToPhoneVerification();

    /**
     * Open registration for a social account that needs a phone number
     *
     */
    void navigateToRegister(RegisterOAuthAccountParam param);

    /**
     * Hide loading
     *
     */
    void hideLoading();

    /**
     * Called when the phone number is not used by another account
     */
    void showPhoneNumberRequired();

    /**
     * Show phone number existed
     *
     * @param response
     */
    void showPhoneNumberExisted(CheckPhoneNumberExistResponse response);
}
