/*
 * Shows the detail screen for one membership card, with two tabs: member details and regulations.
 * Each tab is a child fragment built from the membership id and company code in this fragment's
 * arguments. initData uses the views found by bindViews to build the pager and to wire the tabs,
 * the toolbar and the transactions button. Last, it adds the app bar listener that toggles an
 * elevation view. The transactions button shows only while the first tab is selected, and it opens
 * the transaction screen for the same membership id.
 */
package vn.com.cyretro.fiveshop.view.member.membercarddetail;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MvpFragment;
import vn.com.cyretro.fiveshop.view.member.memberdetail.MemberDetailFragment;
import vn.com.cyretro.fiveshop.view.member.regulationdetail.RegulationDetailFragment;
import vn.com.cyretro.fiveshop.view.member.transactiondetail.TransactionDetailFragment;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.FragmentUtils;

public class MemberCardDetailFragment extends MvpFragment<MemberCardDetailPresenterImpl> implements MemberCardDetailView, View.OnClickListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private MemberCardPagerAdapter pagerAdapter;
    private View elevationView;
    public TextView transactionsButton;
    /**
     * Both values are read once from the arguments in initData; onClick uses membershipId again to
     * open the transaction screen.
     */
    private long membershipId;
    private String companyCode;

    /**
     * Shows the transactions button only at position 0, the member page that initData adds first;
     * any other tab hides it. The listener is attached after setupWithViewPager, so until the
     * first tab change the button keeps the visibility the layout gives it.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0) {
                transactionsButton.setVisibility(View.VISIBLE);
            } else {
                transactionsButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };


    /**
     * It looks up the elevation view through getView(), so it must run after the fragment's view
     * exists. The listener fires as the app bar scrolls, with verticalOffset going from 0 when
     * fully expanded down to minus the total scroll range when fully collapsed.
     */
    private void setupAppBarOffsetListener() {
        try {
            elevationView = getView().findViewById(R.id.viewElevation);
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    try {
                        // For example, with a total scroll range of 300, an offset of -300 shows
                        // the elevation view, while -299 or 0 hides it. INVISIBLE keeps the view's
                        // layout space, so nothing shifts.
                        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                            //  If it's fully scrolled, show view elevation.
                            elevationView.setVisibility(View.VISIBLE);
                        } else {
                            //  Not fully scrolled, so hide elevation.
                            elevationView.setVisibility(View.INVISIBLE);
                        }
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
    public static MemberCardDetailFragment newInstance(long membershipId, String companyCode) {
        MemberCardDetailFragment fragment = new MemberCardDetailFragment();
        Bundle args = new Bundle();
        args.putLong("MEMBERSHIP_ID", membershipId);
        args.putString("COMPANY_CODE", companyCode);
        fragment.setArguments(args);
        return fragment;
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
    protected MemberCardDetailPresenterImpl createPresenter() {
        return new MemberCardDetailPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_member_card;
    }

    @Override
    protected void bindViews(View v) {
        try {
            viewPager = v.findViewById(R.id.mViewPager);
            tabLayout = v.findViewById(R.id.tabs);
            toolbar = v.findViewById(R.id.toolbar);
            appBar = v.findViewById(R.id.appbar);
            collapsingToolbar = v.findViewById(R.id.collapsing_toolbar);
            transactionsButton = v.findViewById(R.id.btnTransactionsDetail);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected void initData() {
        try {
            // Without arguments the screen has no card to show, so it shows a generic error toast
            // and goes back instead.
            if (getArguments() != null) {
                membershipId = getArguments().getLong("MEMBERSHIP_ID");
                companyCode = getArguments().getString("COMPANY_CODE");
                // Tab order follows add order: member details at index 0 and regulations at 1. The
                // tab listener relies on that order.
                pagerAdapter = new MemberCardPagerAdapter(getChildFragmentManager());
                pagerAdapter.addFragment(MemberDetailFragment.newInstance(membershipId, companyCode), getString(R.string.member_label));
                pagerAdapter.addFragment(RegulationDetailFragment.newInstance(companyCode), getString(R.string.regulation_label));
                // With two pages the limit is 2, so neither page is destroyed when the user
                // switches tabs.
                viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                toolbar.setNavigationIcon(R.drawable.ic_back_black);
                tabLayout.addOnTabSelectedListener(tabSelectedListener);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click can arrive after the fragment has been detached, so both are
                        // checked before the activity is asked to go back.
                        if (getFragmentManager() != null && getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
                collapsingToolbar.setTitle(getString(R.string.card_detail_label));
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBarExpanded);
                collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
                // Pads the right side by the toolbar's start inset with a navigation icon plus 30
                // pixels. This narrows the collapsed title area on the right about as much as the
                // icon narrows it on the left.
                collapsingToolbar.setPadding(0, 0, toolbar.getContentInsetStartWithNavigation() + 30, 0);
                collapsingToolbar.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big_2));
                collapsingToolbar.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_big));
                transactionsButton.setOnClickListener(this);
                // Runs last because it needs the fragment's root view and the bound app bar.
                setupAppBarOffsetListener();
            } else {
                CustomToast.showMessage(getContext(), getString(R.string.common_label_error));
                getActivity().onBackPressed();
            }

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            AppUtils.logClick(v);
            switch (v.getId()) {
                case R.id.btnTransactionsDetail:
                    FragmentUtils.navigateMainActivity(getActivity(), TransactionDetailFragment.newInstance(membershipId), false, false);
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
