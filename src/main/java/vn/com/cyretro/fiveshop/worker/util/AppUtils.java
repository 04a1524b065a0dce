/*
 * Static helpers used across the app: text cleanup and checks, Vietnamese-style number and money
 * formatting, date formatting and parsing, keyboard and click handling, barcode and QR rendering,
 * country and language lookups, and ending or restarting the session. The class keeps no state of
 * its own. Country, language and login state are read from and written to AppPreferences on each
 * call, so results always follow the latest stored values. Many methods are aliases that forward
 * to one implementation, so changing the target changes every alias. Failures are caught and
 * passed to handleException, which only logs, so callers get a fallback such as "", null or false
 * instead of an exception.
 */
package vn.com.cyretro.fiveshop.worker.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.enums.AppLanguage;
import app.notice.LogoutEvent;
import app.notice.LanguageChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MyApplication;
import vn.com.cyretro.fiveshop.entity.Country;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.main.SplashActivity;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.network.CouponApi;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.realm.RealmDataManager;

/**
 * Static helpers shared by the whole app. Those with side effects (views, preferences, intents)
 * catch and log their own errors.
 */
public class AppUtils {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "AppUtils";

    /**
     * Countries the app serves, in the order the picker shows them. The code is the ISO region
     * stored under COUNTRY_CODE / COUNTRY_CODE_LOGIN.
     */
    public static final Country[] countries = {
            new Country("VN", "Vietnam", "+84", R.drawable.ic_vi_flag),
            new Country("MM", "Myanmar", "+95", R.drawable.ic_my_flag),
            new Country("LA", "Laos", "+856", R.drawable.ic_flag_lao)
    };

