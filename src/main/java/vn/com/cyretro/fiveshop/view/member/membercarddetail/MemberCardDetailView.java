/*
 * View contract for the card detail screen, adding nothing beyond BaseView.
 */
package vn.com.cyretro.fiveshop.view.member.membercarddetail;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface MemberCardDetailView extends BaseView {
}
