/*
 * Member-less presenter contract for the registration screen, extending Presenter.
 */
package vn.com.cyretro.fiveshop.view.common.register;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface RegisterPresenter extends Presenter {
}
