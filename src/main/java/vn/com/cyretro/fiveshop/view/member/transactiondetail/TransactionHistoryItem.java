/*
 * Copies the MembershipHistory fields that a history row needs into a plain holder, which
 * TransactionHistoryAdapter reads when binding. All values are read once, in the constructor.
 */
package vn.com.cyretro.fiveshop.view.member.transactiondetail;

import java.util.Date;

import vn.com.cyretro.fiveshop.entity.MembershipHistory;

public class TransactionHistoryItem {
    //parse từ membershipHistory sang để nạp lên item lịch sử giao dịch
    private Date date;
    private String description;
    /**
     * Raw history type, compared against PointHistoryType values for both layout and click
     * handling.
     */
    private int type;
    private String cardName;
    private String oldCardName;
    /**
     * Signed point change; the adapter shows negative values through their absolute value.
     */
    private int point;
    /**
     * Bill id passed to openBillDetail when an invoice row is tapped.
     */
    private String refId;
    /**
     * Bill amount, shown with zero decimals.
     */
    private double amount;
    private String shopName;
    private String shopAddress;

    /**
     * The source must be non-null, since every field is read from it.
     */
    public TransactionHistoryItem(MembershipHistory membershipHistory) {
        membershipHistory.getMembershipHistoryId();
        date = membershipHistory.getHistoryDate();
        type = membershipHistory.getHistoryType();
        cardName = membershipHistory.getMembershipCardName();
        oldCardName = membershipHistory.getOldMembershipCardName();
        point = membershipHistory.getPoint();
        description = membershipHistory.getDescription();
        membershipHistory.getRefNo();
        refId = membershipHistory.getRefId();
        amount = membershipHistory.getAmount();
        shopName = membershipHistory.getShopName();
        shopAddress = membershipHistory.getShopAddress();
    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public String getCardName() {
        return cardName;
    }

    public String getOldCardName() {
        return oldCardName;
    }

    //lấy số điểm thay đổi
    public int getPoint() {
        return point;
    }

    public String getRefId() {
        return refId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopName() {
        return shopName;
    }
}
