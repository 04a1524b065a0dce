/*
 * Marker presenter interface for the member detail page; it declares nothing beyond Presenter.
 */
package vn.com.cyretro.fiveshop.view.member.memberdetail;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface MemberDetailPresenter extends Presenter {
}
