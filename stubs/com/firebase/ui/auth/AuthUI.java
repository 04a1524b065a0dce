// Stand-in for FirebaseUI Auth's AuthUI (FirebaseUI/Firebase not available): the sign-in intent opens the
// stand-in KickoffActivity, which signs in the phone number set on it.
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {

    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** A sign-in provider; the stand-in offers phone sign-in only. */
    public static final class IdpConfig {

        private final String defaultCountryIso;

        private IdpConfig(String defaultCountryIso) {
            this.defaultCountryIso = defaultCountryIso;
        }

        public static final class PhoneBuilder {

            private String defaultCountryIso;

            public PhoneBuilder setDefaultCountryIso(String iso) {
                defaultCountryIso = iso;
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig(defaultCountryIso);
            }
        }
    }

    public static final class SignInIntentBuilder {

        private List<IdpConfig> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers = idpConfigs;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(FirebaseApp.getInstance().getApplicationContext(), KickoffActivity.class);
            // With several providers, each one overwrites the same extra, so only the last one's
            // country reaches the screen, where FirebaseUI offers every provider.
            for (IdpConfig provider : providers) {
                intent.putExtra(KickoffActivity.EXTRA_DEFAULT_COUNTRY_ISO, provider.defaultCountryIso);
            }
            return intent;
        }
    }
}
