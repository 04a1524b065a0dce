/*
 * View contract for the coupon list, adding nothing to BaseView.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface CouponTypesView extends BaseView {

}
