/*
 * Tab choice coded 0 to 3; getEnumTabType reads a code and getValue writes it.
 */
package app.enums;

public enum TabType {
    Tab_Member(0),
    Tab_Bill(1),
    Tab_Notification(2),
    Tab_Profile(3);

    private final int value;

    TabType(int value) {
        this.value = value;
    }

    /**
     * Out-of-range codes, such as 4 or -1, fall back to Tab_Member, the same as code 0.
     */
    public static TabType getEnumTabType(int value) {
        switch (value) {
            case 0:
                return Tab_Member;
            case 1:
                return Tab_Bill;
            case 2:
                return Tab_Notification;
            case 3:
                return Tab_Profile;
            default:
                return Tab_Member;
        }
    }

    public int getValue() {
        return value;
    }
}
