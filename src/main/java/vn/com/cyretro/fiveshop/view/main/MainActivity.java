/*
 * Hosts the app's four bottom tabs in a pager and keeps the pager and the bottom bar on the same
 * index. A page change selects the matching bar item, and a bar tap moves the pager. Each page is
 * a TabFragment that stacks child screens. showScreen pushes a screen into the current tab and
 * onBackPressed pops one, and both slide the bottom bar away or back, as does a layout listener
 * that watches for the soft keyboard. initViews wires all of this, then refreshes user info,
 * registers the device for push and shows a what's-new dialog when needed. Notification intents
 * delivered through onNewIntent are routed by type, and EventBus events handle logout, language
 * change and point confirmation.
 */
package vn.com.cyretro.fiveshop.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;

import app.enums.DevicePlatform;
import app.enums.NotificationType;
import app.enums.TabType;
import app.notice.NotificationHolder;
import app.notice.LogoutEvent;
import app.notice.LanguageChangedEvent;
import app.notice.UserInfoUpdatedEvent;
import app.bill.detail.BillDetailFragment;
import app.coupon.usecode.CouponUseFragment;
import app.dialog.WhatNewDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseLayoutActivity;
import vn.com.cyretro.fiveshop.base.NestedResultFragment;
import vn.com.cyretro.fiveshop.base.TabFragment;
import vn.com.cyretro.fiveshop.customview.CustomViewPager;
import vn.com.cyretro.fiveshop.customview.MyBottomNavigationView;
import vn.com.cyretro.fiveshop.entity.ConfirmUsePointNotification;
import vn.com.cyretro.fiveshop.entity.Coupon;
import vn.com.cyretro.fiveshop.entity.NotificationGivenCouponCodes;
import vn.com.cyretro.fiveshop.entity.NotificationMembershipHistory;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.GetUserInfoResponse;
import vn.com.cyretro.fiveshop.entity.request.RegisterDeviceParam;
import vn.com.cyretro.fiveshop.view.bill.listbill.ListBillFragment;
import vn.com.cyretro.fiveshop.view.common.login.LoginActivity;
import vn.com.cyretro.fiveshop.view.member.MemberFragment;
import vn.com.cyretro.fiveshop.view.member.membercarddetail.MemberCardDetailFragment;
import vn.com.cyretro.fiveshop.view.member.usecode.ConfirmUsePointActivity;
import vn.com.cyretro.fiveshop.view.notification.NotificationFragment;
import vn.com.cyretro.fiveshop.view.profile.menu.ProfileFragment;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.FragmentUtils;

public class MainActivity extends BaseLayoutActivity {

    /**
     * Pager holding one TabFragment per tab; its current item is what currentTabFragment,
     * showScreen and onBackPressed treat as the active tab.
     */
    private CustomViewPager tabPager;
    private MyBottomNavigationView bottomBar;
    private View bottomShadow;
    private TabPagerAdapter tabAdapter;
    private LinearLayout rootLayout;
    /**
     * Intent still waiting for notification handling. It is set from getIntent in initViews and
     * replaced in onNewIntent, and handleNotificationIntent clears it on every path.
     */
    private Intent launchIntent = null;
    /**
     * Written only by the keyboard layout listener and read by that listener's delayed runnable.
     */
    private boolean keyboardVisible;

