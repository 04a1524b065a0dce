/*
 * Holds the values a bill row displays, read from a Bill entity once in the constructor; the read
 * flag is the only value that can change afterward, through setRead.
 */
package vn.com.cyretro.fiveshop.view.bill.listbill;

import java.util.Date;

import vn.com.cyretro.fiveshop.entity.Bill;

public class BillItem {

    private String refId;
    private double amount;
    private int point;
    private String shopName;
    private String shopAddress;
    private boolean read;
    private Date date;
    private int paymentStatus;

    public BillItem(final Bill item) {
        this.refId = item.getRefId();
        this.date = item.getRefDate();
        this.amount = item.getAmount();
        this.point = item.getPoint();
        this.paymentStatus = item.getPaymentStatus();
        this.read = item.isRead();
        item.getShopId();
        this.shopName = item.getShopName();
        item.getRefType();
        item.getMembershipHistoryId();
        this.shopAddress = item.getShopAddress();
    }

    public double getAmount() {
        return this.amount;
    }

    /**
     * Called on row click so the list shows the bill as read without reloading it from storage.
     */
    public void setRead(final boolean read) {
        this.read = read;
    }

    public int getPaymentStatus() {
        return this.paymentStatus;
    }

    public int getPoint() {
        return this.point;
    }

    public Date getDate() {
        return this.date;
    }

    public String getRefId() {
        return this.refId;
    }

    public String getShopAddress() {
        return this.shopAddress;
    }

    public String getShopName() {
        return this.shopName;
    }

    public boolean isRead() {
        return this.read;
    }
}
