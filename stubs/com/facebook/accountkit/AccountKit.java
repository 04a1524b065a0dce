// Stand-in for Facebook Account Kit (SDK not available): the phone account is the one set with setAccount;
// its token is "accountkit-token-<countryCode><phoneNumber>".
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public final class AccountKit {

    private static PhoneNumber phoneNumber;

    /** For runs and tests: the verified phone (e.g. "84", "912345678"); a null phoneNumber makes logins cancel. */
    public static void setAccount(String countryCode, String phoneNumber) {
        AccountKit.phoneNumber = phoneNumber == null ? null : new PhoneNumber(countryCode, phoneNumber);
    }

    /** Null when no account is set. */
    public static AccessToken getCurrentAccessToken() {
        return phoneNumber == null ? null : new AccessToken("accountkit-token-" + phoneNumber.getRawPhoneNumber());
    }

    /** Answers on the main thread, as the SDK does. */
    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final PhoneNumber current = phoneNumber;
        // Account Kit asks its server for the account; here the phone copied at call time answers,
        // so a later setAccount does not change the answer.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    callback.onSuccess(new Account(current));
                } else {
                    callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
                }
            }
        });
    }
}
