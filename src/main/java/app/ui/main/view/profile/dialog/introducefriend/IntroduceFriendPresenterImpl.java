/*
 * Presenter for the introduce-friend dialog; it only hands its view to BasePresenter and adds no
 * behaviour of its own.
 */
package app.ui.main.view.profile.dialog.introducefriend;

import vn.com.cyretro.fiveshop.base.BasePresenter;

public class IntroduceFriendPresenterImpl extends BasePresenter<IntroduceFriendView> implements IntroduceFriendPresenter {

    public IntroduceFriendPresenterImpl(IntroduceFriendView view) {
        super(view);
    }
}
