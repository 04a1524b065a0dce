/*
 * Describes a promotion coupon notification. Gson fills it from JSON using short keys, and it
 * crosses Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in one fixed order: a long, three strings, a byte, a string, an int, two
 * doubles and a string. A change on one side without the other shifts every later value.
 */
package vn.com.cyretro.fiveshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationGivenCouponCodes implements Parcelable {
    /**
     * Gson maps the short JSON key onto the longer field name. For example, "PId": 42 in the input
     * sets PromotionId to 42. The same applies to the other annotated fields.
     */
    @SerializedName("PId")
    public long PromotionId;
    @SerializedName("CName")
    public String ChainName;
    /**
     * No annotation here or on the next two fields, so Gson uses the field name itself, such as
     * "CompanyCode", as the JSON key.
     */
    public String CompanyCode;
    public String BranchId;
    public boolean IsChainApply;
    /**
     * The JSON key PhotoUrl fills the field named PromotionPhotoName.
     */
    @SerializedName("PhotoUrl")
    public String PromotionPhotoName;
    @SerializedName("DiscType")
    public int DiscountType;
    /**
     * DiscountPercent and DiscountAmount are both carried whatever DiscountType holds. This class
     * does not pick which one applies.
     */
    @SerializedName("DiscPercent")
    public double DiscountPercent;
    @SerializedName("DiscAmount")
    public double DiscountAmount;
    @SerializedName("CCY")
    public String MainCurrency;

    /**
     * Leaves every field at its default (0, 0.0, false or null) for Gson or callers to fill in.
     */
    public NotificationGivenCouponCodes() {
    }

    protected NotificationGivenCouponCodes(Parcel in) {
        PromotionId = in.readLong();
        ChainName = in.readString();
        CompanyCode = in.readString();
        BranchId = in.readString();
        // A boolean travels as a byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        IsChainApply = in.readByte() != 0;
        PromotionPhotoName = in.readString();
        DiscountType = in.readInt();
        DiscountPercent = in.readDouble();
        DiscountAmount = in.readDouble();
        MainCurrency = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<NotificationGivenCouponCodes> CREATOR = new Creator<NotificationGivenCouponCodes>() {
        @Override
        public NotificationGivenCouponCodes createFromParcel(Parcel in) {
            return new NotificationGivenCouponCodes(in);
        }

        @Override
        public NotificationGivenCouponCodes[] newArray(int size) {
            return new NotificationGivenCouponCodes[size];
        }
    };

    public String getBranchId() {
        return BranchId;
    }

    public String getChainName() {
        return ChainName;
    }

    public String getCompanyCode() {
        return CompanyCode;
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

    public String getMainCurrency() {
        return MainCurrency;
    }

    public long getPromotionId() {
        return PromotionId;
    }

    public String getPromotionPhotoName() {
        return PromotionPhotoName;
    }

    public boolean isChainApply() {
        return IsChainApply;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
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

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public void setDiscountPercent(double discountPercent) {
        DiscountPercent = discountPercent;
    }

    public void setDiscountType(int discountType) {
        DiscountType = discountType;
    }

    public void setMainCurrency(String mainCurrency) {
        MainCurrency = mainCurrency;
    }

    public void setPromotionId(long promotionId) {
        PromotionId = promotionId;
    }

    public void setPromotionPhotoName(String promotionPhotoName) {
        PromotionPhotoName = promotionPhotoName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field. For example, swapping the
        // two writeDouble calls would silently exchange percent and amount, because the reader
        // cannot tell two doubles apart.
        dest.writeLong(PromotionId);
        dest.writeString(ChainName);
        dest.writeString(CompanyCode);
        dest.writeString(BranchId);
        // Encodes true as 1 and false as 0 for the readByte() != 0 check on the read side.
        dest.writeByte((byte) (IsChainApply ? 1 : 0));
        dest.writeString(PromotionPhotoName);
        dest.writeInt(DiscountType);
        dest.writeDouble(DiscountPercent);
        dest.writeDouble(DiscountAmount);
        dest.writeString(MainCurrency);
    }
}
