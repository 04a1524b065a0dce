// Stand-in for Play services' GoogleSignInAccount (Play services not available).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {

    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    /**
     * Keeps no id, though the sign-in screen returns one; the Play services account also offers
     * getId.
     */
    GoogleSignInAccount(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    /** Null unless the options asked for the email. */
    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
