/*
 * Callbacks the member presenter drives: card list delivery with a replace flag, and load
 * completion.
 */
package vn.com.cyretro.fiveshop.view.member;

import java.util.List;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.MemberCard;

public interface MemberView extends BaseView {
    void showMemberCards(List<MemberCard> memberCards, boolean isRefresh);
    void onLoadFinished();
}
