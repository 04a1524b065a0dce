/*
 * Coupon state stored as a numeric code, converted both ways by getType and getValue.
 */
package app.enums;

public enum CouponStatus {
    UnUsed(1), Expired(2), Used(3);
    private final int value;

    CouponStatus(int value) {
        this.value = value;
    }

    /**
     * Codes 2 and 3 give Expired and Used; 1 and any other number, such as 0, give UnUsed.
     */
    public static CouponStatus getType(int value) {
        switch (value) {
            case 2:
                return Expired;
            case 3:
                return Used;
            case 1:
            default:
                return UnUsed;
        }
    }

    public int getValue() {
        return value;
    }
}
