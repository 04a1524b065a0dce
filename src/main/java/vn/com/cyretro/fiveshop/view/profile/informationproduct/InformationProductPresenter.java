/*
 * Presenter for the product-information screen; it hands the view to BasePresenter and adds
 * nothing else.
 */
package vn.com.cyretro.fiveshop.view.profile.informationproduct;

import vn.com.cyretro.fiveshop.base.BasePresenter;

public class InformationProductPresenter extends BasePresenter<InformationProductView> implements InformationProductPresenterContract {
    public InformationProductPresenter(InformationProductView view) {
        super(view);
    }

}
