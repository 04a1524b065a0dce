/*
 * Carries a company code and a shop name. Gson fills it from JSON, and it passes between Android
 * components as a Parcelable. writeToParcel writes the two strings and the Parcel constructor
 * reads them back in the same order. The CREATOR is how Android rebuilds the object on the
 * receiving side.
 */
package vn.com.cyretro.fiveshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationConvertLomas implements Parcelable {
    /**
     * The JSON key matches the field name, so these annotations only pin the key against renaming
     * the field.
     */
    @SerializedName("CompanyCode")
    private String CompanyCode;
    @SerializedName("ShopName")
    private String ShopName;

    /**
     * Reads CompanyCode before ShopName, matching writeToParcel. Swapping either side would
     * silently exchange the two values, since both are strings.
     */
    protected NotificationConvertLomas(Parcel in) {
        CompanyCode = in.readString();
        ShopName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<NotificationConvertLomas> CREATOR = new Creator<NotificationConvertLomas>() {
        @Override
        public NotificationConvertLomas createFromParcel(Parcel in) {
            return new NotificationConvertLomas(in);
        }

        @Override
        public NotificationConvertLomas[] newArray(int size) {
            return new NotificationConvertLomas[size];
        }
    };

    public String getCompanyCode() {
        return CompanyCode;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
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
        dest.writeString(CompanyCode);
        dest.writeString(ShopName);
    }
}