    /**
     * Keeps the bar's selection in step with the pager, including when the pager moves by itself,
     * as when onBackPressed jumps to tab 0.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            try {
                selectTab(position);
                TabType tabType = bottomBar.getTabTypeAt(position);
                // getTabTypeAt may return null for a position with no bar tab; a switch on a null
                // enum throws, so it returns first.
                if (tabType == null) {
                    return;
                }
                switch (tabType) {
                    case Tab_Member:
                        break;
                    case Tab_Bill:
                        break;
                    case Tab_Notification:
                        break;
                    case Tab_Profile:
                        break;
                }
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * A bar tap moves the pager without the slide animation; the page listener above then selects
     * that same item on the bar. True is returned even when setCurrentItem threw.
     */
    private MyBottomNavigationView.OnItemSelectedListener itemSelectedListener = new MyBottomNavigationView.OnItemSelectedListener() {

        @Override
        public boolean onItemSelected(int position) {
            try {
                tabPager.setCurrentItem(position, false);

            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
            return true;
        }
    };

    private MyBottomNavigationView.OnItemReselectedListener itemReselectedListener = new MyBottomNavigationView.OnItemReselectedListener() {
        @Override
        public void onItemReselected(final TabType tabType) {
            try {
                // Tapping the tab that is already selected pops the current tab's child screens
                // through FragmentUtils; only a returned count of zero or below reaches the
                // per-tab switch.
                int backCount = FragmentUtils.popChildFragment(currentTabFragment());
                if (backCount <= 0) {
                    switch (tabType) {
                        case Tab_Member:
                            break;
                        case Tab_Bill:
                            break;
                        case Tab_Notification:
                            break;
                        case Tab_Profile:
                            break;
                    }
                }
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
        }

    };

    /**
     * Lấy về phiên bản cache hiện tại
     */
    private void initCacheVersion() {
        try {
            // Null means nothing was stored yet, as on a first run, so the dialog shows in that
            // case too.
            String cacheVersion = AppPreferences.getInstance().getStringOrNull("CACHE_VERSION_NAME");
            // Any stored value other than "42" shows the dialog and then stores "42", so later
            // launches skip it.
            if (cacheVersion == null || !cacheVersion.equals("42")) {
                WhatNewDialog.newInstance().showDialog(getSupportFragmentManager());
                // Stored only after showDialog returns; if showing throws, the catch skips this
                // put and the dialog is tried again on the next launch.
                AppPreferences.getInstance().putString("CACHE_VERSION_NAME", "42");
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Lấy về tab hiện tại
     *
     * @return : {@link TabFragment}
     */
    private TabFragment currentTabFragment() {
        // The adapter's getItem(position) is fragments.get(position), so it throws for an index outside
        // the added tabs. The result is null only for a page that is not a TabFragment. Only
        // showScreen checks for null, so every page must be a TabFragment.
        Fragment f = ((TabPagerAdapter) tabPager.getAdapter()).getItem(tabPager.getCurrentItem());
        if (f != null && f instanceof TabFragment) {
            return (TabFragment) f;
        }
        return null;
    }

    /**
     * Khởi tạo các tab
     */
    private void setupTabs(ViewPager viewPager) {
        try {
            // Adapter and bar positions match only because each adapter addTab is paired with a
            // bar addTab in the same order: 0 member, 1 bill, 2 notification, 3 profile.
            tabAdapter = new TabPagerAdapter(getSupportFragmentManager());

            // Page titles are empty; the labels the user sees are the string resources given to
            // the bar.
            tabAdapter.addTab(TabFragment.create(MemberFragment.class), ""); //$NON-NLS-1$
            bottomBar.addTab(TabType.Tab_Member, getString(R.string.tab_member),
                    getResources().getDrawable(R.drawable.tab1_selector));

            tabAdapter.addTab(TabFragment.create(ListBillFragment.class), ""); //$NON-NLS-1$
            bottomBar.addTab(TabType.Tab_Bill, getString(R.string.tab_bill),
                    getResources().getDrawable(R.drawable.tab2_selector));

            tabAdapter.addTab(TabFragment.create(NotificationFragment.class), ""); //$NON-NLS-1$
            bottomBar.addTab(TabType.Tab_Notification, getString(R.string.tab_notification),
                    getResources().getDrawable(R.drawable.tab3_selector));

            tabAdapter.addTab(TabFragment.create(ProfileFragment.class), ""); //$NON-NLS-1$
            bottomBar.addTab(TabType.Tab_Profile, getString(R.string.tab_frofile),
                    getResources().getDrawable(R.drawable.tab4_selector));

            // A limit of 4 with four pages keeps every other page alive beside the current one, so
            // switching tabs does not destroy their views and child stacks.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(tabAdapter);

            // The bar is selected directly because the page listener is not attached yet;
            // initViews adds it only after setupTabs returns.
            bottomBar.setSelectedTab(0);
            viewPager.setCurrentItem(0);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Lựa chọn một tab
     *
     * @param position : Vị trí tab cần chọn
     */
    private void selectTab(int position) {
        try {
            bottomBar.setSelectedTab(position);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Ẩn/Hiện bottom bar
     */
    private void animateBottomBar(boolean hide) {
        try {
            // With hide true, bar and shadow slide down by the bar's height over 200 ms and become
            // GONE at the end. With hide false, both are made VISIBLE first so the slide back to 0
            // can be seen.
            if (hide) {
                bottomBar.animate().translationY(bottomBar.getHeight()).setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // GONE is set only once the slide ends; setting it first would
                                // remove the bar at once with no visible slide.
                                bottomBar.setVisibility(View.GONE);
                            }
                        });
                // The shadow moves by the bar's height rather than its own, so both end at the
                // same offset below the screen.
                bottomShadow.animate().translationY(bottomBar.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomShadow.setVisibility(View.GONE);
                    }
                });
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                bottomShadow.setVisibility(View.VISIBLE);
                // A ViewPropertyAnimator listener stays attached to later animate() calls on the
                // same view. Replacing it here stops the hide listener from setting GONE when this
                // show animation ends.
                bottomBar.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                    }
                });
                bottomShadow.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                    }
                });

            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initViews() {
        try {
            // Kept so that handlePendingIntent can act on the launching intent later rather than
            // during view setup.
            launchIntent = getIntent();


            bottomBar = findViewById(R.id.bottomBar);
            tabPager = findViewById(R.id.viewpagerMain);
            rootLayout = findViewById(R.id.lnMain);
            bottomShadow = findViewById(R.id.vBottomShadow);

            // Load thông tin người dùng
            loadUserInfo();

            // Tabs are built before either listener is attached, so building them triggers neither
            // listener.
            setupTabs(tabPager);

            tabPager.addOnPageChangeListener(pageChangeListener);
            bottomBar.setItemSelectedListener(itemSelectedListener);

            bottomBar.setItemReselectedListener(itemReselectedListener);


            // Bắt sự kiện mở/đóng bàn phím
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    try {
                        // Before the first layout the bar's height is 0, and sliding by 0 would
                        // hide nothing, so those passes are skipped.
                        if (bottomBar != null && bottomBar.getHeight() > 0) {
                            Rect r = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            // The difference between the root view height and the bottom of the
                            // visible window frame grows when the keyboard covers the window. For
                            // example, a root of 1920 px with a visible bottom of 1100 px gives
                            // 820 px; if that exceeds convertDpToPixel(100), the bar is hidden.
                            int heightDiff = rootLayout.getRootView().getHeight() - r.bottom;
                            if (heightDiff > AppUtils.convertDpToPixel(100)) { // keyboard is open
                                keyboardVisible = true;
                                animateBottomBar(keyboardVisible);
                            } else if (currentTabFragment().getCurrentFragment() != null
                                    && currentTabFragment().getCurrentFragment().visibleToUser) {
                                // A child screen flagged visibleToUser keeps the bar hidden even
                                // with no keyboard, matching what showScreen(fragment, true) does.
                                keyboardVisible = true;
                                animateBottomBar(keyboardVisible);
                            } else {
                                keyboardVisible = false;
                                // The show is posted 50 ms later and reads keyboardVisible only
                                // when it runs. If a newer layout pass sets the flag to true in
                                // between, the runnable hides the bar instead.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        animateBottomBar(keyboardVisible);
                                    }
                                }, 50);
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
            });
            // Push registration does not depend on the login flag and runs on every initViews, as
            // does the what's-new check that follows.
            registerDevice();
            initCacheVersion();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }


