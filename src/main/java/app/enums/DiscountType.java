/*
 * Discount kind held as a numeric code, read back by getDiscountType and written out by getValue.
 */
package app.enums;

public enum DiscountType {
    None(0), Percent(1), Amount(2);
    private final int value;

    DiscountType(int value) {
        this.value = value;
    }

    /**
     * 1 and 2 give Percent and Amount; 0 and any unknown code give None, so a bad code reads as no
     * discount.
     */
    public static DiscountType getDiscountType(int value) {
        switch (value) {
            case 1:
                return Percent;
            case 2:
                return Amount;
            case 0:
            default:
                return None;
        }
    }

    public int getValue() {
        return value;
    }
}
