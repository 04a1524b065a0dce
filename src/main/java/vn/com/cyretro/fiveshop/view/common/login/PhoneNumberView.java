package vn.com.cyretro.fiveshop.view.common.login;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.reponse.CheckPhoneNumberExistResponse;

/**
 * Callbacks from PhoneNumberPresenterImpl, made only while the view is attached. The linking flow
 * ends in showLinkSuccess or showPhoneNumberExisted; otherwise showPhoneNumberAvailable or
 * showPhoneNumberConflict.
 */
public interface PhoneNumberView extends BaseView {
    /**
     * Show login success
     */
    void onLoginSuccess();

    /**
     * Show login failure
     */
    void showLoginFailure();

    /**
     * Show loading
     */
    void showLoading();

    /**
     * Hide loading
     */
    void hideLoading();

    /**
     * Called when the phone number is not used by another account
     */
    void showPhoneNumberAvailable();

    /**
     * Called when the phone number is already used by another account
     */
    void showPhoneNumberConflict(String firebaseUserUid);

    /**
     * Called when the phone number can be linked
     */
    void showLinkSuccess();

    /**
     * Show phone number existed
     */
    void showPhoneNumberExisted(CheckPhoneNumberExistResponse response);
}
