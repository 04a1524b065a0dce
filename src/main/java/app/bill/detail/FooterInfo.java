package app.bill.detail;

/**
 * A caption and its value for an info row under the bill total, e.g. a payment line.
 */
public class FooterInfo {
    private String label;
    private String amount;

    public FooterInfo(String label, String amount) {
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
