/*
 * Holds one coupon code string and whether its row is expanded; CouponCodeBinder flips the
 * selected flag when rows are tapped.
 */
package app.coupon.usecode;

import vn.com.cyretro.fiveshop.entity.CouponCode;

public class CouponCodeItem {
    String couponCode;
    private boolean selected;

    public  CouponCodeItem(CouponCode couponCode, boolean selected){
        this.selected = selected;
        couponCode.getCouponCodeId();
        this.couponCode = couponCode.getCouponCode();

    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
