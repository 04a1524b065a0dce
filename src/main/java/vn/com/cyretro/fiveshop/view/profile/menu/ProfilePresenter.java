package vn.com.cyretro.fiveshop.view.profile.menu;

import vn.com.cyretro.fiveshop.base.Presenter;

/**
 * Presenter contract for the profile menu; adds nothing to Presenter.
 */
public interface ProfilePresenter extends Presenter {
}
