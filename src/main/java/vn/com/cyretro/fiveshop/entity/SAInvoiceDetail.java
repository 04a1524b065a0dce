/*
 * Models one line of a sales invoice that Gson fills from JSON and that can be stored in Realm.
 * Each field takes a short JSON key through @SerializedName, while the accessors use longer names.
 * The class only holds values and computes nothing.
 */
package vn.com.cyretro.fiveshop.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class SAInvoiceDetail extends RealmObject{

    @SerializedName("ItemId")
    private String ItemId;

    /**
     * The JSON key PId fills ParentID, which the accessors expose as getParentId and setParentId.
     */
    @SerializedName("PId")
    private String ParentID;

    @SerializedName("ItemName")
    private String ItemName;

    @SerializedName("Qty")
    private double Quantity;

    @SerializedName("UPrice")
    private double UnitPrice;

    /**
     * Amount is kept exactly as received, because nothing here derives it from Quantity and
     * UnitPrice. Changing either of those leaves Amount unchanged: Qty 2 at UPrice 10 with Amt 18
     * still reports 18.
     */
    @SerializedName("Amt")
    private double Amount;

    @SerializedName("ItemType")
    private int ItemType;

    @SerializedName("RDId")
    private String RefDetailID;

    @SerializedName("RDType")
    private int RefDetailType;

    /**
     * SortOrder is only stored; this class never sorts by it.
     */
    @SerializedName("SOdr")
    private int SortOrder;

    @SerializedName("UName")
    private String UnitName;

    /**
     * PromotionName arrives as a plain string, and the separate Promotion class is not referenced
     * here.
     */
    @SerializedName("PromoName")
    private String PromotionName;


    public double getAmount() {
        return Amount;
    }

    public String getItemId() {
        return ItemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public int getItemType() {
        return ItemType;
    }

    public String getParentId() {
        return ParentID;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public double getQuantity() {
        return Quantity;
    }

    public String getRefDetailID() {
        return RefDetailID;
    }

    public int getRefDetailType() {
        return RefDetailType;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public String getUnitName() {
        return UnitName;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    /**
     * The setters take lower-case parameters, so the ones that omit this. still assign the
     * capitalised field without shadowing.
     */
    public void setAmount(double amount) {
        this.Amount = amount;
    }

    public void setItemId(String itemId) {
        this.ItemId = itemId;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public void setParentId(String parentId) {
        this.ParentID = parentId;
    }

    public void setPromotionName(String promotionName) {
        this.PromotionName = promotionName;
    }

    public void setQuantity(double quantity) {
        this.Quantity = quantity;
    }

    public void setRefDetailID(String refDetailID) {
        this.RefDetailID = refDetailID;
    }

    public void setRefDetailType(int refDetailType) {
        RefDetailType = refDetailType;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public void setUnitPrice(double unitPrice) {
        this.UnitPrice = unitPrice;
    }
}
