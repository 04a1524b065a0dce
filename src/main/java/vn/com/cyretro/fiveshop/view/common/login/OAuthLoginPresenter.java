/*
 * Empty presenter contract for social login, adding nothing beyond Presenter.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface OAuthLoginPresenter extends Presenter {
}
