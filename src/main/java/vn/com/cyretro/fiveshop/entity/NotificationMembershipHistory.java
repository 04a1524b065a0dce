/*
 * Describes a membership history notification. Gson fills it from JSON with abbreviated keys, and
 * it passes between Android components as a Parcelable. writeToParcel emits the fields in a fixed
 * sequence ending with the date, and the Parcel constructor consumes them in that same sequence.
 * The CREATOR is the entry point Android uses to call that constructor.
 */
package vn.com.cyretro.fiveshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NotificationMembershipHistory implements Parcelable {
    /**
     * The JSON key MemId maps to MembershipId. For example, {"MemId": 7, "MemHisId": 90} sets
     * MembershipId to 7 and MembershipHistoryId to 90.
     */
    @SerializedName("MemId")
    private long MembershipId;
    @SerializedName("MemHisId")
    private long MembershipHistoryId;
    /**
     * Point, Note, CompanyCode, ShopName, ShopId and RefNo have no annotation, so their JSON keys
     * are the field names themselves.
     */
    private int Point;
    private String Note;
    @SerializedName("HisDate")
    private Date HistoryDate;
    private String CompanyCode;
    private String ShopName;
    private long ShopId;
    @SerializedName("ShopAddr")
    private String ShopAddress;
    @SerializedName("MemCardName")
    private String MembershipCardName;
    @SerializedName("OldMemCardName")
    private String OldMembershipCardName;
    /**
     * The short key RId fills RefId, while RefNo keeps its own name as the key.
     */
    @SerializedName("RId")
    private String RefId;
    private String RefNo;

    /**
     * Leaves fields at their defaults (0, null) for Gson or a caller to fill in.
     */
    public NotificationMembershipHistory() {
    }

    /**
     * The reads mirror writeToParcel: a long, a long, an int, three strings, a long, four strings,
     * then the date. ShopId sits between ShopName and ShopAddress on both sides.
     */
    protected NotificationMembershipHistory(Parcel in) {
        MembershipId = in.readLong();
        MembershipHistoryId = in.readLong();
        Point = in.readInt();
        Note = in.readString();
        CompanyCode = in.readString();
        ShopName = in.readString();
        ShopId = in.readLong();
        ShopAddress = in.readString();
        MembershipCardName = in.readString();
        OldMembershipCardName = in.readString();
        RefId = in.readString();
        RefNo = in.readString();
        // The cast is needed because readSerializable returns a Serializable. It holds because
        // writeToParcel stores a Date in this final position.
        HistoryDate = (Date) in.readSerializable();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator<NotificationMembershipHistory> CREATOR = new Creator<NotificationMembershipHistory>() {
        @Override
        public NotificationMembershipHistory createFromParcel(Parcel in) {
            return new NotificationMembershipHistory(in);
        }

        @Override
        public NotificationMembershipHistory[] newArray(int size) {
            return new NotificationMembershipHistory[size];
        }
    };

    public String getCompanyCode() {
        return CompanyCode;
    }

    public Date getHistoryDate() {
        return HistoryDate;
    }

    public String getMembershipCardName() {
        return MembershipCardName;
    }

    public long getMembershipHistoryId() {
        return MembershipHistoryId;
    }

    public long getMembershipId() {
        return MembershipId;
    }

    public String getNote() {
        return Note;
    }

    public String getOldMembershipCardName() {
        return OldMembershipCardName;
    }

    public int getPoint() {
        return Point;
    }

    public String getRefId() {
        return RefId;
    }

    public String getRefNo() {
        return RefNo;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public long getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setHistoryDate(Date historyDate) {
        HistoryDate = historyDate;
    }

    public void setMembershipCardName(String membershipCardName) {
        MembershipCardName = membershipCardName;
    }

    public void setMembershipHistoryId(long membershipHistoryId) {
        MembershipHistoryId = membershipHistoryId;
    }

    public void setMembershipId(long membershipId) {
        MembershipId = membershipId;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setOldMembershipCardName(String oldMembershipCardName) {
        OldMembershipCardName = oldMembershipCardName;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public void setRefId(String refId) {
        RefId = refId;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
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
        // Writes in declaration order except HistoryDate, which goes last. Any edit here needs the
        // same edit in the Parcel constructor.
        dest.writeLong(MembershipId);
        dest.writeLong(MembershipHistoryId);
        dest.writeInt(Point);
        dest.writeString(Note);
        dest.writeString(CompanyCode);
        dest.writeString(ShopName);
        dest.writeLong(ShopId);
        dest.writeString(ShopAddress);
        dest.writeString(MembershipCardName);
        dest.writeString(OldMembershipCardName);
        dest.writeString(RefId);
        dest.writeString(RefNo);
        // Date has no typed Parcel writer, so it goes through Java serialization, which Date
        // supports.
        dest.writeSerializable(HistoryDate);
    }
}
