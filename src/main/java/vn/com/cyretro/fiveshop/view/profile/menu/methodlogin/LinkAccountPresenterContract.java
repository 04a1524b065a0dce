/*
 * Contract for the account-linking presenter, adding nothing beyond Presenter.
 */
package vn.com.cyretro.fiveshop.view.profile.menu.methodlogin;

import vn.com.cyretro.fiveshop.base.Presenter;

interface LinkAccountPresenterContract extends Presenter {
}
