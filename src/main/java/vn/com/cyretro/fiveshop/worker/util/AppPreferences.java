/*
 * Wraps the app's default SharedPreferences in a lazily created singleton built from the
 * application context. Reads pass straight through with a default value. Each write takes a fresh
 * editor, removes the key and applies, then puts the value and applies again; write errors are
 * logged, not thrown.
 */
package vn.com.cyretro.fiveshop.worker.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import vn.com.cyretro.fiveshop.base.MyApplication;

public class AppPreferences {

    private static AppPreferences instance;
    /**
     * Holds the editor of the most recent write; each write replaces it.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    private AppPreferences() {
        // get main setting of android
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
    }

    /**
     * Synchronized so two threads calling at once cannot both create an instance.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void removeKey(String key) {
        try {
            editor = preferences.edit();
            editor.remove(key);
            editor.apply();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }


    public void putBoolean(String key, boolean value) {
        try {
            editor = preferences.edit();
            editor.remove(key);
            editor.apply();
            // The same editor is reused after the first apply; the second apply stores the new
            // value, so the key ends up holding it.
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public void putInt(String key, int value) {
        try {
            editor = preferences.edit();
            editor.remove(key);
            editor.apply();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public void putString(String key, String value) {
        try {
            editor = preferences.edit();
            editor.remove(key);
            editor.apply();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * An absent key reads as false.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);

    }

    /**
     * Returns null rather than an empty string when the key is absent, so callers can tell an
     * unset key from an empty value.
     */
    public String getStringOrNull(String key) {
        return preferences.getString(key, null);
    }
}
