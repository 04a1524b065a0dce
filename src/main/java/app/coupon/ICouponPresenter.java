/*
 * Presenter contract for the coupon screen, adding nothing to Presenter.
 */
package app.coupon;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface ICouponPresenter extends Presenter {
}
