/*
 * Copies a FooterInfo's label and amount into a list item for FooterInfoAdapter; info must be
 * non-null.
 */
package app.bill.detail;

public class FooterInfoItem {
    private String label;
    private String amount;

    public FooterInfoItem(FooterInfo info) {
        this.label = info.getLabel();
        this.amount = info.getAmount();
    }

    public String getLabel() {
        return label;
    }

    public String getAmount() {
        return amount;
    }
}
