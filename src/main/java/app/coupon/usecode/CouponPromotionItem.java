/*
 * Flattens a Coupon into the fields CouponPromotionBinder displays. The values are copied once at
 * construction, and the Coupon itself is kept for navigation to its detail screen. A count set on
 * the Coupon after construction is therefore not seen here.
 */
package app.coupon.usecode;

import java.util.Date;

import vn.com.cyretro.fiveshop.entity.Coupon;

public class CouponPromotionItem {
    public Date applyToDate;
    public Date applyFromDate;
    public String photoName;
    public String promotionName;
    public String companyCode;
    /**
     * Drives both the count text and the choice of status badge in the binder.
     */
    public int couponCount;
    private Coupon coupon;

    public CouponPromotionItem(Coupon coupon){
        this.setPromotionId(coupon.getPromotionId());
        this.setPromotionName(coupon.getPromotionName());
        this.setPhotoName(coupon.getPromotionPhotoName());
        this.setCompanyCode(coupon.getCompanyCode());
        this.setShopName(coupon.getShopName());
        this.setChainApply(coupon.isChainApply());
        this.setApplyFromDate(coupon.getApplyFromDate());
        this.setApplyToDate(coupon.getApplyToDate());
        // The count comes from getCouponCodeCount. CouponUseFragment.showCouponDetail sets it to
        // the code list size before building this item, while the arguments path uses whatever
        // count the parcelled Coupon already carries.
        this.setCouponCount(coupon.getCouponCodeCount());
        // Kept whole so the detail link can pass the Coupon on unchanged.
        this.setCoupon(coupon);
    }

    public Date getApplyFromDate() {
        return applyFromDate;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setPromotionId(long promotionId) {
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setApplyFromDate(Date applyFromDate) {
        this.applyFromDate = applyFromDate;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setChainApply(boolean chainApply) {
    }

    public Date getApplyToDate() {
        return applyToDate;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setApplyToDate(Date applyToDate) {
        this.applyToDate = applyToDate;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setShopName(String shopName) {
    }

    public int getCouponCount() {
        return couponCount;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getPhotoName() {
        return photoName;
    }
}
