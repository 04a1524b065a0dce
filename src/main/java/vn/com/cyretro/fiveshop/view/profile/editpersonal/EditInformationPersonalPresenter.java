/*
 * Presenter contract for the profile edit screen; it declares nothing beyond Presenter.
 */
package vn.com.cyretro.fiveshop.view.profile.editpersonal;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface EditInformationPersonalPresenter extends Presenter {

}
