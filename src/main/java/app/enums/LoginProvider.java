/*
 * Login providers with numeric codes, where -1 stands for phone-number login; getType maps a code
 * to a constant and getStringType maps a code to a display label.
 */
package app.enums;

import android.content.Context;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MyApplication;

public enum LoginProvider {
    PHONE_NUMBER(-1),
    FACEBOOK(0),
    GOOGLE(1),
    MICROSOFT(2),
    TWITTER(3),
    LINKEDIN(4);

    private final int value;

    LoginProvider(int value) {
        this.value = value;
    }

    /**
     * Reads the label through the application context from MyApplication. Only codes 0 and 1 have
     * labels; every other code, including -1 and 2, returns an empty string.
     */
    public static String getStringType(int value) {
        Context context = MyApplication.getInstance().getApplicationContext();
        switch (value) {
            case 0:
                return context.getString(R.string.common_label_facebook2);
            case 1:
                return context.getString(R.string.common_label_google2);
        }
        return "";
    }

    /**
     * Codes -1 to 4 map to their constants; any other code falls back to PHONE_NUMBER, so unknown
     * input reads like code -1.
     */
    public static LoginProvider getType(int value) {
        switch (value) {
            case -1:
                return PHONE_NUMBER;
            case 0:
                return FACEBOOK;
            case 1:
                return GOOGLE;
            case 2:
                return MICROSOFT;
            case 3:
                return TWITTER;
            case 4:
                return LINKEDIN;
        }
        return PHONE_NUMBER;
    }

    public int getValue() {
        return value;
    }

}
