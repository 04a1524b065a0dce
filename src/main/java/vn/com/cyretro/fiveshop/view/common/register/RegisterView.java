/*
 * Screen callbacks the register presenter uses for loading, errors and navigation.
 */
package vn.com.cyretro.fiveshop.view.common.register;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface RegisterView extends BaseView {
    void hideLoading();

    void showLoading();
    void navigateToMain();

    void onError();
}
