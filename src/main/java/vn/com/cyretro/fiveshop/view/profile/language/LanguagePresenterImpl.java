/*
 * Presenter for the language screen that only hands its view to BasePresenter and adds no
 * behaviour.
 */
package vn.com.cyretro.fiveshop.view.profile.language;

import vn.com.cyretro.fiveshop.base.BasePresenter;

public class LanguagePresenterImpl extends BasePresenter<LanguageView> implements LanguagePresenter {

    public LanguagePresenterImpl(LanguageView view) {
        super(view);
    }
}
