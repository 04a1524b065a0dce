// Stand-in for the Facebook SDK's login screen (SDK not available): finishes at once, logged in as the
// account set with setAccount (token "fb-token-<userId>"), or cancelled when none is set.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {

    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";

    static String userId;
    static String name;
    static String email;

    /** For runs and tests: the Facebook account a login completes with; a null userId makes logins cancel. */
    public static void setAccount(String userId, String name, String email) {
        FacebookActivity.userId = userId;
        FacebookActivity.name = name;
        FacebookActivity.email = email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is fixed in onCreate and no screen is shown, unlike the SDK's login activity,
        // so setAccount must be called before the login starts.
        if (userId == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_TOKEN, "fb-token-" + userId)
                    .putExtra(EXTRA_USER_ID, userId));
        }
        finish();
    }
}
