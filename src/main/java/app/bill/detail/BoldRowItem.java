/*
 * Copies a BillFooterGeneral's label and amount into a list item for BoldRowAdapter; footerGeneral
 * must be non-null.
 */
package app.bill.detail;

import vn.com.cyretro.fiveshop.entity.BillFooterGeneral;

public class BoldRowItem {
    private String label;
    private String amount;

    public BoldRowItem(BillFooterGeneral footerGeneral) {
        this.label = footerGeneral.getLabel();
        this.amount = footerGeneral.getAmount();
    }

    public String getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }
}
