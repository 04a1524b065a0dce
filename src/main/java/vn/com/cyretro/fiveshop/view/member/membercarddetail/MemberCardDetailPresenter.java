/*
 * Marker presenter interface for the card detail screen; it declares nothing beyond Presenter.
 */
package vn.com.cyretro.fiveshop.view.member.membercarddetail;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface MemberCardDetailPresenter extends Presenter {
}
