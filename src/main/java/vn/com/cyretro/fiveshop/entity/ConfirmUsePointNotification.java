/*
 * Carries a point-use confirmation payload (branch id, company code, name and point count) between
 * Android components through a Parcel. writeToParcel and the Parcel constructor must handle the
 * four fields in the same order.
 */
package vn.com.cyretro.fiveshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmUsePointNotification implements Parcelable {
    private String BranchId;
    private String CompanyCode;
    private String ResName;
    private int Point;

    public ConfirmUsePointNotification() {

    }

    /**
     * Reads three strings and then one int, in exactly the order writeToParcel writes them.
     * Reordering either side silently moves values into the wrong fields.
     */
    public ConfirmUsePointNotification(Parcel in) {
        BranchId = in.readString();
        CompanyCode = in.readString();
        ResName = in.readString();
        Point = in.readInt();
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds the object through the Parcel constructor,
     * and newArray creates a typed array of the requested size.
     */
    public static final Creator<ConfirmUsePointNotification> CREATOR = new Creator<ConfirmUsePointNotification>() {
        @Override
        public ConfirmUsePointNotification createFromParcel(Parcel in) {
            return new ConfirmUsePointNotification(in);
        }

        @Override
        public ConfirmUsePointNotification[] newArray(int size) {
            return new ConfirmUsePointNotification[size];
        }
    };

    public String getBranchId() {
        return BranchId;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public int getPoint() {
        return Point;
    }

    public String getResName() {
        return ResName;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BranchId);
        dest.writeString(CompanyCode);
        dest.writeString(ResName);
        dest.writeInt(Point);
    }
}
