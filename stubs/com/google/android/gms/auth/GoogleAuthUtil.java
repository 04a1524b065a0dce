// Stand-in for Play services' GoogleAuthUtil (Play services not available): the OAuth token of a signed-in
// Google account is "google-token-<email>".
package com.google.android.gms.auth;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public final class GoogleAuthUtil {

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (TextUtils.isEmpty(accountName)) {
            throw new GoogleAuthException("BadUsername");
        }
        // Made at once with no network call, even on the main thread, where Play services'
        // getToken refuses to run.
        return "google-token-" + accountName;
    }
}
