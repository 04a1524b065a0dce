/*
 * Holds a footer row's label and amount, both as strings set once in the constructor. Because
 * amount is stored as text, any number formatting happens before it reaches this class.
 */
package vn.com.cyretro.fiveshop.entity;

/**
 * A caption and its value for a footer row of the bill detail, e.g. a total.
 */
public class BillFooterGeneral {
    private String label;
    private String amount;

    public BillFooterGeneral(String label, String amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public String getAmount() {
        return amount;
    }
}
