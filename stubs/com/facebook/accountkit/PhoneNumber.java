// Stand-in for Account Kit's PhoneNumber (SDK not available).
package com.facebook.accountkit;

public final class PhoneNumber {

    private final String countryCode;
    private final String phoneNumber;

    /**
     * This constructor is package-private, while apps can construct Account Kit's PhoneNumber.
     */
    PhoneNumber(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    /** The calling code, e.g. "84". */
    public String getCountryCode() {
        return countryCode;
    }

    /** The national number, e.g. "912345678". */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** Calling code and national number as digits, e.g. "84912345678". */
    public String getRawPhoneNumber() {
        return countryCode + phoneNumber;
    }
}
