/*
 * Carries a country's code, name, dial code and flag resource, all fixed by the constructor. Only
 * selected has a setter. It starts false, since a boolean field defaults to false.
 */
package vn.com.cyretro.fiveshop.entity;

/**
 * A country of the country picker. selected is the picker's check mark and changes as the user
 * taps; the other fields are fixed.
 */
public class Country {

    private String code;        // ISO region, e.g. "VN"
    private String name;
    private String dialCode;    // shown before the phone number, e.g. "+84"
    private int flag;           // drawable resource
    /**
     * Nothing in this class clears the flag on other countries, so keeping a single check mark is
     * up to the caller.
     */
    private boolean selected;

    public Country(String code, String name, String dialCode, int flag) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
