// Stand-in for Account Kit's AccountKitCallback (SDK not available).
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {

    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
