/*
 * Records one membership history entry as a plain bean. It holds an id, an int type code, a date,
 * an amount and points, shop name and address, two reference strings, a description, and the
 * current and previous card names. Compared with NotificationMembershipHistory it adds Amount,
 * HistoryType and Description, and it has no ShopId or Note. It also has no Gson or Parcelable
 * handling of its own.
 */
package vn.com.cyretro.fiveshop.entity;

import java.util.Date;

public class MembershipHistory {
    private long MembershipHistoryId;
    /**
     * Raw int code. This class gives its values no meaning, and an unset entry reads 0.
     */
    private int HistoryType;
    private Date HistoryDate;
    /**
     * A double, while Point is an int, so amounts may be fractional but points are whole numbers
     * limited to the int range.
     */
    private double Amount;
    /**
     * Declared int here although MemberCard keeps AvailablePoint as a long. Values above
     * 2147483647 do not fit this field.
     */
    private int Point;
    private String ShopName;
    private String ShopAddress;
    private String RefNo;
    private String RefId;
    private String Description;
    private String MembershipCardName;
    /**
     * Stored beside MembershipCardName with no comparison between them here. Both may be null or
     * equal.
     */
    private String OldMembershipCardName;

    public double getAmount() {
        return Amount;
    }

    public String getDescription() {
        return Description;
    }

    public Date getHistoryDate() {
        return HistoryDate;
    }

    public int getHistoryType() {
        return HistoryType;
    }

    public String getMembershipCardName() {
        return MembershipCardName;
    }

    public long getMembershipHistoryId() {
        return MembershipHistoryId;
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

    public String getShopName() {
        return ShopName;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setHistoryDate(Date historyDate) {
        HistoryDate = historyDate;
    }

    public void setHistoryType(int historyType) {
        HistoryType = historyType;
    }

    public void setMembershipCardName(String membershipCardName) {
        MembershipCardName = membershipCardName;
    }

    public void setMembershipHistoryId(long membershipHistoryId) {
        MembershipHistoryId = membershipHistoryId;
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

    public void setShopName(String shopName) {
        ShopName = shopName;
    }
}
