/*
 * Source of an invoice kept as a code 0 to 3, converted by getType and getValue.
 */
package app.enums;

public enum InvoiceSourceType {
    NONE(0), BILL(1), MEMBERSHIP_CARD(2), MISA(3);
    private int value;

    InvoiceSourceType(int value) {
        this.value = value;
    }

    /**
     * 1 to 3 map to BILL, MEMBERSHIP_CARD and MISA; 0 or any unknown code returns NONE.
     */
    public static InvoiceSourceType getType(int value) {
        switch (value) {
            case 1:
                return BILL;
            case 2:
                return MEMBERSHIP_CARD;
            case 3:
                return MISA;
            case 0:
            default:
                return NONE;
        }
    }

    public int getValue() {
        return value;
    }
}
