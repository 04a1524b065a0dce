/*
 * Presenter for the card detail screen; it only hands its view to BasePresenter and loads no data
 * of its own.
 */
package vn.com.cyretro.fiveshop.view.member.membercarddetail;

import vn.com.cyretro.fiveshop.base.BasePresenter;

public class MemberCardDetailPresenterImpl extends BasePresenter<MemberCardDetailView> implements MemberCardDetailPresenter {
    public MemberCardDetailPresenterImpl(MemberCardDetailView view) {
        super(view);
    }
}
