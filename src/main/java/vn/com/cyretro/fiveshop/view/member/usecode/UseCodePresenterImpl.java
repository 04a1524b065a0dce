/*
 * Presenter for UseCodeDialog that only hands the view to BasePresenter and adds nothing.
 */
package vn.com.cyretro.fiveshop.view.member.usecode;

import vn.com.cyretro.fiveshop.base.BasePresenter;

public class UseCodePresenterImpl extends BasePresenter<UseCodeView> implements UseCodePresenter {

    public UseCodePresenterImpl(UseCodeView view) {
        super(view);
    }

}
