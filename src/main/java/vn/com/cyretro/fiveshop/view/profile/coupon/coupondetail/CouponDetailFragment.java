/*
 * Shows the details of one coupon handed to it through the fragment arguments, under a collapsing
 * app bar. newInstance stores the coupon as a parcelable, and initData reads it back. initData
 * then either fills the text and image views through bindData or leaves the screen with
 * onBackPressed when no coupon is found. bindViews looks up every view and sets up the toolbar,
 * the collapsing title and the elevation listener. bindData writes into the view fields that
 * bindViews assigns, so those lookups must already be done when it runs. Each step catches and
 * logs its own exceptions instead of passing them to the caller.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupondetail;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.enums.ImageType;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MvpFragment;
import vn.com.cyretro.fiveshop.entity.Coupon;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class CouponDetailFragment extends MvpFragment<CouponDetailPresenter> implements CouponDetailView {

    private Toolbar toolbar;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private View elevationView;

    private ImageView detailImage;
    private TextView shopNameText, couponContentText, expiryDateText, detailText;

    /**
     * Set only from the arguments in initData and null before that; bindData backs out of the
     * screen whenever it is still null.
     */
    private Coupon coupon;

    @Override
    protected CouponDetailPresenter createPresenter() {
        // The presenter gets this fragment as its CouponDetailView.
        return new CouponDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_detail;
    }

    /**
     * The coupon is stored under the key "COUPON_DETAIL", which is the same literal initData
     * reads, so the two must change together; the Bundle needs the coupon as a Parcelable.
     */
    public static CouponDetailFragment newInstance(Coupon coupon) {

        CouponDetailFragment fragment = new CouponDetailFragment();
        Bundle b = new Bundle();
        b.putParcelable("COUPON_DETAIL", coupon);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initData() {
        try {
            // Missing arguments and a missing coupon are handled the same way: the screen is
            // popped and bindData is never called.
            if (getArguments() != null) {
                this.coupon = getArguments().getParcelable("COUPON_DETAIL");

                if (this.coupon == null) {
                    getActivity().onBackPressed();
                } else {
                    bindData();
                }
            } else {
                getActivity().onBackPressed();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }


    public void bindData() {
        try {
            if (this.coupon != null) {
                this.shopNameText.setText(this.coupon.getShopName());
                this.couponContentText.setText(this.coupon.getPromotionName());
                // The text is built from the coupon's apply-from and apply-to dates through the
                // shared formatter, the same one the list rows use.
                this.expiryDateText.setText(AppUtils.formatDateRange(getContext(), this.coupon.getApplyFromDate(), this.coupon.getApplyToDate()));
                this.detailText.setText(this.coupon.getApplyCondition());

                // The image is requested at the full display width and three quarters of it in
                // height, using integer math; for example, a width of 1081 px gives 3243 / 4,
                // which is 810 px high.
                ViewUtils.loadImageUrl(this.detailImage, ImageUploadClient.getCompanyImageUrl(
                        ImageType.Promotion,
                        coupon.getCompanyCode(),
                        coupon.getPromotionPhotoName(),
                        AppUtils.getDisplayWidth(getActivity()),
                        (AppUtils.getDisplayWidth(getActivity()) * 3) / 4,
                        false));
            } else {
                // bindData is public, so it repeats the null check itself instead of relying on
                // initData having done it.
                getActivity().onBackPressed();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected void bindViews(View view) {
        try {
            // These ids must exist in fragment_coupon_detail; if a lookup returns null, the setup
            // calls below throw, and the catch logs the error.
            this.toolbar = view.findViewById(R.id.toolbar);
            this.appBar = view.findViewById(R.id.appbar);
            this.collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
            this.elevationView = view.findViewById(R.id.viewElevation);

            this.detailImage = view.findViewById(R.id.ivDetail);

            this.shopNameText = view.findViewById(R.id.tvShopName);
            this.couponContentText = view.findViewById(R.id.tvCouponContent);
            this.expiryDateText = view.findViewById(R.id.tvExPityDate);
            this.detailText = view.findViewById(R.id.tvDetail);

            // The toolbar has to be bound before setupCollapsingToolbar runs, because that method
            // reads the toolbar's inset.
            setupToolbar();
            setupCollapsingToolbar();
            initAppBarScroll();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    public void setupCollapsingToolbar() {
        try {
            this.collapsingToolbar.setTitle(getString(R.string.label_detail_coupon));
            this.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBarExpanded);
            this.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
            this.collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
            // The right padding equals the toolbar's start inset with navigation plus 30 raw
            // pixels; for example, an inset of 72 px gives 102 px.
            this.collapsingToolbar.setPadding(0, 0, this.toolbar.getContentInsetStartWithNavigation() + 30, 0);
            // getDimension returns a float in pixels, and the cast drops the fraction, so 40.5 px
            // becomes 40.
            this.collapsingToolbar.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big_2));
            this.collapsingToolbar.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_big));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void setupToolbar() {
        try {
            this.toolbar.setNavigationIcon(R.drawable.ic_back_black);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The back action runs only while the fragment still has a fragment
                        // manager and an activity, so a tap after the fragment is detached does
                        // nothing.
                        if (getFragmentManager() != null && getActivity() != null) {
                            getActivity().onBackPressed();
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

    /**
     * Shows the elevation view only while the app bar is fully collapsed.
     */
    private void initAppBarScroll() {
        try {
            // No listener is added if either view is missing from the layout.
            if (elevationView != null && appBar != null) {
                appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        try {
                            // verticalOffset is 0 when the bar is fully expanded and moves toward
                            // minus the total scroll range as it collapses. With a range of 400,
                            // an offset of -400 shows the view, while -399 hides it. INVISIBLE
                            // keeps the view's layout space.
                            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                                elevationView.setVisibility(View.VISIBLE);
                            } else {
                                elevationView.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Messages sent from the presenter are not shown anywhere on this screen.
     */
    @Override
    public void showMessage(String message) {
    }
}
