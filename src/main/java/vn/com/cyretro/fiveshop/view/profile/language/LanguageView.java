/*
 * View contract for the language screen, declaring nothing beyond BaseView.
 */
package vn.com.cyretro.fiveshop.view.profile.language;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface LanguageView extends BaseView {
}
