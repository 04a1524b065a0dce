/*
 * Presenter contract for the message-invite screen, adding nothing to Presenter.
 */
package vn.com.cyretro.fiveshop.view.profile.introducefriend.introducemessage;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface IntroduceMessagePresenterContract extends Presenter {
}
