/*
 * Callbacks the presenter uses to show or hide loading and close the screen.
 */
package vn.com.cyretro.fiveshop.view.profile.editpersonal;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface EditInformationPersonalView extends BaseView {
    void showLoading();

    void hideLoading();

    void closeScreen();
}
