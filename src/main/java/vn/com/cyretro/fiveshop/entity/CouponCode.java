/*
 * One coupon code with its numeric id, passed between Android components as a Parcelable.
 */
package vn.com.cyretro.fiveshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponCode implements Parcelable {
    private long CouponCodeId;
    private String CouponCode;

    /**
     * This is the only constructor, and it is protected. Outside this package and its subclasses,
     * instances therefore come from CREATOR. It reads the id (a long) and then the code (a
     * string), the same order writeToParcel uses.
     */
    protected CouponCode(Parcel in) {
        CouponCodeId = in.readLong();
        CouponCode = in.readString();
    }

    public static final Creator<CouponCode> CREATOR = new Creator<CouponCode>() {
        @Override
        public CouponCode createFromParcel(Parcel in) {
            return new CouponCode(in);
        }

        @Override
        public CouponCode[] newArray(int size) {
            return new CouponCode[size];
        }
    };

    public String getCouponCode() {
        return CouponCode;
    }

    public long getCouponCodeId() {
        return CouponCodeId;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public void setCouponCodeId(long couponCodeId) {
        CouponCodeId = couponCodeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(CouponCodeId);
        dest.writeString(CouponCode);
    }
}
