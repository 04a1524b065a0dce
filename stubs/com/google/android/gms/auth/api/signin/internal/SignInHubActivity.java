// Stand-in for Play services' Google sign-in screen (Play services not available): finishes at once,
// signed in as the account set with setAccount, or cancelled when none is set.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    public static final String EXTRA_REQUEST_EMAIL = "request_email";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_PHOTO_URL = "photo_url";

    private static String id;
    private static String email;
    private static String displayName;
    private static String photoUrl;

    /** For runs and tests: the Google account a sign-in completes with; a null id makes sign-ins cancel. */
    public static void setAccount(String id, String email, String displayName, String photoUrl) {
        SignInHubActivity.id = id;
        SignInHubActivity.email = email;
        SignInHubActivity.displayName = displayName;
        SignInHubActivity.photoUrl = photoUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (id == null) {
            // The cancelled result carries no status, where Play services puts a cancelled status
            // code in its result data.
            setResult(RESULT_CANCELED, new Intent());
        } else {
            Intent data = new Intent()
                    .putExtra(EXTRA_ID, id)
                    .putExtra(EXTRA_DISPLAY_NAME, displayName)
                    .putExtra(EXTRA_PHOTO_URL, photoUrl);
            if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
                data.putExtra(EXTRA_EMAIL, email);
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
