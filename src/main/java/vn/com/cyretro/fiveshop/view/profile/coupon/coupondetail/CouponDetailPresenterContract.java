/*
 * Presenter contract for coupon detail, adding nothing to Presenter.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupondetail;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface CouponDetailPresenterContract extends Presenter {
}
