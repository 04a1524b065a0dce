/*
 * Callbacks the change-password presenter uses to drive this screen's loading dialog, result
 * messages and closing.
 */
package vn.com.cyretro.fiveshop.view.profile.changepassword;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface ChangePasswordView extends BaseView {
    void hideLoading();
    void showLoading();
    void showToast(String message);
    void showWrongPasswordError();
    void showError();
    void showChangeSuccess();
}
