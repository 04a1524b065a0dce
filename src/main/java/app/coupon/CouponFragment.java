/*
 * Builds the coupon screen: a collapsing app bar with a back button over a tabbed pager of three
 * coupon lists, one each for unused, expired and used coupons. bindViews looks up the views and
 * then configures the toolbar, the collapsing title and the app bar offset listener. initData then
 * builds the pager adapter and links the tabs, so it relies on the fields that bindViews assigned.
 * Each step catches and logs its own exceptions instead of failing the screen.
 */
package app.coupon;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes.CouponTypesFragment;
import app.enums.CouponStatus;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MvpFragment;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Fragment hiển thị thông tin voucher
 */
public class CouponFragment extends MvpFragment<CouponPresenter> implements CouponView {
  
  private CouponPagerAdapter pagerAdapter;
  private ViewPager                mViewPager;
  private TabLayout                tabLayout;
  private AppBarLayout             appBar;
  private Toolbar                  toolbar;
  private CollapsingToolbarLayout  collapsingToolbar;
  /**
   * Made visible only while the app bar is fully collapsed; the offset listener toggles it.
   */
  private View                     elevationView;
  
  /**
   * Registers the offset listener only when both the elevation view and the app bar were found;
   * otherwise the elevation view keeps whatever visibility the layout gave it.
   */
  private void setupAppBarListener() {
    try {
      if (elevationView == null || appBar == null) {
        return;
      }
      appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
          // verticalOffset runs from 0 when expanded down to minus the total scroll range when
          // collapsed; with a range of 300, an offset of -300 shows the view and -299 hides it.
          try {
            // Show the elevation view only when the app bar is fully collapsed.
            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
              elevationView.setVisibility(View.VISIBLE);
            } else {
              // INVISIBLE rather than GONE keeps the view's space, so toggling it does not shift
              // the layout.
              elevationView.setVisibility(View.INVISIBLE);
            }
          } catch (Exception ex) {
            AppUtils.logException(ex);
          }
        }
      });
    } catch (Exception e) {
      AppUtils.logException(e);
    }
  }
  
  
  /**
   * The flag is kept in the arguments bundle under KEY_OPEN_FROM_NOTI, which the framework
   * restores when the fragment is recreated.
   */
  public static CouponFragment newInstance(boolean isOpenFromNotification) {
    Bundle bundle = new Bundle();
    CouponFragment fragment = new CouponFragment();
    bundle.putBoolean("KEY_OPEN_FROM_NOTI", isOpenFromNotification);
    fragment.setArguments(bundle);
    return fragment;
  }
  
  
  @Override
  protected void initData() {
    try {
      // The child fragment manager is used because the pages are fragments nested inside this one.
      pagerAdapter = new CouponPagerAdapter(getChildFragmentManager());
      
      // Pages are added in tab order: position 0 unused, 1 expired, 2 used. Each page is given the
      // status value it should list.
      pagerAdapter.addFragment(
          CouponTypesFragment.newInstance(CouponStatus.UnUsed.getValue()),
          getString(R.string.coupon_label_up_to_date));
      pagerAdapter.addFragment(
          CouponTypesFragment.newInstance(CouponStatus.Expired.getValue()),
          getString(R.string.coupon_label_out_of_date));
      pagerAdapter.addFragment(
          CouponTypesFragment.newInstance(CouponStatus.Used.getValue()),
          getString(R.string.coupon_label_used));
      
      mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
      mViewPager.setAdapter(pagerAdapter);
      // With three pages, a limit of 3 keeps every page alive while switching tabs, so none is
      // torn down and rebuilt.
      mViewPager.setOffscreenPageLimit(3);
      // Creates one tab per page, labelled from the adapter's titles.
      tabLayout.setupWithViewPager(mViewPager);
      toolbar.setNavigationIcon(R.drawable.ic_back_black);
    } catch (Exception e) {
      AppUtils.logException(e);
    }
  }
  
  /**
   * Has no null checks of its own. A missing view throws to the caller; in bindViews that is
   * caught and logged, and the app bar listener setup is skipped.
   */
  public void setupCollapsingToolbar() {
    collapsingToolbar.setTitle(getString(R.string.label_title_coupon));
    collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBarExpanded);
    collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
    collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
    // Right padding is the toolbar's start inset with navigation plus 30 raw pixels, not scaled by
    // density.
    collapsingToolbar.setPadding(0, 0, toolbar.getContentInsetStartWithNavigation() + 30, 0);
    // getDimension returns pixels as a float and the cast truncates, so for example 24.75 becomes
    // 24.
    collapsingToolbar.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big_2));
    collapsingToolbar.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_big));
  }
  public void setupToolbar(){
    toolbar.setNavigationIcon(R.drawable.ic_back_black);
    toolbar.setNavigationOnClickListener (new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        // Back is forwarded to the host activity only while the fragment is still attached; a
        // click after detaching does nothing.
        if (getFragmentManager() != null) {
          if (getActivity() != null) {
            getActivity().onBackPressed();
          }
        }
      }
    });
  }
  @Override
  protected void bindViews(View view) {
    // The views are looked up first because the three setup calls below read these fields. If one
    // setup call throws, the remaining steps are skipped.
    try {
      toolbar = view.findViewById(R.id.toolbar);
      appBar = view.findViewById(R.id.appbar);
      collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
      mViewPager = view.findViewById(R.id.mViewPager);
      elevationView = view.findViewById(R.id.viewElevation);
      tabLayout = view.findViewById(R.id.tabs);
      setupToolbar();
      setupCollapsingToolbar();
      setupAppBarListener();
    } catch (Exception e) {
      AppUtils.logException(e);
    }
  }
  
  @Override
  public void showMessage(String message) {
  
  }
  
  @Override
  protected CouponPresenter createPresenter() {
    // Passes this fragment to the presenter as its view.
    return new CouponPresenter(this);
  }
  
  @Override
  protected int getLayoutId() {
    // Layout holding the ids that bindViews looks up.
    return R.layout.fragment_coupon;
  }
}
