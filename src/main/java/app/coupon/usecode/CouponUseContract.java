/*
 * Marker contract for the coupon-use presenter; it adds no methods.
 */
package app.coupon.usecode;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface CouponUseContract extends Presenter {
}
