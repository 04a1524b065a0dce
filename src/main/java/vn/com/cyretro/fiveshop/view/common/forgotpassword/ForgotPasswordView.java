/*
 * Callbacks through which the presenter drives loading, navigation and errors on the reset screen.
 */
package vn.com.cyretro.fiveshop.view.common.forgotpassword;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface ForgotPasswordView extends BaseView {

    void hideLoading();

    void showLoading();

    void navigateToMain();

    void onError();
}
