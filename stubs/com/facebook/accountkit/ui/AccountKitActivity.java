// Stand-in for Account Kit's phone verification screen (SDK not available): finishes at once with the
// account set on AccountKit as verified, or cancelled when none is set.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        /**
         * Only TOKEN exists here; Account Kit also has CODE, which returns an authorization code
         * instead.
         */
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        AccessToken accessToken = AccountKit.getCurrentAccessToken();
        AccountKitLoginResult result;
        // Only the configuration's presence is checked; its settings, which Account Kit's screen
        // follows, are ignored.
        if (configuration == null) {
            result = new AccountKitLoginResult(null, new AccountKitError(AccountKitError.Type.ARGUMENT_ERROR), false);
        } else if (accessToken == null) {
            result = new AccountKitLoginResult(null, null, true);
        } else {
            result = new AccountKitLoginResult(accessToken, null, false);
        }
        setResult(result.getError() == null && !result.wasCancelled() ? RESULT_OK : RESULT_CANCELED,
                new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result));
        finish();
    }
}
