/*
 * Presenter contract for the language screen; it adds nothing to Presenter.
 */
package vn.com.cyretro.fiveshop.view.profile.language;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface LanguagePresenter extends Presenter {
}
