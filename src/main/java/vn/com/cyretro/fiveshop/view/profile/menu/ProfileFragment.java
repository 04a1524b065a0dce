/*
 * Profile tab that shows the signed-in user's name and avatar in a collapsing toolbar and routes
 * each menu row to a screen, a dialog or a presenter action. bindViews looks up every row and
 * makes this fragment their click listener; onClick then dispatches on view id. initData builds an
 * auto-managed Google API client and fills the header from the cached UserInfo. Logout first
 * starts a background request that unregisters the device's push token; after a short delay it
 * clears the session, signs out of Google when that was the login type, logs out the Facebook
 * LoginManager and replaces the host activity with LoginActivity. UserInfoUpdatedEvent and
 * UserInfoEditedEvent both redraw the header while the fragment is registered on the default
 * EventBus.
 */
package vn.com.cyretro.fiveshop.view.profile.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import app.enums.DevicePlatform;
import app.enums.LoginProvider;
import app.notice.UserInfoEditedEvent;
import app.notice.UserInfoUpdatedEvent;
import app.coupon.CouponFragment;
import app.ui.main.view.profile.dialog.introducefriend.IntroduceFriendDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MvpFragment;
import vn.com.cyretro.fiveshop.customview.CustomItemInforTabProfile;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.request.UnRegisterDeviceParam;
import vn.com.cyretro.fiveshop.view.common.login.LoginActivity;
import vn.com.cyretro.fiveshop.view.profile.changepassword.ChangePasswordActivity;
import vn.com.cyretro.fiveshop.view.profile.editpersonal.EditInformationPersonalActivity;
import vn.com.cyretro.fiveshop.view.profile.informationproduct.InformationProductActivity;
import vn.com.cyretro.fiveshop.view.profile.language.LanguageListActivity;
import vn.com.cyretro.fiveshop.view.profile.menu.methodlogin.LoginTypeActivity;
import vn.com.cyretro.fiveshop.view.profile.settingnotification.SettingNotificationActivity;
import vn.com.cyretro.fiveshop.view.selectcountry.SelectCountryActivity;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.FragmentUtils;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class ProfileFragment extends MvpFragment<MenuPresenter> implements ProfileView, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Menu rows, all assigned in bindViews. They share this fragment as their click listener, and
     * onClick tells them apart by view id.
     */
    private CustomItemInforTabProfile itemLanguage;
    private CustomItemInforTabProfile itemNotification;
    private CustomItemInforTabProfile itemChangePassword;
    private CustomItemInforTabProfile itemInformationProduct;
    private CustomItemInforTabProfile itemLogout;
    private CustomItemInforTabProfile itemNotificationFromDeveloper;
    private CustomItemInforTabProfile itemIntroduceFromFriend;
    private CustomItemInforTabProfile itemMethodLogin;
    private CustomItemInforTabProfile itemCoupon;
    private CustomItemInforTabProfile itemFeedback;
    private CustomItemInforTabProfile itemReview;
    private CustomItemInforTabProfile itemPolicy;
    private CustomItemInforTabProfile itemNation;
    /**
     * Pencil-style button beside the header; its click opens EditInformationPersonalActivity, and
     * onClick handles it alongside the rows.
     */
    private ImageView editProfileButton;
    private ImageView avatarImage;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Built in initData and auto-managed by the host activity, which connects and disconnects it
     * with its own start and stop. logout uses it for Google sign-out.
     */
    private GoogleApiClient googleApiClient;

    @Keep
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            // enableAutoManage binds the client to the activity's lifecycle and routes connection
            // failures to this fragment's onConnectionFailed.
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .enableAutoManage(getActivity(), this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            // Depends on bindViews having already set collapsingToolbar and toolbar; otherwise the
            // exception is handled below and the styling lines after it are skipped.
            loadUserInfo();
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBarTitleMember);
            collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
            collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
            // Pads the right side by the same inset the toolbar reserves at the start for
            // navigation, so the centred collapsed title is offset equally on both sides.
            collapsingToolbar.setPadding(0, 0, toolbar.getContentInsetStartWithNavigation(), 0);
            // getDimension returns pixels as a float and the cast truncates it, for example 16.8
            // becomes 16; the bottom margin below is derived the same way.
            collapsingToolbar.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.title_member_name_margin_start));
            collapsingToolbar.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.title_member_name_margin_start_bottom));
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }

    }

    /**
     * The unregister request starts before the session is cleared. The 600 ms delay only postpones
     * the clearing and navigation; it does not wait for the request's result.
     */
    public void logout() {
        try {
            unregisterDevice();
            // Handler() binds to the calling thread's Looper. logout is reached from the dialog's
            // click callback on the main thread, so run() executes there and can start activities.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.clearSession();
                        // When no login type is stored the read yields -1. Google sign-out runs
                        // only when the lookup gives GOOGLE, so a null or any other type skips it.
                        LoginProvider loginProvider = LoginProvider.getType(AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", -1));
                        if (loginProvider != null && loginProvider == LoginProvider.GOOGLE) {
                            Auth.GoogleSignInApi.signOut(googleApiClient);
                        }
                        // Facebook logout runs whatever the stored login type was.
                        if (LoginManager.getInstance() != null) {
                            LoginManager.getInstance().logOut();
                        }
                        // The fragment may be detached by the time the delay ends; getActivity()
                        // then returns null and navigation is skipped.
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }
            }, 600);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Called at the end of bindViews, after every row is looked up. A row whose id is missing from
     * the layout makes its call throw, and the catch then leaves the remaining rows without
     * listeners.
     */
    public void setupClickListeners() {
        try {
            itemLanguage.setOnClickListener(this);
            itemNotification.setOnClickListener(this);
            itemChangePassword.setOnClickListener(this);
            itemInformationProduct.setOnClickListener(this);
            itemLogout.setOnClickListener(this);
            editProfileButton.setOnClickListener(this);
            itemNotificationFromDeveloper.setOnClickListener(this);
            itemIntroduceFromFriend.setOnClickListener(this);
            itemMethodLogin.setOnClickListener(this);
            itemCoupon.setOnClickListener(this);
            itemFeedback.setOnClickListener(this);
            itemReview.setOnClickListener(this);
            itemPolicy.setOnClickListener(this);
            itemFeedback.setOnClickListener(this);
            itemNation.setOnClickListener(this);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Reads the cached user each time it is called. When none is cached, the header keeps its
     * current title and image.
     */
    public void loadUserInfo() {
        try {
            UserInfo model = UserInfo.getUserInfo();
            if (model != null) {
                collapsingToolbar.setTitle(model.getFullName());
                // The avatar_size dimension is used for both width and height, so a square image
                // is requested for the avatar view.
                String imagePath = ImageUploadClient.getImageUrl(model.getAvatarId(),
                        getResources().getDimensionPixelOffset(R.dimen.avatar_size),
                        getResources().getDimensionPixelOffset(R.dimen.avatar_size),
                        false);
                ViewUtils.loadImageWithPlaceholder(avatarImage, imagePath, R.drawable.ic_account);
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Does nothing without a context. Cancel only dismisses; Confirm is the only path to logout.
     */
    public void showLogoutDialog() {
        try {
            if (getContext() != null)
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.label_logout)
                        .setMessage(R.string.logout_msg)
                        .setNegativeButton(getString(R.string.common_label_cancel), null)
                        .setPositiveButton(getString(R.string.common_label_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    logout();
                                } catch (Exception ex) {
                                    AppUtils.handleException(ex);
                                }
                            }
                        }).create().show();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public void unregisterDevice() {
        try {
            // getToken() returns null while no token has been issued, and the value goes into the
            // request unchanged.
            String token = FirebaseInstanceId.getInstance().getToken();
            UnRegisterDeviceParam param = new UnRegisterDeviceParam(DevicePlatform.Android.getValue(), token);
            param.setFEVersion("42.0.0.1000");
            // The request runs on the IO scheduler, and its callbacks arrive on the main thread.
            // The subscription is not stored, so it runs to completion independently of this
            // fragment's lifecycle.
            NotificationApi.getInstance().unregisterDevice(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        // Failures are only printed; logout goes on either way, because nothing
                        // waits on this observer.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(BaseServiceResult baseServiceResult) {
                            try {
                                if (baseServiceResult != null) baseServiceResult.isSuccess();
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected void bindViews(View view) {
        itemLanguage = view.findViewById(R.id.item_language);
        itemNotification = view.findViewById(R.id.item_notification);
        itemChangePassword = view.findViewById(R.id.item_change_password);
        itemInformationProduct = view.findViewById(R.id.item_information_product);
        itemLogout = view.findViewById(R.id.item_logout);
        editProfileButton = view.findViewById(R.id.iv_go_to_edit_profile);
        avatarImage = view.findViewById(R.id.iv_avatar);
        itemNotificationFromDeveloper = view.findViewById(R.id.item_notification_from_misa);
        itemNotificationFromDeveloper.setVisibility(View.GONE);
        String countryCode = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE");

        // Shown only when the stored country code is exactly "VN", case-sensitive; a null or any
        // other code keeps the row hidden.
        itemNotificationFromDeveloper.setVisibility(countryCode != null && countryCode.equals("VN") ? View.VISIBLE : View.GONE);
        itemIntroduceFromFriend = view.findViewById(R.id.item_introduce_from_friend);
        itemMethodLogin = view.findViewById(R.id.itemMethodLogin);
        itemCoupon = view.findViewById(R.id.itemCoupon);
        itemFeedback = view.findViewById(R.id.item_feedback);
        itemReview = view.findViewById(R.id.item_review);
        itemPolicy = view.findViewById(R.id.item_policy);
        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        toolbar = view.findViewById(R.id.toolbar);
        itemNation = view.findViewById(R.id.item_nation);
        // Must stay last, since setupClickListeners dereferences every field assigned above.
        setupClickListeners();
    }

    /**
     * ProfileView entry point: it wraps the intent in the system app chooser titled dialogTitle,
     * so the user picks which app handles it.
     */
    @Override
    public void showChooser(Intent intent, String dialogTitle) {
        try {
            startActivity(Intent.createChooser(intent, dialogTitle));
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void showMessage(String messsage) {
        try {
            CustomToast.showMessage(getActivity(), messsage);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected MenuPresenter createPresenter() {
        return new MenuPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }


    /**
     * Dispatches on the clicked view's id, and each case catches its own exception. A switch on
     * R.id values needs them to be compile-time constants, which holds in an app module but not in
     * an Android library module.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_to_edit_profile:
                try {
                    startActivity(new Intent(getContext(), EditInformationPersonalActivity.class));
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_language:
                try {
                    startActivity(new Intent(getContext(), LanguageListActivity.class));
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_notification:
                try {
                    startActivity(new Intent(getContext(), SettingNotificationActivity.class));
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_change_password:
                try {
                    startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_information_product:
                try {
                    startActivity(new Intent(getContext(), InformationProductActivity.class));
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_logout:
                try {
                    showLogoutDialog();
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            // Opens no screen; it only shows the feature-developing toast.
            case R.id.item_notification_from_misa:
                try {
                    CustomToast.showMessage(getContext(), getString(R.string.common_label_feature_developing));

                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_introduce_from_friend:
                try {
                    IntroduceFriendDialog introduceFriendDialog = IntroduceFriendDialog.newInstance();
                    introduceFriendDialog.setCancelable(false);
                    // Shown only while attached, through the activity's fragment manager rather
                    // than this fragment's child manager.
                    if (getActivity() != null) {
                        introduceFriendDialog.showDialog(getActivity().getSupportFragmentManager());
                    }
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.itemMethodLogin:
                try {
                    startActivity(new Intent(getContext(), LoginTypeActivity.class));
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.itemCoupon:
                try {
                    // The coupon list is shown inside the main activity through FragmentUtils
                    // rather than as a new activity.
                    FragmentUtils.navigateMainActivity(getActivity(), CouponFragment.newInstance(false), false, false);
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_feedback:
                try {
                    // Feedback and review are delegated to the presenter through the two
                    // ProfilePresenter methods.
                    presenter.sendFeedbackEmail(getContext(), getActivity());
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_review:
                try {
                    presenter.openPlayStoreRating(getContext());
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_policy:
                try {
                    // Picks the policy page from AppUtils.isVietnamese(): one address for
                    // Vietnamese, another for every other language.
                    AppUtils.openUrl(getContext(), AppUtils.isVietnamese() ? "https://store.example" : "https://store.example/privacy-policy");
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
            case R.id.item_nation:
                try {
                    startActivity(new Intent(getActivity(), SelectCountryActivity.class));
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
            // item_nation reaches this label by falling through, so any code placed in default
            // would also run after SelectCountryActivity is started.
            default:
                break;
        }
    }

    /**
     * Called by the auto-managed GoogleApiClient when it cannot connect; it only shows a generic
     * error toast.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            CustomToast.showMessage(getActivity(), getString(R.string.common_label_error));
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's lifetime from onCreate to onDestroy, not its view's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread: MainActivity posts it from a network thread, and the header's
     * image load must run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoUpdatedEvent userInfoUpdatedEvent) {
        try {
            loadUserInfo();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Gives the same refresh as UserInfoUpdatedEvent: after the user edits their details, the
     * header is redrawn from the cached UserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEditedEvent event) {
        try {
            loadUserInfo();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }

    }
}
