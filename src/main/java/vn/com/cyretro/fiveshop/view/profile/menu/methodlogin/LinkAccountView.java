/*
 * Callbacks the account-linking presenter drives: loading state, display of the linked Google
 * email, Facebook name and phone number, phone verification outcomes, link success, and failures,
 * including a username that already exists.
 */
package vn.com.cyretro.fiveshop.view.profile.menu.methodlogin;

import com.facebook.accountkit.Account;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.reponse.VerifyPhoneNumberValidationResponse;

interface LinkAccountView extends BaseView {
    void showVerifyResult(VerifyPhoneNumberValidationResponse validationResponse);
    void onAccountKitVerified(Account account);
    void onLinkSuccess();
    void showPhoneNumber(String phoneNumber);
    void showFacebookName(String fbName);
    void showGoogleEmail(String email);
    void showError();
    void showLoading();
    void hideLoading();
    void showUserNameExisted(String providerName);
}
