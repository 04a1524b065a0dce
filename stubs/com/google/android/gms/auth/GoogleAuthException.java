// Stand-in for Play services' GoogleAuthException (Play services not available).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
