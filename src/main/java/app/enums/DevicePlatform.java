/*
 * Device platform as a numeric code; getValue gives the code and getType maps it back.
 */
package app.enums;

public enum DevicePlatform {
    Android(1), IOS(2);
    private final int value;

    DevicePlatform(int value) {
        this.value = value;
    }

    /**
     * Only 2 yields IOS; every other value, including 0, yields Android.
     */
    public static DevicePlatform getType(int value) {
        switch (value) {
            case 2:
                return IOS;
            case 1:
            default:
                return Android;
        }
    }

    public int getValue() {
        return value;
    }
}
