// Stand-in for Firebase Auth's FirebaseUser (Firebase not available).
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;
    private final String email;

    /** phoneNumber in E.164 form, e.g. "+84912345678". */
    public FirebaseUser(String uid, String phoneNumber, String email) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }
}
