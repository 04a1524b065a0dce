/*
 * Flattens a Coupon into the fields a list row displays. The constructor copies those values
 * through the setters and keeps the source Coupon, which a tap hands back to the listener. The
 * display fields are public and also have getters and setters.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes;

import java.util.Date;

import vn.com.cyretro.fiveshop.entity.Coupon;

public class CouponItem {

    public String promotionName, promotionPhotoName, shopName, companyCode;

    public Date applyFromDate, applyToDate;

    public int couponCount;

    private Coupon coupon;

    /**
     * The coupon must be non-null, because every line here dereferences it. Its coupon code count
     * becomes couponCount.
     */
    public CouponItem(Coupon coupon) {
        this.setPromotionId(coupon.getPromotionId());
        this.setPromotionName(coupon.getPromotionName());
        this.setPromotionPhotoName(coupon.getPromotionPhotoName());
        this.setCompanyCode(coupon.getCompanyCode());
        this.setShopName(coupon.getShopName());
        this.setChainApply(coupon.isChainApply());
        this.setApplyFromDate(coupon.getApplyFromDate());
        this.setApplyToDate(coupon.getApplyToDate());
        this.setCouponCount(coupon.getCouponCodeCount());
        this.setCoupon(coupon);
    }

    public void setPromotionId(long promotionId) {
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Date getApplyFromDate() {
        return applyFromDate;
    }

    public void setApplyFromDate(Date applyFromDate) {
        this.applyFromDate = applyFromDate;
    }

    public Date getApplyToDate() {
        return applyToDate;
    }

    public void setApplyToDate(Date applyToDate) {
        this.applyToDate = applyToDate;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setChainApply(boolean isChainApply) {
    }

    public String getPromotionPhotoName() {
        return promotionPhotoName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * This returns the same Coupon instance that was passed to the constructor.
     */
    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setPromotionPhotoName(String promotionPhotoName) {
        this.promotionPhotoName = promotionPhotoName;
    }
}
