/*
 * Presenter contract for the coupon list, adding nothing to Presenter.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface CouponTypesPresenterContract extends Presenter {
}
