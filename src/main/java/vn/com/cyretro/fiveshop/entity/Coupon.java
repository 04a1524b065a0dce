/*
 * Describes a promotion coupon: the promotion and shop it belongs to, the chain flag, the validity
 * dates, the discount settings and a list of CouponCode entries, all exposed through plain getters
 * and setters. It implements Parcelable so it can be passed between Android components. The Parcel
 * constructor and writeToParcel move the same fourteen fields in the same order, and
 * ApplyFromDate, ApplyToDate and ListCouponCodes are not among them.
 */
package vn.com.cyretro.fiveshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class Coupon implements Parcelable {
    private long PromotionId;
    private String PromotionName;
    private String PromotionPhotoName;
    private String CompanyCode;
    private long ShopId;
    private String ShopName;
    private String ChainName;
    /**
     * Held as a boolean but parceled as a single byte.
     */
    private boolean IsChainApply;
    private Date ApplyFromDate;
    private Date ApplyToDate;
    /**
     * Set independently of ListCouponCodes; nothing here keeps this count equal to the size of the
     * list.
     */
    private int CouponCodeCount;
    private double Price;
    /**
     * Numeric discount kind. DiscountPercent and DiscountAmount are both stored and parceled
     * whichever type is set.
     */
    private int DiscountType;
    private double DiscountPercent;
    private double DiscountAmount;

    private String ApplyCondition;

    private List<CouponCode> ListCouponCodes;

    public Coupon() {
    }

    /**
     * Must read in the order writeToParcel writes: long, three strings, long, two strings, byte,
     * int, double, int, two doubles, string. Fields not read here keep their Java defaults, so the
     * two dates and the code list are null on an object built from a parcel.
     */
    protected Coupon(Parcel in) {
        PromotionId = in.readLong();
        PromotionName = in.readString();
        PromotionPhotoName = in.readString();
        CompanyCode = in.readString();
        ShopId = in.readLong();
        ShopName = in.readString();
        ChainName = in.readString();
        // Any nonzero byte reads back as true.
        IsChainApply = in.readByte() != 0;
        CouponCodeCount = in.readInt();
        Price = in.readDouble();
        DiscountType = in.readInt();
        DiscountPercent = in.readDouble();
        DiscountAmount = in.readDouble();
        ApplyCondition = in.readString();
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    public String getApplyCondition() {
        return ApplyCondition;
    }

    public Date getApplyFromDate() {
        return ApplyFromDate;
    }

    public Date getApplyToDate() {
        return ApplyToDate;
    }

    public String getChainName() {
        return ChainName;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public int getCouponCodeCount() {
        return CouponCodeCount;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public double getDiscountPercent() {
        return DiscountPercent;
    }

    public int getDiscountType() {
        return DiscountType;
    }

    /**
     * Returns the stored list reference itself, which is null until setListCouponCodes is called.
     */
    public List<CouponCode> getListCouponCodes() {
        return ListCouponCodes;
    }

    public double getPrice() {
        return Price;
    }

    public long getPromotionId() {
        return PromotionId;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public String getPromotionPhotoName() {
        return PromotionPhotoName;
    }

    public long getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public boolean isChainApply() {
        return IsChainApply;
    }

    public void setApplyCondition(String applyCondition) {
        ApplyCondition = applyCondition;
    }

    public void setApplyFromDate(Date applyFromDate) {
        ApplyFromDate = applyFromDate;
    }

    public void setApplyToDate(Date applyToDate) {
        ApplyToDate = applyToDate;
    }

    public void setChainApply(boolean chainApply) {
        IsChainApply = chainApply;
    }

    public void setChainName(String chainName) {
        ChainName = chainName;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setCouponCodeCount(int couponCodeCount) {
        CouponCodeCount = couponCodeCount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public void setDiscountPercent(double discountPercent) {
        DiscountPercent = discountPercent;
    }

    public void setDiscountType(int discountType) {
        DiscountType = discountType;
    }

    public void setListCouponCodes(List<CouponCode> listCouponCodes) {
        ListCouponCodes = listCouponCodes;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setPromotionId(long promotionId) {
        PromotionId = promotionId;
    }

    public void setPromotionName(String promotionName) {
        PromotionName = promotionName;
    }

    public void setPromotionPhotoName(String promotionPhotoName) {
        PromotionPhotoName = promotionPhotoName;
    }

    public void setShopId(long shopId) {
        ShopId = shopId;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(PromotionId);
        dest.writeString(PromotionName);
        dest.writeString(PromotionPhotoName);
        dest.writeString(CompanyCode);
        dest.writeLong(ShopId);
        dest.writeString(ShopName);
        dest.writeString(ChainName);
        // The flag is written as a byte, 1 for true and 0 for false, which matches the readByte()
        // != 0 check on the reading side.
        dest.writeByte((byte) (IsChainApply ? 1 : 0));
        dest.writeInt(CouponCodeCount);
        dest.writeDouble(Price);
        dest.writeInt(DiscountType);
        dest.writeDouble(DiscountPercent);
        dest.writeDouble(DiscountAmount);
        dest.writeString(ApplyCondition);
    }
}
