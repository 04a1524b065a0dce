/*
 * View contract for coupon detail, adding nothing to BaseView.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupondetail;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface CouponDetailView extends BaseView {
}
