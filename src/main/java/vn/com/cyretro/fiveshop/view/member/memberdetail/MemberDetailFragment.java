/*
 * Shows one membership card: shop and holder name, points, card color, barcode, card date, total
 * amount and a line converting points to money. initData reads the membership id and company code
 * and asks the presenter to load. The presenter answers through showContent, showCardDetail,
 * showError and showSwitchDialog. Swipe-to-refresh and the error view's reload button start the
 * same load again. bindViews turns the refresh indicator on, and only showContent or showError
 * turn it off. Tapping the card opens a code dialog for the card number that showCardDetail saved.
 */
package vn.com.cyretro.fiveshop.view.member.memberdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MvpFragment;
import vn.com.cyretro.fiveshop.entity.MemberCardDetail;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.member.membercarddetail.SwitchToLomasDialogFragment;
import vn.com.cyretro.fiveshop.view.member.usecode.MembershipCodeDialog;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;

public class MemberDetailFragment extends MvpFragment<MemberDetailPresenterImpl> implements MemberDetailView, View.OnClickListener {
    private TextView shopNameText, contentCardText, pointsText, barCodeText, totalAmountText,
            cardDateText, limitText, fullNameText, reloadButton, scoreText;
    private ImageView barCodeImage;
    private LinearLayout contentView;
    private RelativeLayout errorView, noDataView, logoContainer;
    private CardView cardView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Read in initData and passed to every load: the first one, swipe refresh and the reload
     * button.
     */
    private long membershipId;
    private View dividerView;
    /**
     * companyCode comes from the arguments and is passed to the switch dialog. memberCardNo stays
     * null until showCardDetail sets it to the card number or to the user's membership code.
     */
    private String companyCode, memberCardNo;

    private void setReloadListener() {
        reloadButton.setOnClickListener(this);
    }