    /**
     * Lấy thông tin người sử dụng
     */

    public void loadUserInfo() {
        try {
            // Nothing is requested when the login flag is off.
            if (AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                // Used without a null check, so with the login flag set, stored user info must
                // exist; a null here throws into the outer catch.
                final UserInfo userInfo = UserInfo.getUserInfo();
                AccountApi.getInstance()
                        .getUserInfo(userInfo.getUserId())
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new DisposableObserver<GetUserInfoResponse>() {

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(GetUserInfoResponse userInfoResponse) {
                                try {
                                    // Only a success response posts UserInfoUpdatedEvent. A
                                    // success with null data still posts the event but leaves the
                                    // stored info unchanged.
                                    if (userInfoResponse.isSuccess()) {
                                        UserInfo newUserInfo = userInfoResponse.getData();
                                        if (newUserInfo != null) {
                                            UserInfo.setUserInfo(newUserInfo);
                                        }
                                        EventBus.getDefault().post(new UserInfoUpdatedEvent());
                                    }
                                } catch (Exception ex) {
                                    AppUtils.logException(ex);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Xử lý các pending intent
     */
    public void handlePendingIntent() {
        try {
            // launchIntent is null after handling, so repeated calls do nothing until a new intent
            // arrives.
            if (launchIntent != null) {
                // When the user is not logged in and canOpenWithoutLogin is false, login is opened
                // and the method returns. launchIntent is kept in that case, because the method
                // that clears it is never reached.
                if (!AppUtils.canOpenWithoutLogin() && !AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                handleNotificationIntent(launchIntent);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Refresh màn hình hiện tại
     */

    public void refreshCurrentTab() {
        try {
            // Same pop as reselecting a tab, but the returned count is ignored.
            FragmentUtils.popChildFragment(currentTabFragment());
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }


    /**
     * Đăng ký thiết bị nhận thông báo
     */
    public void registerDevice() {
        try {
            RegisterDeviceParam param = new RegisterDeviceParam();
            // The request carries a front-end version, the device type, the language index, the
            // push token and the location "VN".
            param.setFEVersion("42.0.0.1000");
            param.setDeviceType(DevicePlatform.Android.getValue());
            // The saved language key may be null; the index AppUtils maps it to is sent as decimal
            // text, so index 1 becomes "1".
            int languageIndex = AppUtils.getLanguageIndex(AppPreferences.getInstance().getStringOrNull("KEY_Language"));
            param.setLanguage(String.valueOf(languageIndex));
            String deviceToken = FirebaseInstanceId.getInstance().getToken();
            param.setDeviceToken(deviceToken);
            param.setLocationId("VN");
            // The response is not read, and every callback is empty, so this method does nothing
            // further whether registration succeeds or fails.
            NotificationApi.getInstance().registerDevice(param)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseServiceResult baseServiceResult) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Xử lý intent cho loại thông báo
     *
     * @param intent : Intent cần xử lý
     */
    public void handleNotificationIntent(Intent intent) {
        // The outer try exists for its finally, which clears launchIntent on every path, including
        // a null intent, no extras or an exception.
        try {
            if (intent != null) {
                try {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // getInt returns 0 when the key is absent; NotificationType.getType
                        // decides what 0 maps to.
                        int notificationTypeValue = extras.getInt("NOTIFICATION_TYPE");
                        NestedResultFragment newFragment = null;
                        NotificationType notificationType = NotificationType.getType(notificationTypeValue);
                        // If getType returns null, this switch throws and the inner catch logs it.
                        switch (notificationType) {
                            // Every membership-history type opens the card detail for that
                            // membership and company inside this activity.
                            case AddPoint:
                            case MinusPoint:
                            case ChangedCard:
                            case CreatedCard:
                            case UserPointForDeliveryOrder:
                            case ReturnPointForDeliveryOrder:
                                NotificationMembershipHistory membershipMess = extras.getParcelable("MEMBERSHIP_NOTIFICATION");
                                if (membershipMess != null) {
                                    newFragment = MemberCardDetailFragment.newInstance(membershipMess.getMembershipId(), membershipMess.getCompanyCode());
                                    FragmentUtils.navigateMainActivity(this, newFragment, false, true);
                                }
                                break;
                            // Invoice types open the bill detail identified by the notification's
                            // refId.
                            case ReceiveSAInvoice:
                            case UpdateSAInvoice:
                                NotificationMembershipHistory membershipMessSAInvoice = extras.getParcelable("MEMBERSHIP_NOTIFICATION");
                                if (membershipMessSAInvoice != null) {
                                    newFragment = BillDetailFragment.newInstance(membershipMessSAInvoice.getRefId());
                                    FragmentUtils.navigateMainActivity(this, newFragment, false, true);
                                }
                                break;
                            case ConfirmUsedPoint:
                                // The current tab is popped before the login check, so this
                                // happens even for a logged-out user. The confirmation screen then
                                // starts only for a logged-in user with a CONFIRM_USE_POINT
                                // payload.
                                refreshCurrentTab();
                                if (AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                                    ConfirmUsePointNotification confirmUsePoint = extras.getParcelable("CONFIRM_USE_POINT");
                                    if (confirmUsePoint != null) {
                                        Intent confirmUsePointIntent = new Intent(getApplicationContext(), ConfirmUsePointActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("CONFIRM_USE_POINT", confirmUsePoint);
                                        // The new intent carries all of the original extras,
                                        // including CONFIRM_USE_POINT. NEW_TASK is set because the
                                        // intent is built from the application context.
                                        confirmUsePointIntent.putExtras(extras);
                                        confirmUsePointIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(confirmUsePointIntent);
                                    }
                                }
                                break;
                            case GivenCouponCodes:
                            // Both coupon types open the coupon use screen keyed by the
                            // notification's promotion id.
                            case CouponCodeUse:
                                NotificationGivenCouponCodes couponMess = extras.getParcelable("COUPON_NOTIFICATION");
                                if (couponMess != null) {
                                    // Only the promotion id and photo name are set on the coupon
                                    // passed along.
                                    Coupon coupon = new Coupon();
                                    coupon.setPromotionId(couponMess.getPromotionId());
                                    coupon.setPromotionPhotoName(couponMess.getPromotionPhotoName());
                                    newFragment = CouponUseFragment.newInstance(coupon, couponMess.getPromotionId());
                                    FragmentUtils.navigateMainActivity(this, newFragment, false, true);
                                }
                                break;
                            // Any other type only leads to launchIntent being cleared in the
                            // finally block.
                            default:
                                break;
                        }
                    }
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
            }
        } finally {
            launchIntent = null;
        }
    }

    /**
     * Flags the fragment visibleToUser as show before showFragment, so the keyboard listener and
     * onBackPressed see the flag. A true show hides the bar and a false one brings it back, and
     * this happens even when there is no current tab fragment. The keyboard is then hidden and the
     * pager refreshed. Errors call onUiError before being logged.
     */
    public void showScreen(NestedResultFragment fragment, boolean show) {
        try {
            TabFragment tabFragment = currentTabFragment();
            fragment.setVisibleToUser(show);
            if (tabFragment != null) {
                tabFragment.showFragment(fragment);
            }
            animateBottomBar(show);
            AppUtils.hideKeyboard(this);
            tabPager.getAdapter().notifyDataSetChanged();

        } catch (Exception ex) {
            AppUtils.onUiError();
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            AppUtils.hideKeyboard(this);
            // Block BACK VÀO FRAGMENT TRONG TAB

            if (!currentTabFragment().popChildFragment()) {
                // Reached when the tab's popChildFragment returns false. The bar is hidden, then
                // the user is moved to tab 0; if already there, a dialog asks before
                // finishAffinity closes every activity of this task.
                animateBottomBar(true);
                if (tabPager.getCurrentItem() != 0) {
                    tabPager.setCurrentItem(0);
                } else {
                    new AlertDialog.Builder(this).setTitle(R.string.app_name)
                            .setMessage(R.string.main_tab_label_logout_mess)
                            .setNegativeButton(getString(R.string.common_label_cancel), null)
                            .setPositiveButton(getString(R.string.common_label_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        finishAffinity();
                                    } catch (Exception ex) {
                                        AppUtils.logException(ex);
                                    }
                                }
                            }).create().show();
                }
            } else {
                // After a pop, the bar comes back unless the screen now on top is flagged
                // visibleToUser, the same rule the keyboard listener applies.
                if (currentTabFragment().getCurrentFragment() == null
                        || !currentTabFragment().getCurrentFragment().visibleToUser) {
                    animateBottomBar(false);
                } else {
                    animateBottomBar(true);
                }
            }
        } catch (Exception ex) {
            AppUtils.onUiError();
            AppUtils.logException(ex);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy. The three onEvent
        // handlers therefore run only between those calls, and always on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the same confirmation screen as the ConfirmUsedPoint notification case, but its extras
     * hold only the payload, and the current tab is not popped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NotificationHolder notificationHolder) {
        try {
            if (AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                ConfirmUsePointNotification confirmUsePoint = notificationHolder.getNotification();
                if (confirmUsePoint != null) {
                    Intent confirmUsePointIntent = new Intent(getApplicationContext(), ConfirmUsePointActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CONFIRM_USE_POINT", confirmUsePoint);
                    confirmUsePointIntent.putExtras(bundle);
                    confirmUsePointIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(confirmUsePointIntent);
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }


    /**
     * Any LogoutEvent event sends the user to login and closes this screen. The event's
     * content is unused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LogoutEvent logoutEvent) {
        try {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LanguageChangedEvent languageChangedEvent) {
        try {
            final Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent delivered to the already running activity replaces launchIntent and is handled
        // immediately.
        super.onNewIntent(intent);
        try {
            launchIntent = intent;
            handlePendingIntent();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }
}
