/*
 * Marker presenter type for the regulation screen, adding nothing to Presenter.
 */
package vn.com.cyretro.fiveshop.view.member.regulationdetail;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface RegulationDetailPresenter extends Presenter {
}
