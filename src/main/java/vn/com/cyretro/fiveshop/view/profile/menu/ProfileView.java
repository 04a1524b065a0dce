/*
 * Adds showChooser to BaseView; ProfileFragment implements it with the system app chooser.
 */
package vn.com.cyretro.fiveshop.view.profile.menu;

import android.content.Intent;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface ProfileView extends BaseView {
    void showChooser(Intent intent, String dialogTitle);
}
