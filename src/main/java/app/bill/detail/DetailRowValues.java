/*
 * Parameter object grouping the five display strings of one invoice line, so BillDetailRow can be
 * built from a single argument. Values are stored exactly as given, nulls included, and are only
 * read back through getters.
 */
package app.bill.detail;

public class DetailRowValues {
    private String itemName;
    private String quantity;
    private String unitPrice;
    private String totalAmount;
    private String unitName;

    /**
     * The unit name comes last, after the total amount; passing the strings in the wrong order
     * puts them in the wrong columns on screen.
     */
    public DetailRowValues(String itemName, String quantity, String unitPrice, String totalAmount, String unitName) {
        this.itemName = itemName;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.totalAmount = totalAmount;
        this.unitName = unitName;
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

    public String getUnitName() {
        return unitName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }
}
