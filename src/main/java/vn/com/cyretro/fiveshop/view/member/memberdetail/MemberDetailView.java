/*
 * Callbacks the member detail presenter uses to show loaded data, errors and the switch dialog.
 */
package vn.com.cyretro.fiveshop.view.member.memberdetail;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.MemberCardDetail;

public interface MemberDetailView extends BaseView {
    void showSwitchDialog(String shopName);

    void showCardDetail(MemberCardDetail memberCardDetail);

    void showError();

    void showContent();
}
