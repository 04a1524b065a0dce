/*
 * Maps coupon use statuses to the integers 1, 2 and 3 and back.
 */
package vn.com.cyretro.fiveshop.entity;

public enum EnumCouponUseStatus
{
    UnUsed(1),
    Expired(2),
    Used(3);

    private final int value;

    EnumCouponUseStatus(final int newValue) {
        value = newValue;
    }

    public int getValue() { return value; }

    /**
     * Reverse lookup for getValue. Any value outside 1 to 3, such as 0 or 4, falls through the
     * switch and returns UnUsed, never null.
     */
    public static EnumCouponUseStatus getType(int value) {
        switch (value){
            case 1: return UnUsed;
            case 2: return Expired;
            case 3: return Used;
        }

        return UnUsed;
    }
}
