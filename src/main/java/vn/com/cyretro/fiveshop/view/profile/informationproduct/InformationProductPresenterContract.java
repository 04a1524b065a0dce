/*
 * Presenter contract for the product-information screen, adding nothing to Presenter.
 */
package vn.com.cyretro.fiveshop.view.profile.informationproduct;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface InformationProductPresenterContract extends Presenter {
}
