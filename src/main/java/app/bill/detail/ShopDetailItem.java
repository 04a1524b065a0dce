/*
 * Holds the shop row's name, address and phone. All three are set once in the constructor and read
 * back by getters; no setters exist, so nothing changes them afterwards.
 */
package app.bill.detail;

/**
 * Shop row at the top of the bill detail; address and phone may be empty.
 */
public class ShopDetailItem {
    private String shopName;
    private String shopAddress;
    private String shopTel;

    public ShopDetailItem(String shopName, String shopAddress, String shopTel) {
        this.shopName = shopName;
        this.shopAddress = shopAddress;
        this.shopTel = shopTel;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopTel() {
        return shopTel;
    }
}
