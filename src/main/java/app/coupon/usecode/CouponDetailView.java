/*
 * View contract receiving loaded coupon details, or null on failure.
 */
package app.coupon.usecode;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.Coupon;

public interface CouponDetailView extends BaseView {
    void showCouponDetail(Coupon coupon);
}
