/*
 * Image category as a numeric code 1 to 7, with getEnumImageType reading a code and getValue
 * writing one.
 */
package app.enums;

public enum ImageType {
    User(1),
    Restaurant(2),
    ImageCompany(3),
    Menu(4),
    ImageSystem(5),
    ImageCoupon(6),
    Promotion(7);

    private final int value;

    ImageType(int value) {
        this.value = value;
    }

    /**
     * Codes 1 to 7 each map to their own constant; anything else, such as 0 or 8, defaults to
     * Restaurant, so an unknown code reads the same as code 2.
     */
    public static ImageType getEnumImageType(int value) {
        switch (value) {
            case 1:
                return User;
            case 2:
                return Restaurant;
            case 3:
                return ImageCompany;
            case 4:
                return Menu;
            case 5:
                return ImageSystem;
            case 6:
                return ImageCoupon;
            case 7:
                return Promotion;
            default:
                return Restaurant;
        }
    }

    public int getValue() {
        return value;
    }
}
