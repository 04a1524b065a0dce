/*
 * Presenter for the coupon detail screen, built by CouponDetailFragment's createPresenter with the
 * fragment itself passed as the view.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupondetail;

import vn.com.cyretro.fiveshop.base.BasePresenter;

/**
 * Adds no behavior; everything comes from BasePresenter.
 */
public class CouponDetailPresenter extends BasePresenter<CouponDetailView> implements CouponDetailPresenterContract {

    /**
     * This is the only constructor, so a view must be supplied at creation.
     */
    public CouponDetailPresenter(CouponDetailView view) {
        super(view);
    }
}
