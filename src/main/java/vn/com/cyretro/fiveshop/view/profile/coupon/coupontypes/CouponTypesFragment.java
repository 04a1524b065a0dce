/*
 * Lists coupons of one status type, page by page. newInstance stores the type in the arguments,
 * initViews reads it back, and requestData sends it with the paging values to CouponApi. initData
 * first fills the list with shimmer placeholders sized to the screen, and bindResult appends a
 * CouponItem followed by a DividerItem for each returned coupon. setAdapter registers a binder for
 * each item class on the MultiTypeAdapter. Row taps come back to onCouponSelected, which opens the
 * use screen for unused coupons and the detail screen for every other type.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import app.enums.CouponStatus;
import app.decor.DividerAdapter;
import app.decor.DividerItem;
import app.shimmer.CouponShimmerAdapter;
import vn.com.cyretro.fiveshop.view.profile.coupon.coupondetail.CouponDetailFragment;
import app.coupon.usecode.CouponUseFragment;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BasePagingFragment;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.entity.Coupon;
import vn.com.cyretro.fiveshop.entity.reponse.CouponProfileResponse;
import vn.com.cyretro.fiveshop.worker.network.CouponApi;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ExtraKeys;
import vn.com.cyretro.fiveshop.worker.util.FragmentUtils;

public class CouponTypesFragment extends BasePagingFragment<CouponTypesPresenter, CouponProfileResponse> implements CouponTypesView, CouponSelectListener {

    /**
     * Read from the arguments in initViews; it stays 0 if no arguments were set.
     */
    private int couponType;

    @Override
    protected CouponTypesPresenter createPresenter() {
        return new CouponTypesPresenter(this);
    }

    @Override
    public void showMessage(String message) {

    }

    public static CouponTypesFragment newInstance(int couponType) {

        Bundle b = new Bundle();
        CouponTypesFragment fragment = new CouponTypesFragment();
        b.putInt(ExtraKeys.couponType, couponType);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    protected void initViews() {
        try {
            if (getArguments() != null) {
                this.couponType = getArguments().getInt(ExtraKeys.couponType);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected void initData() {
        try {

            // Estimates how many placeholder rows fit, plus one. For example, a width of 1080 px
            // minus 450 px, divided by a 200 px shimmer width, gives 3, and adding 1 makes 4
            // placeholders.
            int countShimmer = Math.round((AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(150)) / getResources().getDimensionPixelOffset(R.dimen.shimmer_notification_width)) + 1;

            for (int i = 0; i < countShimmer; i++) {
                // The fully qualified name is needed because this package has its own CouponItem
                // class for real rows.
                this.items.add(new app.shimmer.CouponItem());
            }
            // Without this notify call, the added placeholders would not show until the next data
            // change.
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_types;
    }

    /**
     * Uses the same shimmer class as the initial placeholders, which is registered in setAdapter.
     */
    @Override
    protected Object createLoadingItem() {
        return new app.shimmer.CouponItem();
    }

    @Override
    protected Observable<CouponProfileResponse> requestData(int limit, int currentPage, String token, String searchKey) {
        // searchKey is not passed on; the stored coupon type goes to the API along with the limit,
        // page and token.
        return CouponApi.getInstance().getCouponProfile(limit, currentPage, token, this.couponType);
    }

    @Override
    protected void setupViews(View view) {

    }

    @Override
    protected void setAdapter(MultiTypeAdapter adapter) {
        try {
            // MultiTypeAdapter picks a binder by the item's class; this fragment is the listener
            // for coupon taps.
            adapter.register(CouponItem.class, new CouponAdapter(getContext(), this));
            adapter.register(DividerItem.class, new DividerAdapter());
            adapter.register(app.shimmer.CouponItem.class, new CouponShimmerAdapter());
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected void bindResult(CouponProfileResponse response) {
        try {
            // A failed response, a null response or null data adds no rows.
            if (response != null && response.isSuccess() && response.getData() != null) {
                for (Coupon item : response.getData()) {
                    // Every coupon is followed by a divider, the last one included, so 2 coupons
                    // add 4 items.
                    this.items.add(new CouponItem(item));
                    this.items.add(new DividerItem());
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }


    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onCouponSelected(Coupon coupon) {
        try {
            // Only the UnUsed status opens the use screen, which gets the coupon together with its
            // promotion id; every other status opens the read-only detail screen.
            if (this.couponType == CouponStatus.UnUsed.getValue()) {
                FragmentUtils.navigateMainActivity(getActivity(), CouponUseFragment.newInstance(coupon, coupon.getPromotionId()), false, false);
            } else {
                FragmentUtils.navigateMainActivity(getActivity(), CouponDetailFragment.newInstance(coupon), false, false);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // LinearLayoutManager built from a context lays rows out vertically.
        return new LinearLayoutManager(getContext());
    }
}
