/*
 * List item holding one invoice line's display strings (name, quantity, unit price, total and
 * unit), copied from a DetailRowValues when built. There are no setters, and BillDetailRowAdapter
 * reads the values to fill a row.
 */
package app.bill.detail;

public class BillDetailRow {
    private String itemName;
    private String quantity;
    private String unitPrice;
    private String totalAmount;
    private String unitName;

    /**
     * rowValues must be non-null; each string is copied as is, nulls included.
     */
    public BillDetailRow(DetailRowValues rowValues) {
        this.itemName = rowValues.getItemName();
        this.quantity = rowValues.getQuantity();
        this.unitPrice = rowValues.getUnitPrice();
        this.totalAmount = rowValues.getTotalAmount();
        unitName = rowValues.getUnitName();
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