    private void setupListeners() {
        try {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Reloads the same membership id; showContent or showError stops the
                        // indicator that the swipe started.
                        presenter.loadCardDetail(membershipId);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
            });
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Uses memberCardNo as showCardDetail last set it; before the first
                        // successful load it is still null.
                        MembershipCodeDialog membershipCodeDialog = MembershipCodeDialog.newInstance(memberCardNo);
                        membershipCodeDialog.setCancelable(true);
                        membershipCodeDialog.showDialog(getFragmentManager());
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Keep
    public static MemberDetailFragment newInstance(long membershipId, String companyCode) {
        MemberDetailFragment fragment = new MemberDetailFragment();
        Bundle args = new Bundle();
        args.putLong("MEMBERSHIP_ID", membershipId);
        args.putString("COMPANY_CODE", companyCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        try {
            if (getArguments() != null) {
                membershipId = getArguments().getLong("MEMBERSHIP_ID");
                companyCode = getArguments().getString("COMPANY_CODE");
                // The result arrives later, on the main thread, through the view callbacks below.
                presenter.loadCardDetail(membershipId);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected void bindViews(View v) {
        try {
            shopNameText = v.findViewById(R.id.tv_name_shop);
            contentCardText = v.findViewById(R.id.tv_content_card);
            pointsText = v.findViewById(R.id.tv_points);
            cardView = v.findViewById(R.id.view_card);
            barCodeText = v.findViewById(R.id.tvBarCode);
            barCodeImage = v.findViewById(R.id.iv_barcode);
            totalAmountText = v.findViewById(R.id.tvTotalAmount);
            cardDateText = v.findViewById(R.id.tvCardDate);
            limitText = v.findViewById(R.id.tvLimit);
            fullNameText = v.findViewById(R.id.tvFullName);
            reloadButton = v.findViewById(R.id.tvReload);
            contentView = v.findViewById(R.id.viewContent);
            errorView = v.findViewById(R.id.viewCommonError);
            noDataView = v.findViewById(R.id.viewNoData);
            swipeRefresh = v.findViewById(R.id.swRefreshMemberDetail);
            logoContainer = v.findViewById(R.id.rlLogoContainer);
            dividerView = v.findViewById(R.id.view);
            scoreText = v.findViewById(R.id.tvScoreContent);
            // Turns the indicator on before the first load so the screen looks busy until
            // showContent or showError.
            startRefreshing();
            setupListeners();
            setReloadListener();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void showMessage(String message) {
        try {
            CustomToast.showMessage(getActivity(), message);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void showSwitchDialog(String shopName) {
        try {
            // Passes the company code read in initData, so the dialog's link carries the same
            // company as this card. getParentFragmentManager is the manager this fragment was
            // added through; inside the card detail pager, that is the host's child manager.
            SwitchToLomasDialogFragment.newInstance(shopName, companyCode).showDialog(getParentFragmentManager());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void showCardDetail(MemberCardDetail memberCardDetail) {
        try {
            // A null detail changes nothing; the presenter only calls this with non-null data.
            if (memberCardDetail != null) {
                logoContainer.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                shopNameText.setText(memberCardDetail.getShopName());
                fullNameText.setText(memberCardDetail.getFullName());
                contentCardText.setText(memberCardDetail.getMembershipCardName());
                pointsText.setText(String.format(getString(R.string.point_label), String.valueOf(memberCardDetail.getAvailablePoint())));
                // An empty color falls back to colorPrimary. Any other value must be a string
                // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB. Otherwise parseColor
                // throws, and the catch skips every field below.
                if (AppUtils.isNullOrEmpty(memberCardDetail.getMembershipCardColor())) {
                    cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else {
                    cardView.setCardBackgroundColor(Color.parseColor(memberCardDetail.getMembershipCardColor()));
                }
                memberCardNo = memberCardDetail.getMemberCardNo();
                // When the card has no number, the logged-in user's membership code is used
                // instead for the barcode, its caption and the code dialog.
                if (AppUtils.isNullOrEmpty(memberCardNo)) {
                    memberCardNo = UserInfo.getUserInfo().getMembershipCode();
                }
                AppUtils.generateBarCode(getContext(), memberCardNo, barCodeImage, 0);
                barCodeText.setText(memberCardNo);
                cardDateText.setText(AppUtils.formatDate(memberCardDetail.getCardDate(), "dd/MM/yyyy"));
                totalAmountText.setText(AppUtils.formatMoney(String.valueOf(memberCardDetail.getTotalAmount())));
                // More than one conversion point picks the _s format string, and one or fewer
                // picks the other one. Both get the point count and the formatted amount, so 10
                // points and 1000 use the _s format.
                if (memberCardDetail.getTranslationPoint() > 1) {
                    limitText.setText(String.format(getString(R.string.member_card_detail_format_preferential_s), String.valueOf(memberCardDetail.getTranslationPoint()), AppUtils.formatCurrency(memberCardDetail.getTranslationAmount(), "")));
                } else {
                    limitText.setText(String.format(getString(R.string.member_card_detail_format_preferential), String.valueOf(memberCardDetail.getTranslationPoint()), AppUtils.formatCurrency(memberCardDetail.getTranslationAmount(), "")));
                }
                // Converts the available points to money at the card's rate: amount times
                // available points, divided by conversion points with integer division. Example:
                // amount 1000, 25 available points and 10 conversion points give 25000 / 10 =
                // 2500. With 0 or fewer conversion points the division is skipped, so nothing
                // divides by zero and the result stays amount times points.
                long payment = memberCardDetail.getTranslationAmount() * memberCardDetail.getAvailablePoint();
                if (memberCardDetail.getTranslationPoint() > 0) {
                    payment = payment / memberCardDetail.getTranslationPoint();
                }
                String point = String.valueOf(memberCardDetail.getAvailablePoint());
                String money = AppUtils.formatCurrency(payment, "");
                // This line always uses the _s format, whatever the point count is.
                String content = String.format(getString(R.string.member_card_detail_format_preferential_s), point, money);
                SpannableStringBuilder spannable = new SpannableStringBuilder(content);
                // Colors the first occurrence of the point text and of the money text with
                // colorPrimary. indexOf searches the whole formatted string, so each span covers
                // wherever that text first appears.
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), content.indexOf(point),
                        content.indexOf(point) + point.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), content.indexOf(money),
                        content.indexOf(money) + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                scoreText.setText(spannable);
            }

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void showError() {
        try {
            contentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            stopRefreshing();

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void showContent() {
        try {
            contentView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            stopRefreshing();

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected MemberDetailPresenterImpl createPresenter() {
        return new MemberDetailPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_detail;
    }

    public void stopRefreshing() {
        try {
            swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tvReload:
                    try {
                        presenter.loadCardDetail(membershipId);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Called from bindViews before any load starts.
     */
    public void startRefreshing() {
        try {
            swipeRefresh.setRefreshing(true);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
