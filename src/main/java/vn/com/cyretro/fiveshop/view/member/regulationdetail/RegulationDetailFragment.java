/*
 * Shows a company's membership card rules in four text blocks, switching between the rule content
 * and an error panel. The bundle carries the company code under "COMPANY_CODE". loadRule reads it
 * and asks the presenter for the rules, and the presenter calls back showRule and then showContent
 * on success, or showError otherwise. A pull on the refresh layout or a tap on the reload text
 * sends the same request again. Both result callbacks stop the refresh spinner, so the pull
 * animation ends whether the request succeeds or fails.
 */
package vn.com.cyretro.fiveshop.view.member.regulationdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MvpFragment;
import vn.com.cyretro.fiveshop.entity.MemberCardDetailRule;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;

public class RegulationDetailFragment extends MvpFragment<RegulationDetailPresenterImpl> implements RegulationDetailView {
    //region Khai báo Views
    private TextView noRegulationText;
    /**
     * Container of the four rule texts; showContent makes it visible and showError hides it.
     */
    private LinearLayout regulationView;
    /**
     * Error panel; shown by showError and hidden by showContent, so the two panels are never both
     * shown after a callback.
     */
    private RelativeLayout errorView;
    /**
     * Pull-to-refresh wrapper; its spinner is switched off in bindViews and again at the end of
     * each result callback.
     */
    private SwipeRefreshLayout refreshLayout2;
    private TextView registerConditionText;
    private TextView scoreConditionText;
    private TextView bonusConditionText;
    private TextView upgradeConditionText;
    /**
     * Tapping it re-runs loadRule, the same request a pull to refresh sends.
     */
    private TextView reloadButton;
    //endregion

    //region Constructor
    @Keep
    public static RegulationDetailFragment newInstance(String companyCode) {
        //khởi tạo bundle
        Bundle args = new Bundle();
        //khởi tạo fragment
        RegulationDetailFragment fragment = new RegulationDetailFragment();
        //đưa dữ liệu vào bundle
        args.putString("COMPANY_CODE", companyCode);
        //đẩy bundle vào fragment
        fragment.setArguments(args);
        // The key must match the one loadRule reads; if it is missing, getString yields null and
        // the presenter receives a null company code.
        return fragment;
    }
    //endregion

    //region Life Cycle
    @Override
    protected void initData() {
        // The first request is sent from here; later ones come from the two listeners set in
        // bindListeners.
        try {
            //lấy danh sách quy định
            loadRule();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected void bindViews(View view) {
        try {
            noRegulationText = view.findViewById(R.id.tvNoRegulation);
            registerConditionText = view.findViewById(R.id.tvRegisterConditon);
            upgradeConditionText = view.findViewById(R.id.tvUpgradeConditon);
            scoreConditionText = view.findViewById(R.id.tvScoreConditon);
            bonusConditionText = view.findViewById(R.id.tvBonusChangeCondition);
            regulationView = view.findViewById(R.id.viewRegulation);
            refreshLayout2 = view.findViewById(R.id.swRefreshRegulationDetail);
            errorView = view.findViewById(R.id.viewCommonError);
            reloadButton = view.findViewById(R.id.tvReload);
            // Starts the layout idle, before any request has returned.
            refreshLayout2.setRefreshing(false);
            // Listeners are attached only after all lookups because they use refreshLayout2 and
            // reloadButton; if refreshLayout2 was not found, setRefreshing throws, the catch skips
            // this call and neither listener is set.
            bindListeners();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
    //endregion

    //region Xử lý sự kiện
    private void loadRule() {
        try {
            // Without arguments no request is sent, so no showContent or showError follows.
            if (getArguments() != null) {
                //lấy dữ liệu trong arguments
                String companyCode = getArguments().getString("COMPANY_CODE");
                // The code is passed to the presenter as is, including null when the key was never
                // stored.
                presenter.fetchCardRule(companyCode);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    private void bindListeners() {
        try {
            // Pull to refresh and the reload tap below both go through loadRule, so both resend
            // the request for the same company code.
            refreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        loadRule();
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        loadRule();
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
    //endregion

    //region Implement from RegulationDetailView
    @Override
    public void showRule(MemberCardDetailRule rule) {
        try {
            // A null rule leaves the texts as they were; the presenter still calls showContent
            // afterwards, so the panel then shows the earlier text or whatever the layout holds.
            if (rule != null) {
                //nạp dữ liệu cho view
                registerConditionText.setText(rule.getCreateCardCondition());
                scoreConditionText.setText(rule.getCardPreferential());
                upgradeConditionText.setText(rule.getPointCardMethod());
                bonusConditionText.setText(rule.getCardUsingRule());
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void showError() {
        try {
            // Hides the content and shows the error panel; noRegulationText is hidden here just as
            // in showContent.
            regulationView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            noRegulationText.setVisibility(View.GONE);
            // Stops a spinner that a pull may have started.
            refreshLayout2.setRefreshing(false);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void showContent() {
        try {
            // Mirror of showError: content visible, error panel hidden, spinner stopped.
            regulationView.setVisibility(View.VISIBLE);
            noRegulationText.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            refreshLayout2.setRefreshing(false);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    //endregion

    //region Implement from BaseView
    @Override
    public void showMessage(String message) {
        try {
            // Messages from the presenter layer appear as a custom toast on the hosting activity.
            CustomToast.showMessage(getActivity(), message);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
    //endregion

    //region get layout
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regulation_detail;
    }
    //endregion

    //region create presenter
    @Override
    protected RegulationDetailPresenterImpl createPresenter() {
        // The presenter gets this fragment as its view, so its showRule, showContent and showError
        // calls come back here.
        return new RegulationDetailPresenterImpl(this);
    }
    //endregion
}
