/*
 * Presenter for the coupon screen, holding the CouponView it was created with.
 */
package app.coupon;

import vn.com.cyretro.fiveshop.base.BasePresenter;

public class CouponPresenter extends BasePresenter<CouponView> implements ICouponPresenter {
  public CouponPresenter(CouponView view) {
    super(view);
  }
}
