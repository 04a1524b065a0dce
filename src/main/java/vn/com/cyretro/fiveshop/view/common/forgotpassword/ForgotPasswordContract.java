/*
 * Presenter contract for the reset screen; adds nothing to Presenter.
 */
package vn.com.cyretro.fiveshop.view.common.forgotpassword;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface ForgotPasswordContract extends Presenter {
}
