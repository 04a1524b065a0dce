/*
 * Lists one promotion's summary, a title row and its coupon codes in a RecyclerView driven by a
 * MultiTypeAdapter. A Coupon passed in the arguments fills the summary at once. CouponUsePresenter
 * then fetches the full detail by promotion id and calls showCouponDetail, which rebuilds the
 * whole list. The fragment is also the listener for two binders: the promotion row's detail link
 * navigates to CouponDetailFragment, and a second tap on the expanded code opens
 * MembershipCodeDialog.
 */
package app.coupon.usecode;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.view.profile.coupon.coupondetail.CouponDetailFragment;
import vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes.CouponSelectListener;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseListFragment;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.entity.Coupon;
import vn.com.cyretro.fiveshop.view.member.usecode.MembershipCodeDialog;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.FragmentUtils;

public class CouponUseFragment extends BaseListFragment<CouponUsePresenter> implements CouponDetailView, CouponSelectListener, CodeSelectListener {
    private long promotionId;

    /**
     * Get instance.
     *
     * @return instance
     */
    public static CouponUseFragment newInstance(Coupon coupon, long promotionId) {
        CouponUseFragment fragment = new CouponUseFragment();
        Bundle bundle = new Bundle();
        // The promotion id is always stored; the coupon is optional and only lets the summary
        // appear before loading finishes.
        bundle.putLong("PROMOTION_ID", promotionId);
        if (coupon != null) {
            bundle.putParcelable("COUPON_DETAIL", coupon);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        try {
            // Results arrive asynchronously through showCouponDetail, not as a return value.
            presenter.loadCouponDetail(promotionId);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_profile_use_code;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected CouponUsePresenter createPresenter() {
        return new CouponUsePresenter(this);
    }

    @Override
    protected void initListeners() {
        try {
            if (getArguments() != null) {
                promotionId = getArguments().getLong("PROMOTION_ID");
                Coupon coupon = getArguments().getParcelable("COUPON_DETAIL");
                if (coupon != null) {
                    // Clearing first keeps a reused list from duplicating the summary and title
                    // rows.
                    items.clear();
                    items.add(new CouponPromotionItem(coupon));
                    items.add(new CouponTitleItem());
                    collapsingToolbar.setTitle(coupon.getShopName());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // With no arguments there is no promotion to show, so the screen backs out.
                getActivity().onBackPressed();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void setupViews(View rootView) {
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter();
    }

    @Override
    protected void setAdapter(MultiTypeAdapter adapter) {
        try {
            // Each item class is mapped to one binder, and the fragment itself acts as the select
            // listener for both the promotion and the code rows.
            adapter.register(CouponPromotionItem.class, new CouponPromotionBinder(this, getContext()));
            adapter.register(CouponCodeItem.class, new CouponCodeBinder(getContext(), this));
            adapter.register(CouponTitleItem.class, new CouponTitleBinder());

        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void showCouponDetail(Coupon coupon) {
        try {
            // The list is cleared even for a null coupon, so a failed load leaves only the empty
            // state and drops any summary shown from the arguments.
            this.items.clear();
            if (coupon != null) {
                // The count shown is overwritten with the number of codes actually returned, or 0
                // when the list is null.
                coupon.setCouponCodeCount(coupon.getListCouponCodes() != null ? coupon.getListCouponCodes().size() : 0);
                this.items.add(new CouponPromotionItem(coupon));
                this.items.add(new CouponTitleItem());

                this.collapsingToolbar.setTitle(coupon.getShopName());

                // Codes follow the summary and title, so with three codes the list holds five
                // items and the first code sits at position 2.
                if (coupon.getListCouponCodes() != null && coupon.getListCouponCodes().size() > 0) {
                    // The first code starts expanded
                    for (int index = 0; index < coupon.getListCouponCodes().size(); index++) {
                        if (index == 0) {
                            this.items.add(new CouponCodeItem(coupon.getListCouponCodes().get(index), true));
                        } else {
                            this.items.add(new CouponCodeItem(coupon.getListCouponCodes().get(index), false));
                        }
                    }
                }
            }
            // Runs after the list has its final contents, so the empty state reflects this call's
            // result.
            updateEmptyState();
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onCouponSelected(Coupon coupon) {
        try {
            // Opens the detail screen for the coupon whose detail link was tapped in the promotion
            // row.
            FragmentUtils.navigateMainActivity(getActivity(), CouponDetailFragment.newInstance(coupon), false, false);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void showUseCodeDialog(String couponCode) {
        try {
            // Reached only when the already expanded code row is tapped again.
            MembershipCodeDialog dialog = MembershipCodeDialog.newInstance(couponCode);
            dialog.setCancelable(true);
            dialog.showDialog(getFragmentManager());
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

}
