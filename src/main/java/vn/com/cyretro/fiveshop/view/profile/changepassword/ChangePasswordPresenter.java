/*
 * Marker presenter type for the change-password screen; declares no methods of its own.
 */
package vn.com.cyretro.fiveshop.view.profile.changepassword;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface ChangePasswordPresenter extends Presenter {
}