    //region Errors and logging
    public static void handleException(Throwable e) {
        // All three exception helpers only write the throwable to the error log under the same
        // tag. Nothing is rethrown, so a caller that catches and passes here goes on with its
        // fallback value.
        Log.e(TAG, "handled exception", e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void reportError() {
        // A new Throwable is created only so the log entry carries the caller's stack trace;
        // nothing is thrown. onUiError and handleNavigationError use the same pattern.
        Log.w(TAG, "tab fragment error", new Throwable());
    }

    public static void onUiError() {
        Log.w(TAG, "ui error", new Throwable());
    }

    public static void handleNavigationError() {
        Log.w(TAG, "navigation needs MainActivity", new Throwable());
    }

    /**
     * The message for a failed service result; every error type shows the generic error text.
     */
    public static String getErrorMessage(int errorType) {
        // The error type is only logged. The returned text is the same for every value, so callers
        // cannot tell error types apart from the message.
        Log.w(TAG, "service error type " + errorType);
        return MyApplication.getInstance().getString(R.string.common_label_error);
    }
    //endregion

    //region Strings
    public static boolean isEmpty(String value) {
        // isEmpty and isEmptyString are aliases of isNullOrEmpty, so whitespace-only text such as
        // " " counts as not empty.
        return isNullOrEmpty(value);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmptyString(String value) {
        return isNullOrEmpty(value);
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String toSafeString(String value) {
        return nullToEmpty(value);
    }

    /**
     * Drops Vietnamese (and other combining) accents: "Đà Nẵng" gives "Da Nang".
     */
    public static String removeDiacritics(String value) {
        // Null gives "" instead of null, so normalizeForSearch never fails on null input.
        if (value == null) return "";
        // NFD splits each accented letter into its base letter followed by combining marks. For
        // example, "ẵ" becomes "a" plus a breve and a tilde, and the \p{M} pattern then removes
        // those marks.
        String decomposed = Normalizer.normalize(value, Normalizer.Form.NFD);
        // đ and Đ are letters with a stroke, not a base letter plus a combining mark, so NFD
        // leaves them whole and they must be replaced explicitly.
        return decomposed.replaceAll("\\p{M}+", "").replace('đ', 'd').replace('Đ', 'D');
    }

    /**
     * Search key for local search: no accents, lower case. "Cà Phê" and "ca phe" give the same
     * key.
     */
    public static String normalizeForSearch(String value) {
        // Locale.US keeps lower-casing independent of the device locale, for example of the
        // Turkish dotless-i rule.
        return removeDiacritics(value).toLowerCase(Locale.US);
    }

    /**
     * A name placed into an HTML format string: trimmed, markup characters escaped, null as "".
     */
    public static String formatName(String name) {
        // Trimming happens before escaping, so surrounding spaces never reach the output; " A&B "
        // gives "A&amp;B".
        return name == null ? "" : TextUtils.htmlEncode(name.trim());
    }

    public static String formatResName(String resName) {
        return formatName(resName);
    }

    /**
     * Digits only, e.g. "+84 912-345-678" gives "84912345678", for use inside a URL.
     */
    public static String formatPhoneNumber(String phone) {
        // Every non-digit is removed, including a leading "+"; null gives "".
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /**
     * True for 9 to 15 digits with an optional leading "+"; spaces, dots, dashes and brackets are
     * ignored.
     */
    public static boolean isValidPhone(String phone) {
        // Separators are stripped first, so "+84 (912) 345.678" becomes "+84912345678", which is
        // 11 digits and passes. A "+" anywhere but the start, or any letter, fails the match.
        return phone != null && phone.replaceAll("[\\s.()\\-]", "").matches("\\+?\\d{9,15}");
    }

    /**
     * A path is invalid when it is empty or names no existing file.
     */
    public static boolean isInvalidPath(String path) {
        // Only existence is checked, so an existing directory also counts as a valid path.
        return isNullOrEmpty(path) || !new File(path).exists();
    }
    //endregion

    //region Numbers, money and dates
    /**
     * Vietnamese grouping: "." between thousands and "," before decimals, e.g. 1234567.891 with 2
     * gives "1.234.567,89". Decimals are rounded half up and trailing zeros are dropped.
     */
    public static String formatNumber(double value, int decimals) {
        // The symbols start from Locale.US and both separators are then overridden, so the output
        // does not depend on the device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        // The pattern "#,##0" groups by three and always keeps at least one integer digit, so 0.4
        // with 0 decimals gives "0".
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        // Negative decimals are clamped to zero. The minimum stays at zero, which is why 1.50 with
        // 2 decimals shows "1,5".
        format.setMaximumFractionDigits(Math.max(decimals, 0));
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so 2.5 with 0 decimals gives "3"
        // rather than "2".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatNumber(double value) {
        return formatNumber(value, 0);
    }

    public static String formatPoint(long point) {
        return formatNumber(point, 0);
    }

    public static String formatMoney(double amount, int decimals) {
        return formatNumber(amount, decimals);
    }

    /**
     * The amount arrives as text, e.g. String.valueOf(12500.0) gives "12.500"; unreadable text is
     * returned as it came.
     */
    public static String formatMoney(String amount) {
        try {
            // A null amount makes parseDouble throw, and the catch then returns "". Text such as
            // "abc" is logged and returned unchanged.
            return formatNumber(Double.parseDouble(amount), 0);
        } catch (Exception e) {
            handleException(e);
            return nullToEmpty(amount);
        }
    }

    /**
     * The formatted amount followed by the currency text; callers pass "" for none.
     */
    public static String formatCurrency(double amount, String currency) {
        // No space is inserted, so formatCurrency(12500, "đ") gives "12.500đ"; a null currency
        // acts like "".
        return formatNumber(amount, 0) + nullToEmpty(currency);
    }

    public static String formatAmount(double amount, String currency) {
        return formatCurrency(amount, currency);
    }

    /**
     * "đ" for VND or no currency; otherwise the currency's own symbol, or its code.
     */
    public static String getCurrencySymbol(String currencyCode) {
        // Null, empty and "vnd" in any letter case all give "đ" before Currency is consulted.
        if (isNullOrEmpty(currencyCode) || currencyCode.equalsIgnoreCase("VND")) return "đ";
        try {
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 currency, and the catch returns the code as given. Locale.US decides the symbol
            // form, e.g. "$" for "usd".
            return Currency.getInstance(currencyCode.toUpperCase(Locale.US)).getSymbol(Locale.US);
        } catch (Exception e) {
            return currencyCode;
        }
    }

    /**
     * ISO-8601 with milliseconds and offset, e.g. "2021-04-22T10:15:30.000+07:00", which
     * GsonHelper's reader and the server both parse. Used for every Date in request bodies.
     */
    public static String formatDate(Date date) {
        // A null date gives null here, unlike the pattern overload below, which gives "".
        if (date == null) return null;
        // The DateTime is built in the default time zone, so the offset in the text is the
        // device's.
        return new DateTime(date).toString(ISODateTimeFormat.dateTime());
    }

    /**
     * A null date gives "". Locale.US keeps the digits ASCII in every app language.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        try {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads. An invalid pattern throws IllegalArgumentException, which is
            // logged, and the result is "".
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        } catch (Exception e) {
            handleException(e);
            return "";
        }
    }

    /**
     * Date and time of a notification row, e.g. "22/04/2021 10:15".
     */
    public static String formatDate(Context context, Date date) {
        return formatDate(date, "dd/MM/yyyy HH:mm");
    }

    /**
     * "dd/MM/yyyy - dd/MM/yyyy"; with one date missing only the other is shown.
     */
    public static String formatDateRange(Context context, Date fromDate, Date toDate) {
        String from = formatDate(fromDate, "dd/MM/yyyy");
        String to = formatDate(toDate, "dd/MM/yyyy");
        // formatDate gives "" for a null date, so the concatenation yields only the present date,
        // or "" when both are missing; only fromDate 01/05/2021 gives "01/05/2021".
        if (from.length() == 0 || to.length() == 0) return from + to;
        return from + " - " + to;
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            // parse matches from the start of the text and ignores anything after the match, so
            // "22/04/2021 extra" with "dd/MM/yyyy" still gives a date. Parsing is lenient by
            // default, so "32/01/2021" rolls over to 1 February. Null text throws and gives null.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }
    //endregion

    //region Screen, keyboard and clicks
    public static int dpToPx(int dp) {
        // The system resources supply the device's display density, with no app context needed; 16
        // dp at density 2.75 gives 44 px after rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float convertDpToPixel(float dp) {
        // Same conversion as dpToPx but without rounding, e.g. 10 dp at 2.75 gives 27.5.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // Size in pixels for the current configuration of the given context.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * Hides the keyboard of the activity's focused window. A null activity is ignored.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            if (activity == null) return;
            View focused = activity.getCurrentFocus();
            // With no focused view, the decor view's window token is used instead; it belongs to
            // the same window, so the keyboard still closes.
            hideKeyboard(focused != null ? focused : activity.getWindow().getDecorView());
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static void hideKeyboard(View view) {
        try {
            if (view == null) return;
            // The view's own context is enough to reach the input method service.
            hideKeyboard(view, view.getContext());
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static void hideKeyboard(View view, Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A view that is not attached to a window has a null token, and nothing is hidden. A
            // null view or context throws, and the error is only logged.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showKeyboard(View view, Context context) {
        try {
            // Focus is requested first because showSoftInput acts on the view that holds input
            // focus. SHOW_IMPLICIT marks the request as not an explicit user action, so the system
            // may decline it.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Disables the view for 500 ms so a second quick tap is not delivered.
     */
    public static void preventDoubleClick(final View view) {
        try {
            // A disabled view does not deliver clicks, so taps during the 500 ms window are
            // dropped. The re-enable runs from the view's own queue on the UI thread.
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Click hooks: each click is logged with the view's id name.
     */
    public static void logClick(View view) {
        try {
            if (view == null) return;
            // getResourceEntryName gives the id's short name, e.g. "btn_login" for R.id.btn_login;
            // a view with no id logs "no-id".
            String name = view.getId() == View.NO_ID ? "no-id" : view.getResources().getResourceEntryName(view.getId());
            Log.d(TAG, "click " + name);
        } catch (Exception e) {
            // This is reached when the id has no resource entry, such as an id generated at
            // runtime; the raw numeric id is logged instead. The view cannot be null here, because
            // null returns before any call.
            Log.d(TAG, "click " + view.getId());
        }
    }

    public static void handleClick(View view) {
        // handleClick, trackClick and handleViewClick behave the same way: each only logs the
        // click.
        logClick(view);
    }

    public static void trackClick(View view) {
        logClick(view);
    }

    public static void handleViewClick(View view) {
        logClick(view);
    }

    public static void playClickSound(View view) {
        try {
            // The sound plays only when the view has sound effects enabled and the system
            // touch-sound setting is on.
            view.playSoundEffect(SoundEffectConstants.CLICK);
        } catch (Exception e) {
            handleException(e);
        }
    }
    //endregion

    //region Barcodes and QR codes
    /**
     * The last argument of the code members is the rotation in degrees; 90 turns the code for the
     * vertical views.
     */
    public static void generateBarCode(Context context, String code, ImageView imageView, int rotation) {
        // CODE_128 takes printable ASCII. Other characters make the encoder throw, which showCode
        // logs, and the view keeps its previous image.
        showCode(context, code, imageView, rotation, BarcodeFormat.CODE_128);
    }

    public static void displayBarcode(Context context, String code, ImageView imageView, int rotation) {
        generateBarCode(context, code, imageView, rotation);
    }

    public static void showBarcode(Context context, String code, ImageView imageView, int rotation) {
        generateBarCode(context, code, imageView, rotation);
    }

    /**
     * QR code of a coupon code.
     */
    public static void generateCodeImage(Context context, String code, ImageView imageView, int rotation) {
        // Same path as the barcode, but the target is a square half the screen wide.
        showCode(context, code, imageView, rotation, BarcodeFormat.QR_CODE);
    }

    /**
     * Draws the code as black on white, as wide as the screen (a barcode is a third as high, a
     * QR code half the width square), then rotates it and sets it on the view. An empty code
     * clears the view.
     */
    private static void showCode(Context context, String code, ImageView imageView, int rotation, BarcodeFormat format) {
        try {
            if (isNullOrEmpty(code)) {
                // Clearing the drawable stops an earlier code from staying visible when the new
                // one is null or empty.
                imageView.setImageDrawable(null);
                return;
            }
            // For example, a screen 1080 px wide asks for a 1080 x 360 barcode or a 540 x 540 QR
            // code.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            if (format == BarcodeFormat.QR_CODE) width = width / 2;
            int height = format == BarcodeFormat.QR_CODE ? width : width / 3;
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height);
            // The returned matrix may differ in size from the request, so the width and height are
            // read back from it before the pixel array is sized.
            width = matrix.getWidth();
            height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are laid out row by row at index y * width + x, which is the order
                    // createBitmap expects when the stride equals the width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // Any multiple of 360, including 0 and -360, skips the rotation. A rotation of 90
            // swaps the bitmap's dimensions, so 1080 x 360 becomes 360 x 1080.
            if (rotation % 360 != 0) {
                Matrix rotate = new Matrix();
                rotate.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, rotate, true);
            }
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            handleException(e);
        }
    }
    //endregion

    //region Country and language
    /**
     * The app country (COUNTRY_CODE) picks the service domain: Vietnam, or no country chosen yet,
     * uses the app-vn hosts; any other country the app-intl hosts.
     */
    public static boolean useVietnamDomain() {
        // An empty or unset COUNTRY_CODE counts as Vietnam here, so a fresh install uses the
        // Vietnam hosts. isVietnam alone returns false when the value is unset; "vn" in any letter
        // case matches.
        return isNullOrEmpty(AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE")) || isVietnam();
    }

    public static boolean isVietnam() {
        return "VN".equalsIgnoreCase(AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE"));
    }

    /**
     * True when the app language is Vietnamese.
     */
    public static boolean isVietnamese() {
        // A missing KEY_Language falls back to the device language through getLanguageCode, so a
        // device set to Vietnamese counts as Vietnamese before any choice is saved.
        return "vi".equals(getLanguageCode(AppPreferences.getInstance().getStringOrNull("KEY_Language")));
    }

    /**
     * ISO region of the phone numbers: the login country, else the app country, else "VN".
     */
    public static String getRegionCode() {
        String region = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE_LOGIN");
        if (isNullOrEmpty(region)) region = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE");
        if (isNullOrEmpty(region)) region = "VN";
        // For example, login "la" with app country "VN" gives "LA", and nothing stored gives "VN".
        // Upper-casing gives the region form that PhoneNumberUtil looks up.
        return region.toUpperCase(Locale.US);
    }

    /**
     * Dialling code of the login country without "+", e.g. "84" for VN.
     */
    public static String getCountryCode() {
        // An unknown region such as "XX" makes getCountryCodeForRegion return 0, so the result is
        // "0".
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(getRegionCode()));
    }

    /**
     * Language part of a stored tag: "vi-VN" gives "vi". No tag gives the device language.
     */
    public static String getLanguageCode(String language) {
        if (isNullOrEmpty(language)) return Locale.getDefault().getLanguage();
        // Both "-" and "_" split the tag, so "vi_VN", "vi-VN" and "VI" all give "vi".
        return language.split("[-_]")[0].toLowerCase(Locale.US);
    }

    /**
     * One of the four tags the app stores under KEY_Language (see LanguageManager.switchLanguage);
     * an unsupported language gives "en-US".
     */
    public static String normalizeLanguage(String language) {
        // For example, "my_MM" gives "my-MM", and "fr" gives "en-US". An empty tag on a Vietnamese
        // device gives "vi-VN".
        String code = getLanguageCode(language);
        if (code.equals("vi")) return "vi-VN";
        if (code.equals("my")) return "my-MM";
        if (code.equals("lo")) return "lo-LA";
        return "en-US";
    }

    /**
     * Position of the language in AppLanguage: vi 0, en 1, my 2, lo 3; others count as English.
     */
    public static int getLanguageIndex(String language) {
        // This checks the same three codes as normalizeLanguage, so an index and a tag built from
        // the same input name the same language.
        String code = getLanguageCode(language);
        if (code.equals("vi")) return AppLanguage.VIETNAMESE.ordinal();
        if (code.equals("my")) return AppLanguage.BURMESE.ordinal();
        if (code.equals("lo")) return AppLanguage.LAOS.ordinal();
        return AppLanguage.ENGLISH.ordinal();
    }

    /**
     * Saves and applies the language (KEY_Language is rewritten to match), then posts
     * LanguageChangedEvent so the open screens reload in it.
     */
    public static void setLanguage(String languageCode) {
        try {
            // The code is saved first and applied second. The event is posted last, so listeners
            // that reload already see the switched language.
            LanguageManager.getInstance().saveLanguageCode(languageCode);
            LanguageManager.getInstance().switchLanguage();
            EventBus.getDefault().post(new LanguageChangedEvent());
        } catch (Exception e) {
            handleException(e);
        }
    }

    public static void changeLanguage(String languageCode) {
        setLanguage(languageCode);
    }
    //endregion

    //region Session and app
    /**
     * No notification screen can open before a login.
     */
    public static boolean canOpenWithoutLogin() {
        return false;
    }

    /**
     * Clears the signed-in user: login flag, tokens, profile, unread counter and the stored bills
     * and cards. KEY_LOGIN_TYPE stays (the logout reads it afterwards to sign out of Google) and so
     * does USER_NAME (it prefills the phone login).
     */
    public static void clearSession() {
        try {
            AppPreferences prefs = AppPreferences.getInstance();
            // IS_LOGIN is written as false rather than removed, so readers see an explicit
            // logged-out value. All steps share one try, so if one throws, the later ones are
            // skipped and only the log records it.
            prefs.putBoolean("IS_LOGIN", false);
            prefs.removeKey("ACCESS_TOKEN");
            prefs.removeKey("REFRESH_TOKEN");
            prefs.removeKey("TOKEN_FACEBOOK");
            prefs.removeKey("TOKEN_GOOGLE");
            prefs.removeKey("KEY_NOTI_NUMBER");
            UserInfo.clearUserInfo();
            RealmDataManager.getInstance().deleteBillsAndMemberCards();
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Ends the session when the token can no longer be renewed. May run on a network thread;
     * MainActivity receives LogoutEvent on the main thread and opens LoginActivity.
     */
    public static void logout() {
        try {
            // The session is cleared before LogoutEvent is posted, so the receiver that opens the
            // login screen finds the tokens already removed.
            clearSession();
            EventBus.getDefault().post(new LogoutEvent());
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Rebuilds the API clients (they read the base URL, which follows the country and build
     * type, only when built) and starts the app again from the splash screen in a new task.
     */
    public static void restartApp() {
        try {
            // The clients are reset before startActivity, so the splash screen's first requests
            // build fresh clients with the current base URL.
            AccountApi.resetInstance();
            MembershipApiClient.resetInstance();
            CouponApi.resetInstance();
            NotificationApi.resetInstance();
            ImageUploadClient.resetInstance();
            Context context = MyApplication.getInstance();
            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required because the application context is not an activity. CLEAR_TASK
            // finishes the existing task, so the back stack starts with only the splash screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * True when this app's process is the foreground one.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes == null) return false;
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a process named after the package with IMPORTANCE_FOREGROUND matches. Any
                // other importance, such as visible but not focused, gives false, as does a null
                // process list.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network gives null and so false. isConnected can still be true for a
            // network that has no working internet access.
            return info != null && info.isConnected();
        } catch (Exception e) {
            handleException(e);
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Opens the address in a browser; with no app to open it only the error is logged.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK. A null url makes Uri.parse throw, and the error is
            // only logged.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            handleException(e);
        }
    }
    //endregion
}
