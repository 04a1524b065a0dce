// Stand-in for Account Kit's Account (SDK not available).
package com.facebook.accountkit;

/**
 * Holds only the phone number; Account Kit's Account also has getId and getEmail.
 */
public final class Account {

    private final PhoneNumber phoneNumber;

    Account(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
