/*
 * Presenter contract for this dialog; declares nothing beyond Presenter.
 */
package app.ui.main.view.profile.dialog.introducefriend;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface IntroduceFriendPresenter extends Presenter {
}
