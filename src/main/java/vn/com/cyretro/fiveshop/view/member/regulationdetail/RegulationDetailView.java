package vn.com.cyretro.fiveshop.view.member.regulationdetail;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.MemberCardDetailRule;

/**
 * Callbacks the presenter drives after a rules request: showRule then showContent on success,
 * showError otherwise.
 */
public interface RegulationDetailView extends BaseView {
    /**
     * nạp dữ liệu quy định lên view
     */
    void showRule(MemberCardDetailRule rule);

    /**
     * Hiện thị lỗi
     */
    void showError();

    /**
     * hiện thị nội dung
     */
    void showContent();
}
