// Stand-in for Firebase's FirebaseInstanceId (Firebase not available): the push token of this install,
// "fcm-token-<random UUID>" made once and kept in the app's preferences, or the one set with setToken.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;

    private FirebaseInstanceId(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE));
    }

    public String getToken() {
        // Never null here, where Firebase's getToken returns null until a token has been fetched.
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = "fcm-token-" + UUID.randomUUID();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /** For runs and tests: the token getToken returns (null makes a new one). */
    public static void setToken(String token) {
        getInstance().preferences.edit().putString(KEY_TOKEN, token).apply();
    }
}
