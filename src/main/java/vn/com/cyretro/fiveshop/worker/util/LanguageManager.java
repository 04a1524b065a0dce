/*
 * Works out, applies and stores the app's UI language. The chosen code lives in its own private
 * preferences file, while switchLanguage also writes a region-tagged form into AppPreferences.
 * getInstance must run before initialize, which dereferences the instance, and initialize must
 * supply a context before any method that reads prefs or context is used. applyLanguage pushes one
 * Locale into both the attached context's and the application context's resources, then saves the
 * code so getCurrentLanguageCode returns it next time.
 */
package vn.com.cyretro.fiveshop.worker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.enums.AppLanguage;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MyApplication;
import vn.com.cyretro.fiveshop.entity.Language;

public class LanguageManager {
    private static LanguageManager instance;
    private SharedPreferences prefs;
    private Context context;

    private void attachContext(Context context1){
        context = context1;
        prefs = context1.getSharedPreferences("vn.com.cyretro.fiveshop.LANGUAGE_CACHE", Context.MODE_PRIVATE);
    }

    public static void initialize(Context context){
        if(context == null)
            throw new RuntimeException("Application hasn't initialized yet");
        instance.attachContext(context);
    }

    public static LanguageManager getInstance(){
        if(instance == null){
            instance = new LanguageManager();
        }
        return instance;
    }

    public String getSavedLanguageCode(){
        // An empty string means no language has been saved yet.
        return prefs.getString("pref_selected_language_code", "");
    }

    public void saveLanguageCode(String languageCode){
        // Empty codes are never stored, so an empty read always means unset.
        if(TextUtils.isEmpty(languageCode)) return;
        // commit writes synchronously, so the code is stored before this returns.
        prefs.edit().putString("pref_selected_language_code", languageCode).commit();
    }

    public String getCurrentLanguageCode(){
        String savedCode = getSavedLanguageCode();
        if(!TextUtils.isEmpty(savedCode)) return savedCode;

        // With nothing saved, the device language decides: empty gives en, vi and my are returned
        // directly, other codes starting with en give en, and anything else is kept only if
        // supported, so lo gives lo and fr gives en.
        String defaultLanguageCode = Locale.getDefault().getLanguage();
        if(TextUtils.isEmpty(defaultLanguageCode))
            return "en";
        if(TextUtils.equals(defaultLanguageCode, "vi"))
            return "vi";
        if(TextUtils.equals(defaultLanguageCode, "my"))
            return "my";
        if(!TextUtils.equals(defaultLanguageCode, "en") && defaultLanguageCode.startsWith("en"))
            return "en";
        // Reached by en itself and by every code other than vi, my and the en-prefixed ones; of
        // the supported codes only en and lo can still match here.
        List<Language> supportLanguages = getSupportedLanguages();
        boolean isFound = false;
        for(Language language : supportLanguages){
            if(TextUtils.equals(language.getLanguageCode(), defaultLanguageCode)){
                isFound = true;
                break;
            }
        }
        if(!isFound) return "en";
        return defaultLanguageCode;
    }

    public boolean applyLanguage(String languageCode){
        if(TextUtils.isEmpty(languageCode))     // case khong xac dinh duoc language
            return false;

        try{
            // The Locale carries only the language, with no region, for example "vi".
            Locale myLocale = new Locale(languageCode);
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();

            Context context2 = MyApplication.getInstance().getApplicationContext();
            Resources res2 = context2.getResources();
            Configuration config2 = res2.getConfiguration();

            // API 26 and up set a LocaleList as the process default and on both configurations;
            // below API 17 the public locale field is assigned; in between setLocale is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocaleList localeList = new LocaleList(myLocale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                config.setLocale(myLocale);
                context.createConfigurationContext(config);

                config2.setLocales(localeList);
                config2.setLocale(myLocale);
                context2.createConfigurationContext(config2);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Locale.setDefault(myLocale);
                config.locale = myLocale;
                config2.locale = myLocale;
            } else {
                config.setLocale(myLocale);
                Locale.setDefault(myLocale);
                context.createConfigurationContext(config);

                config2.setLocale(myLocale);
                context2.createConfigurationContext(config2);
            }
            // These calls push the edited configurations into both Resources objects, for the
            // attached context and for the application.
            res.updateConfiguration(config, res.getDisplayMetrics());
            res2.updateConfiguration(config2, res2.getDisplayMetrics());

            // Saved only after the updates succeed; an exception skips saving and returns false.
            saveLanguageCode(languageCode);
            return true;
        }catch (Exception e){
            AppUtils.handleException(e);
        }
        return false;
    }

    /**
     * Needs the attached context for its labels. The order is vi, en, my, lo, and these codes are
     * what getCurrentLanguageCode matches a device language against.
     */
    public List<Language> getSupportedLanguages(){
        List<Language> languageList = new ArrayList<>();

        Language language1 = new Language(
                context.getString(R.string.change_language_label_vietnamese),
                context.getString(R.string.change_language_label_subtitle_vietnamese),
                AppLanguage.VIETNAMESE,
                "vi"
        );
        Language language2 = new Language(
                context.getString(R.string.change_language_label_english),
                context.getString(R.string.change_language_label_subtitle_english),
                AppLanguage.ENGLISH,
                "en"
        );
        Language language3 = new Language(
                context.getString(R.string.change_language_label_myanmar),
                context.getString(R.string.change_language_label_subtitle_myanmar),
                AppLanguage.BURMESE,
                "my"
        );
        Language language4 = new Language(
                context.getString(R.string.change_language_label_laos),
                context.getString(R.string.change_language_label_subtitle_laos),
                AppLanguage.LAOS,
                "lo"
        );
        languageList.add(language1);
        languageList.add(language2);
        languageList.add(language3);
        languageList.add(language4);

        return languageList;
    }

    /**
     * Re-applies the current language rather than moving to another one. It first stores a
     * region-tagged code in AppPreferences under KEY_Language, so my becomes my-MM and any code
     * other than vi, my and lo becomes en-US, then returns the result of applyLanguage.
     */
    public boolean switchLanguage() {
        String currentLanguageCode = getCurrentLanguageCode();
        if(currentLanguageCode.equalsIgnoreCase("vi")){
            AppPreferences.getInstance().putString("KEY_Language", "vi-VN");
        } else if(currentLanguageCode.equalsIgnoreCase("my")){
            AppPreferences.getInstance().putString("KEY_Language", "my-MM");
        } else if(currentLanguageCode.equalsIgnoreCase("lo")){
            AppPreferences.getInstance().putString("KEY_Language", "lo-LA");
        } else {
            AppPreferences.getInstance().putString("KEY_Language", "en-US");
        }
        return applyLanguage(currentLanguageCode);
    }
}
