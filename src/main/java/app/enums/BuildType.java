/*
 * Build variant stored as a numeric code 0 to 3; getValue gives the code and getBuildType turns a
 * code back into the constant.
 */
package app.enums;

public enum BuildType {
    RELEASE(0), TEST(1), MOBILE_TEST(2), LOCAL_TT(3);
    private final int value;

    BuildType(int value) {
        this.value = value;
    }

    /**
     * Codes 1 to 3 map to their own constants, while 0 and any unknown number, such as 7 or -1,
     * fall back to RELEASE.
     */
    public static BuildType getBuildType(int value) {
        switch (value) {
            case 1:
                return TEST;
            case 2:
                return MOBILE_TEST;
            case 3:
                return LOCAL_TT;
            case 0:
            default:
                return RELEASE;
        }
    }

    public int getValue() {
        return value;
    }

}
