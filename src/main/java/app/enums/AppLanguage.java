/*
 * Maps each supported app language to a flag drawable and a display-name string resource, both
 * chosen by switching on the constant itself.
 */
package app.enums;

import vn.com.cyretro.fiveshop.R;

public enum AppLanguage {
    VIETNAMESE,
    ENGLISH,
    BURMESE,
    LAOS;

    public int getIconRes() {
        switch (this) {
            case VIETNAMESE:
                return R.drawable.ic_vi_flag;
            case ENGLISH:
                return R.drawable.ic_uk_flag;
            case BURMESE:
                return R.drawable.ic_my_flag;
            case LAOS:
                return R.drawable.ic_flag_lao;
            // Only a constant with no case above gets here; none of the four current constants
            // does, and it receives the transparent flag.
            default:
                return R.drawable.flag_transparent;
        }

    }

    public int getLanguageNameRes() {
        switch (this) {
            case VIETNAMESE:
                return R.string.change_language_label_subtitle_vietnamese;
            case BURMESE:
                return R.string.change_language_label_subtitle_myanmar;
            case LAOS:
                return R.string.change_language_label_subtitle_laos;
            // ENGLISH has no case of its own, so it and any constant without a case get the
            // English label.
            default:
                return R.string.change_language_label_subtitle_english;
        }
    }
}
