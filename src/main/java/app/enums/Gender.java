/*
 * Gender stored as 0, 1 or 2, converted by getType and getValue.
 */
package app.enums;

public enum Gender {
    MALE(0), FEMALE(1), NONE(2);
    private final int value;

    Gender(int value) {
        this.value = value;
    }

    /**
     * 0 and 1 give MALE and FEMALE; 2 and any out-of-range value give NONE.
     */
    public static Gender getType(int value) {
        switch (value) {
            case 0:
                return MALE;
            case 1:
                return FEMALE;
            case 2:
            default:
                return NONE;
        }
    }

    public int getValue() {
        return value;
    }
}
