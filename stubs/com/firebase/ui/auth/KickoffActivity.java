// Stand-in for FirebaseUI Auth's sign-in screen (FirebaseUI/Firebase not available): finishes at once,
// signing in the phone number set with setPhoneNumber (uid "firebase-uid-<E.164 digits>"), or cancelled.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class KickoffActivity extends Activity {

    public static final String EXTRA_DEFAULT_COUNTRY_ISO = "default_country_iso";

    private static String phoneNumber;

    /**
     * For runs and tests: the number a phone sign-in completes with, as a user would type it ("+84912345678",
     * or "0912345678" in the default country); null makes sign-ins cancel.
     */
    public static void setPhoneNumber(String phoneNumber) {
        KickoffActivity.phoneNumber = phoneNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseUser user = null;
        if (phoneNumber != null) {
            try {
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                String e164 = util.format(util.parse(phoneNumber, getIntent().getStringExtra(EXTRA_DEFAULT_COUNTRY_ISO)),
                        PhoneNumberUtil.PhoneNumberFormat.E164);
                user = new FirebaseUser("firebase-uid-" + e164.substring(1), e164, null);
            } catch (NumberParseException e) {
                // Not a phone number: the sign-in does not complete.
            }
        }
        if (user == null) {
            setResult(RESULT_CANCELED);
        } else {
            FirebaseAuth.getInstance().updateCurrentUser(user);
            // The result intent is empty, where FirebaseUI's carries an IdpResponse.
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }
}
