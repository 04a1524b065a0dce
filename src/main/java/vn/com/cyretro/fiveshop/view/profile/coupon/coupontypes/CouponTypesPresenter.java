/*
 * Presenter for the coupon list, adding nothing beyond BasePresenter's view binding.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes;

import vn.com.cyretro.fiveshop.base.BasePresenter;

public class CouponTypesPresenter extends BasePresenter<CouponTypesView> implements CouponTypesPresenterContract {

    public CouponTypesPresenter(CouponTypesView view) {
        super(view);
    }
}
