package app.bill.detail;

/**
 * Holds already formatted strings for one invoice line. Nothing here converts or checks them, and
 * there are no setters.
 */
public class DetailRowValues {
    private String itemName;
    private String quantity;
    private String unitPrice;
    private String totalAmount;
    private String itemCode;

    public DetailRowValues(String itemName, String quantity, String unitPrice, String totalAmount, String itemCode) {
        this.itemName = itemName;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.totalAmount = totalAmount;
        this.itemCode = itemCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getItemName() {
        return itemName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getUnitPrice() {
        return unitPrice;
    }
}
