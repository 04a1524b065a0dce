// Stand-in for Play services' UserRecoverableAuthException (Play services not available): the stand-in
// needs no consent, so it never throws one.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    /** Only for compiling: nothing creates one. */
    private UserRecoverableAuthException() {
        super(null);
    }

    /** Never reached: no instance exists. */
    public Intent getIntent() {
        return null;
    }
}
