/*
 * Receives the Coupon of a tapped coupon row.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes;

import vn.com.cyretro.fiveshop.entity.Coupon;

public interface CouponSelectListener {

    void onCouponSelected(Coupon coupon);
}
