/*
 * Copies the label and amount strings out of a BillFooterGeneral when it is constructed. A null
 * footer throws NullPointerException, and later changes to the footer do not reach this object.
 */
package vn.com.cyretro.fiveshop.entity;

public class ItemBillFootTotalBuy {
    private String label;

    public ItemBillFootTotalBuy(BillFooterGeneral billFooter){
        label = billFooter.getLabel();
        amount = billFooter.getAmount();
    }

    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
