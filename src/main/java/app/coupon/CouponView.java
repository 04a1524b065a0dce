/*
 * View contract for the coupon screen, adding nothing to BaseView.
 */
package app.coupon;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface CouponView extends BaseView {
}
