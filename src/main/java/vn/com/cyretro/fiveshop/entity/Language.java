/*
 * Describes one selectable app language: an internal name, a display name, an AppLanguage value
 * and language codes. It also holds language-region tag constants for Vietnamese, English, Burmese
 * and Lao. toString joins the name and display name for display.
 */
package vn.com.cyretro.fiveshop.entity;

import app.enums.AppLanguage;

public class Language {
    public static final String LANGUAGE_VIETNAMESE = "vi-VN";
    public static final String LANGUAGE_ENGLISH = "en-US";
    public static final String LANGUAGE_BURMESE = "my-MM";
    public static final String LANGUAGE_LAOS = "lo-LA";

    private String name;
    private String displayName;// tên ngôn ngữ hiển thị
    private String languageCode;
    private AppLanguage languageType;
    /**
     * Left null by the four-argument constructor; only the five-argument constructor sets it.
     */
    private String languageCodeForUpdateLanguage; // language code cho cập nhật ngôn ngữ

    public Language(String name, String displayName, AppLanguage languageType, String languageCode) {
        this.name = name;
        this.displayName = displayName;
        this.languageType = languageType;
        this.languageCode = languageCode;
    }

    public Language(String name, String displayName, AppLanguage languageType, String languageCode, String languageCodeForUpdateLanguage) {
        this.name = name;
        this.displayName = displayName;
        this.languageType = languageType;
        this.languageCode = languageCode;
        this.languageCodeForUpdateLanguage = languageCodeForUpdateLanguage;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageCodeForUpdateLanguage() {
        return languageCodeForUpdateLanguage;
    }

    public AppLanguage getLanguageType() {
        return languageType;
    }

    public String getName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageCodeForUpdateLanguage(String languageCodeForUpdateLanguage) {
        this.languageCodeForUpdateLanguage = languageCodeForUpdateLanguage;
    }

    public void setLanguageType(AppLanguage languageType) {
        this.languageType = languageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds "name (displayName)"; for example, name "English" with displayName "English" gives
     * "English (English)". String.concat throws NullPointerException if either value is null, so
     * both must be set before this is called.
     */
    @Override
    public String toString() {
        return this.name.concat(" (").concat(this.displayName).concat(")");
    }
}
