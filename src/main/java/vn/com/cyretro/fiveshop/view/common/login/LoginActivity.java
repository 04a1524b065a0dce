/*
 * Runs the sign-in screen: a three-page intro that advances by itself, a language picker, and
 * entry points for Facebook, Google, phone-number and registration flows. Facebook and Google
 * sign-ins both end in presenter.loginWithOAuth with a provider value and an access token. For
 * Google, GoogleTokenTask first exchanges the account email for that token off the main thread.
 * Follow-up screens are opened with startActivityForResult, and onActivityResult offers each
 * result to the Facebook CallbackManager first, then routes it by request code. A background
 * IntroThread pages the ViewPager until onDestroy stops it, and the activity stays on the default
 * EventBus from onCreate to onDestroy so that a language change recreates it.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.enums.BuildType;
import app.enums.LoginProvider;
import app.notice.LanguageChangedEvent;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.AppFlags;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.customview.popup.LanguagePickerDialog;
import vn.com.cyretro.fiveshop.customview.popup.LanguageSelectorAdapter;
import vn.com.cyretro.fiveshop.entity.Language;
import vn.com.cyretro.fiveshop.entity.reponse.CheckPhoneNumberExistResponse;
import vn.com.cyretro.fiveshop.entity.request.RegisterOAuthAccountParam;
import vn.com.cyretro.fiveshop.view.common.register.RegisterActivity;
import vn.com.cyretro.fiveshop.view.common.updatephonenumber.UpdatePhoneNumberActivity;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.ExtraKeys;
import vn.com.cyretro.fiveshop.worker.util.LanguageManager;

/**
 * Implements the OAuthLoginView callbacks for the presenter built in createPresenter, takes every
 * registered view's click in onClick, and is also the Google API failure listener, since
 * enableAutoManage in initData passes this activity as that listener.
 */
public class LoginActivity extends BaseToolbarActivity<OAuthLoginPresenterImpl> implements OAuthLoginView, View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Built in initData with the Google sign-in API and tied to this activity's lifecycle.
     * loginWithGoogle, onClick and onActivityResult all use it, so initData must have built it
     * before a Google click arrives.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Refers only to the most recently created dialog: showLoading replaces the reference on each
     * call, and hideLoading dismisses whatever it points to at that moment.
     */
    private LoadingProgressDialog loadingDialog;
    /**
     * Filled by loadLanguages from LanguageManager and handed to the picker dialog on an llLang
     * click. It is null until loadLanguages has run.
     */
    private List<Language> languages;
    public LinearLayout containerPhoneNumber, containerGoogle, containerFacebook;
    public TextView tvRegister, tvRegisterQuestion, tvLoginWithFB, tvLoginWithGG, tvLoginWithPhoneNumber, tvContent, tvDetailContent;
    private RadioGroup rgMode;
    public IntroPagerAdapter introAdapter;

    /**
     * The same singleton that the other methods fetch with getInstance. Only the two switch
     * methods read it through this field.
     */
    private LanguageManager languageManager = LanguageManager.getInstance();
    public View indicator1, indicator2, indicator3;
    /**
     * Started in initData and stopped in onDestroy. As a Java Thread, it can be started only once
     * per instance.
     */
    private IntroThread introThread = new IntroThread();

    private TextView tvEnglish, tvVietnamese;

    private LinearLayout llLang;
    private TextView tvLang;
    private AppCompatImageView ivLang;
    public ViewPager viewPager;

    /**
     * Created in initData. onActivityResult gives it every result first, which is how Facebook's
     * login flow reaches the FacebookCallback registered alongside it.
     */
    private CallbackManager callbackManager;

    /**
     * Shows the supported language whose code matches the current one, or the first list entry
     * when none matches. Example: with code "vi" and list [en, vi], the loop stops at vi and
     * updateLanguage only refreshes the label and icon. With a code missing from the list,
     * updateLanguage gets the first entry and, because the codes differ, also calls
     * AppUtils.setLanguage. An empty list leaves the label untouched.
     */
    private void loadLanguages() {
        languages = LanguageManager.getInstance().getSupportedLanguages();
        String code = LanguageManager.getInstance().getCurrentLanguageCode();
        for (Language item : languages) {
            if (code.equals(item.getLanguageCode())) {
                updateLanguage(item);
                return;
            }
        }
        if (!languages.isEmpty()) {
            updateLanguage(languages.get(0));
        }
    }

    /**
     * Shows or hides the network selector depending on AppFlags.releaseBuild. The chosen network
     * is kept in AppPreferences under BUILD_TYPE as the int from BuildType.getValue().
     */
    private void setupBuildTypeSelector() {
        try {
            // With AppFlags.releaseBuild the network selector is hidden, and BUILD_TYPE is forced to
            // RELEASE each time this runs.
            if (AppFlags.releaseBuild) {
                rgMode.setVisibility(View.GONE);
                AppPreferences.getInstance().putInt("BUILD_TYPE", BuildType.RELEASE.getValue());
            } else {
                rgMode.setVisibility(View.VISIBLE);
                // Each check change stores the matching BuildType value, shows a toast and calls
                // AppUtils.restartApp. Any other id, including -1 from a cleared group, stores
                // nothing but still reaches restartApp.
                rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        try {
                            if (checkedId == R.id.rbRelease) {
                                CustomToast.showMessage(LoginActivity.this, "Đã chuyển sang mạng release");
                                AppPreferences.getInstance().putInt("BUILD_TYPE", BuildType.RELEASE.getValue());
                            } else if (checkedId == R.id.rbTest) {
                                CustomToast.showMessage(LoginActivity.this, "Đã chuyển sang mạng test");
                                AppPreferences.getInstance().putInt("BUILD_TYPE", BuildType.TEST.getValue());
                            } else if (checkedId == R.id.rbMobileTest) {
                                CustomToast.showMessage(LoginActivity.this, "Đã chuyển sang mạng mobile test");
                                AppPreferences.getInstance().putInt("BUILD_TYPE", BuildType.MOBILE_TEST.getValue());
                            } else if (checkedId == R.id.rbLocalTT) {
                                CustomToast.showMessage(LoginActivity.this, "Đã chuyển sang mạng trung tâm");
                                AppPreferences.getInstance().putInt("BUILD_TYPE", BuildType.LOCAL_TT.getValue());
                            }
                            AppUtils.restartApp();
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                    }
                });

                //Chọn mạng mặc định khi mới vào
                switch (BuildType.getBuildType(AppPreferences.getInstance().getInt("BUILD_TYPE", 0))) {
                    // Checks the radio button that matches the stored BUILD_TYPE, which is read
                    // with default 0 and mapped through BuildType.getBuildType. A type without a
                    // case here leaves no button checked.
                    case RELEASE:
                        rgMode.check(R.id.rbRelease);
                        break;
                    case TEST:
                        rgMode.check(R.id.rbTest);
                        break;
                    case MOBILE_TEST:
                        rgMode.check(R.id.rbMobileTest);
                        break;
                    case LOCAL_TT:
                        rgMode.check(R.id.rbLocalTT);
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Supplies the intro pages, one inflated item_viewpager_introduce layout per drawable in
     * introImages. getCount follows the array length, while updateIntroIndicator and IntroThread
     * assume exactly three pages, at positions 0 to 2.
     */
    class IntroPagerAdapter extends PagerAdapter {

        private int[] introImages = {
                R.drawable.introduce01,
                R.drawable.introduce02,
                R.drawable.introduce03
        };

        @Override
        public int getCount() {
            return introImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates without attaching (false) and then adds the view to the container itself,
            // as the PagerAdapter contract requires. The returned view is the key object that
            // ViewPager later passes to isViewFromObject and destroyItem.
            View introduceView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.item_viewpager_introduce, container, false);
            ImageView imageView = introduceView.findViewById(R.id.ivIntroduce);
            imageView.setImageResource(introImages[position]);
            container.addView(introduceView);
            return introduceView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (ConstraintLayout) object;
        }
    }

    /**
     * Sets all three dots to the unselected drawable. updateIntroIndicator calls this first, so
     * for positions 0 to 2 exactly one dot ends up highlighted.
     */
    private void resetIndicators() {
        try {
            indicator1.setBackgroundResource(R.drawable.introduce_circle_unselect);
            indicator2.setBackgroundResource(R.drawable.introduce_circle_unselect);
            indicator3.setBackgroundResource(R.drawable.introduce_circle_unselect);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected OAuthLoginPresenterImpl createPresenter() {
        // Passes this activity for both constructor arguments.
        return new OAuthLoginPresenterImpl(this, this);
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Starts the intro timer and sets up both OAuth clients. The Facebook callback goes on a fresh
     * CallbackManager, and the Google client is built to request email. An exception part-way
     * through is logged and leaves the fields after it unassigned, for example googleApiClient
     * stays null if the Facebook setup throws.
     */
    @Override
    protected void initData() {
        try {
            introThread.start();
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    try {
                        // Continues only when the token is non-empty; otherwise no loading dialog
                        // opens and no login starts. The token is stored under TOKEN_FACEBOOK
                        // before loginWithOAuth receives it along with LoginProvider.FACEBOOK's
                        // value.
                        if (loginResult != null && loginResult.getAccessToken() != null && !TextUtils.isEmpty(loginResult.getAccessToken().getToken())) {
                            showLoading();
                            AppPreferences.getInstance().putString("TOKEN_FACEBOOK", loginResult.getAccessToken().getToken());
                            presenter.loginWithOAuth(LoginProvider.FACEBOOK.getValue(), loginResult.getAccessToken().getToken());
                        }
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }

                @Override
                public void onCancel() {
                    try {
                        // A cancelled login only closes any loading dialog; no message is shown.
                        hideLoading();
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    try {
                        // An authorization error while a Facebook token still exists logs out and
                        // starts a fresh login through loginWithFacebook. Without an existing token it
                        // only shows the generic error.
                        if (error instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                                loginWithFacebook();
                            } else {
                                hideLoading();
                                CustomToast.showMessage(LoginActivity.this, getString(R.string.common_label_error));
                            }
                        } else {
                            hideLoading();
                            // Any other Facebook error closes the dialog and shows the SDK's own
                            // message text.
                            CustomToast.showMessage(LoginActivity.this, error.getMessage());
                        }
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }
            });
            // DEFAULT_SIGN_IN plus requestEmail makes the signed-in account carry the email that
            // onActivityResult later hands to GoogleTokenTask.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
            // reports unresolved connection errors to onConnectionFailed.
            googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Binds the views, sets the login labels from string resources, sends clicks to onClick and
     * shows intro page 0. The network selector and the language label are configured last, once
     * the views they use are bound.
     */
    @Override
    public void initViews() {
        try {
            // Runs before any label text is assigned in this method.
            LanguageManager.getInstance().switchLanguage();
            tvLoginWithFB = findViewById(R.id.tvLoginWithFB);
            tvLoginWithGG = findViewById(R.id.tvLoginWithGG);
            tvLoginWithPhoneNumber = findViewById(R.id.tvLoginWithPhoneNumber);
            tvRegisterQuestion = findViewById(R.id.tvRegisterQuestion);
            tvRegister = findViewById(R.id.tvRegister);
            tvLoginWithFB.setText(R.string.login_label_login_with_fb);
            tvLoginWithGG.setText(R.string.login_label_login_with_gg);
            tvLoginWithPhoneNumber.setText(R.string.login_label_login_with_phone_number);
            tvRegisterQuestion.setText(R.string.login_label_you_have_no_account);
            tvRegister.setText(R.string.login_label_register);
            viewPager = findViewById(R.id.viewPager);
            indicator1 = findViewById(R.id.indicator1);
            indicator2 = findViewById(R.id.indicator2);
            indicator3 = findViewById(R.id.indicator3);
            tvContent = findViewById(R.id.tvContent);
            rgMode = findViewById(R.id.rgMode);
            tvDetailContent = findViewById(R.id.tvDetailContent);
            containerFacebook = findViewById(R.id.containerFacebook);
            containerGoogle = findViewById(R.id.containerGoogle);
            containerPhoneNumber = findViewById(R.id.containerPhoneNumber);
            tvRegister = findViewById(R.id.tvRegister);

            tvEnglish = findViewById(R.id.tvEnglish);
            tvVietnamese = findViewById(R.id.tvVietnamese);

            llLang = findViewById(R.id.llLang);
            tvLang = findViewById(R.id.tvLang);
            ivLang = findViewById(R.id.ivLang);

            containerFacebook.setOnClickListener(this);
            containerGoogle.setOnClickListener(this);
            containerPhoneNumber.setOnClickListener(this);
            tvRegister.setOnClickListener(this);
            tvEnglish.setOnClickListener(this);
            tvVietnamese.setOnClickListener(this);
            llLang.setOnClickListener(this);
            introAdapter = new IntroPagerAdapter();
            viewPager.setAdapter(introAdapter);
            // With only three pages, a limit of 3 keeps every page alive, so ViewPager creates
            // each page once and does not remove it while swiping.
            viewPager.setOffscreenPageLimit(3);
            // Called directly because the listener added next fires only for later selections, not
            // for the page shown at start.
            updateIntroIndicator(0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        updateIntroIndicator(position);
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Both use views bound above (rgMode, tvLang, ivLang), so they run after all
            // findViewById calls.
            setupBuildTypeSelector();
            loadLanguages();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Starts a Facebook login. Logging out first means each
     * attempt begins with no cached session and asks for public_profile and user_friends.
     */
    public void loginWithFacebook() {

        try {
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Opens the Google account chooser, whose result comes back to onActivityResult under request
     * code 1994. Here a sign-out is issued only while the client is still connecting. onClick
     * signs out every time before calling this, while the consent return under 1264 calls it
     * directly.
     */
    public void loginWithGoogle() {
        try {
            if (googleApiClient.isConnecting()) {
                Auth.GoogleSignInApi.signOut(googleApiClient);
            }

            Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(intent, 1994);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Does nothing when the current code already equals "en", ignoring case. Otherwise it stores
     * the full tag "en-US" under KEY_Language and applies the short code "en" through
     * AppUtils.setLanguage. switchToVietnamese follows the same steps with "vi-VN" and "vi".
     */
    public void switchToEnglish() {

        try {
            if (languageManager.getCurrentLanguageCode().equalsIgnoreCase("en")) {
                return;
            }
            AppPreferences.getInstance().putString("KEY_Language", "en-US");
            AppUtils.setLanguage("en");
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    public void switchToVietnamese() {

        try {
            if (languageManager.getCurrentLanguageCode().equalsIgnoreCase("vi")) {
                return;
            }
            AppPreferences.getInstance().putString("KEY_Language", "vi-VN");
            AppUtils.setLanguage("vi");
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Does nothing when showLoading has never run. Otherwise it dismisses the last dialog that
     * showLoading created.
     */
    @Override
    public void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Hiển thị số điện thoại đã tồn tại
     */
    @Override
    public void showPhoneNumberExisted(CheckPhoneNumberExistResponse response) {
        // Hands the response to PhoneNumberExistedActivity under KEY_PHONE_NUMBER_EXIST_RESPONSE.
        // Its result returns under 1233, where a returned raw phone number opens
        // LoginByPhoneNumberActivity.
        try {
            Intent intent = new Intent(this, PhoneNumberExistedActivity.class);
            intent.putExtra("KEY_PHONE_NUMBER_EXIST_RESPONSE", response);
            startActivityForResult(intent, 1233);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void navigateToPhoneVerification() {

    }

    /**
     * Chuyển đến màn hình cập nhật số điện thoại
     */
    @Override
    public void navigateToRegister(RegisterOAuthAccountParam param) {
        // The OAuth registration data travels under ExtraKeys.registerOauthAccountParam.
        // onActivityResult treats an OK result under 1113 as a finished login.
        try {
            Intent intent = new Intent(this, UpdatePhoneNumberActivity.class);
            intent.putExtra(ExtraKeys.registerOauthAccountParam, param);
            startActivityForResult(intent, 1113);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Builds a new dialog on each call and makes it non-cancelable, so the back button cannot
     * close it and only hideLoading dismisses it. The field then points at this newest dialog
     * only.
     */
    public void showLoading() {
        try {
            loadingDialog = new LoadingProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_label_processing));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Highlights the dot for the given page and sets its title and detail text. Example: position
     * 2 resets all dots, then marks indicator3 and shows title3 and content3. A position outside 0
     * to 2 leaves every dot unselected and the texts unchanged.
     */
    public void updateIntroIndicator(int position) {
        try {
            resetIndicators();
            switch (position) {
                case 0:
                    indicator1.setBackgroundResource(R.drawable.introduce_circle_selected);
                    tvContent.setText(getString(R.string.login_label_title1));
                    tvDetailContent.setText(getString(R.string.login_label_content1));
                    break;
                case 1:
                    indicator2.setBackgroundResource(R.drawable.introduce_circle_selected);
                    tvContent.setText(getString(R.string.login_label_title2));
                    tvDetailContent.setText(getString(R.string.login_label_content2));
                    break;
                case 2:
                    indicator3.setBackgroundResource(R.drawable.introduce_circle_selected);
                    tvContent.setText(getString(R.string.login_label_title3));
                    tvDetailContent.setText(getString(R.string.login_label_content3));
                    break;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Opens MainActivity with no animation and clears the login screens. finishAffinity closes
     * this activity and the ones below it that share its affinity. startActivity still works
     * afterwards because the activity is only marked as finishing, and
     * overridePendingTransition(0, 0) right after removes the transition.
     */
    public void goToMain() {
        try {
            Intent i = new Intent(LoginActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finishAffinity();
            startActivity(i);
            overridePendingTransition(0, 0);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Đăng nhập thành công
     */
    @Override
    public void onLoginSuccess() {
        try {
            // Shows the success toast and leaves through goToMain, the same two steps
            // onActivityResult takes for an OK result under 1113.
            CustomToast.showMessage(this, getString(R.string.login_label_login_success));
            goToMain();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Tới activity đăng ký
     */
    @Override
    public void showPhoneNumberRequired() {
        // Opens RegisterActivity with no extras and expects no result. onClick also uses this for
        // tvRegister when AppFlags.releaseBuild is off.
        try {
            startActivity(new Intent(this, RegisterActivity.class));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Show messge thông báo lỗi
     */
    @Override
    public void showMessage(String message) {
        try {
            CustomToast.showMessage(this, message);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Routes each returned result by request code. super runs first, then the Facebook
     * CallbackManager; when it consumes the result, none of the request codes below is checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
                return;
            }

            if (requestCode == 1994) {
                // The loading dialog opens before the result is parsed. A failed sign-in closes it
                // at once, while on success it stays open after this method returns.
                showLoading();
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    // Only the account email is passed on. GoogleTokenTask turns it into an OAuth
                    // token off the main thread.
                    new GoogleTokenTask().execute(result.getSignInAccount().getEmail());
                } else {
                    hideLoading();
                }
            } else if (requestCode == 1233) {
                // Continues only for an OK result whose data carries a non-empty
                // KEY_RAW_PHONE_NUMBER. LoginByPhoneNumberActivity is started under the same code
                // 1233, so its result also comes back to this branch and follows the same rule.
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        String phoneNumber = data.getStringExtra("KEY_RAW_PHONE_NUMBER");
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            Intent intent = new Intent(this, LoginByPhoneNumberActivity.class);
                            intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
                            startActivityForResult(intent, 1233);
                        }
                    }
                }
            } else if (requestCode == 1113) {
                if (resultCode == RESULT_OK) {
                    CustomToast.showMessage(this, getString(R.string.login_label_login_success));
                    goToMain();
                }
            } else if (requestCode == 123) {
                if (resultCode == RESULT_OK) {
                    // After a Firebase phone sign-in, the current Firebase user goes to
                    // checkOAuthPhoneNumber with an empty second argument. A null user or a non-OK
                    // result does nothing.
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user != null) {
                        presenter.checkOAuthPhoneNumber(user, "");
                    }
                }
            } else if (requestCode == 1264) {
                // Back from Google's consent screen: once consent is given, the Google sign-in
                // runs again and its token fetch now succeeds.
                hideLoading();
                if (resultCode == RESULT_OK) {
                    loginWithGoogle();
                }
            }


        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Logs every click through AppUtils.logClick, then dispatches by view id. Any id not listed
     * here is ignored.
     */
    @Override
    public void onClick(View view) {
        try {
            AppUtils.logClick(view);
            switch (view.getId()) {
                case R.id.containerPhoneNumber:
                    startActivity(new Intent(this, LoginByPhoneNumberActivity.class));
                    break;
                case R.id.containerFacebook:
                    loginWithFacebook();
                    break;
                case R.id.containerGoogle:
                    // Signing out before getSignInIntent clears the account this client chose last
                    // time.
                    Auth.GoogleSignInApi.signOut(googleApiClient);
                    loginWithGoogle();
                    break;
                case R.id.tvEnglish:
                    switchToEnglish();
                    break;
                case R.id.tvVietnamese:
                    switchToVietnamese();
                    break;
                case R.id.llLang:
                    // Opens the picker anchored to llLang with the list that loadLanguages loaded.
                    showLanguageDialog(languages);
                    break;
                case R.id.tvRegister:
                    // With AppFlags.releaseBuild off, registration opens RegisterActivity. With it on,
                    // Firebase Auth UI phone sign-in starts with request code 123, handled in
                    // onActivityResult.
                    if (!AppFlags.releaseBuild) {
                        showPhoneNumberRequired();
                    } else {
                        // Uses "VN" as the default country when AppUtils.isEmpty reports the
                        // stored COUNTRY_CODE as empty.
                        String countryCode = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE");
                        if (AppUtils.isEmpty(countryCode)) {
                            countryCode = "VN";
                        }

                        // Phone is the only provider listed for the Firebase Auth UI sign-in.
                        List<AuthUI.IdpConfig> providers = Arrays.asList(
                                new AuthUI.IdpConfig.PhoneBuilder()
                                        .setDefaultCountryIso(countryCode)
                                        .build());

                        AuthUI.SignInIntentBuilder builder = AuthUI.getInstance().createSignInIntentBuilder();
                        builder.setAvailableProviders(providers);//Firebase auth UI
                        startActivityForResult(builder.build(), 123);
                    }
                    break;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Shows only the generic error string; the ConnectionResult is neither inspected nor resolved.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            CustomToast.showMessage(this, getString(R.string.common_label_error));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Registers with EventBus after super.onCreate, matched by the unregister in onDestroy. It
     * then highlights one language option: a null code or "vi" in any case selects Vietnamese, and
     * any other code selects English.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            EventBus.getDefault().register(this);
            String code = LanguageManager.getInstance().getCurrentLanguageCode();
            if (code == null || code.equalsIgnoreCase("vi")) {
                highlightVietnamese();
            } else {
                highlightEnglish();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Exchanges a Google account email for an OAuth token with scope "oauth2:profile email".
     * doInBackground runs off the main thread, as GoogleAuthUtil.getToken must not be called on
     * the main thread. onPostExecute then runs on the main thread and passes the token on as a
     * Google login.
     */
    private class GoogleTokenTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Expects exactly one parameter: the email from the sign-in result.
            String email = params[0];
            String token = null;
            try {
                token = GoogleAuthUtil.getToken(LoginActivity.this, email, "oauth2:profile email");
            } catch (IOException e) {
                AppUtils.logException(e);
            } catch (UserRecoverableAuthException e) {
                // The user must grant consent first. The recovery intent is started on the main
                // thread with request code 1264, and this task is cancelled, so no login runs
                // without a token; onActivityResult goes on after consent.
                cancel(false);
                runOnUiThread(() -> startActivityForResult(e.getIntent(), 1264));
            } catch (GoogleAuthException e) {
                AppUtils.logException(e);
            }
            // token is null after an IO or auth failure; onPostExecute receives that value as is.
            return token;
        }

        @Override
        protected void onPostExecute(String token) {
            super.onPostExecute(token);
            try {
                // Stores the token under TOKEN_GOOGLE before loginWithOAuth receives it along with
                // LoginProvider.GOOGLE's value, the same order as the Facebook path.
                AppPreferences.getInstance().putString("TOKEN_GOOGLE", token);
                presenter.loginWithOAuth(LoginProvider.GOOGLE.getValue(), token);
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the intro loop and drops the EventBus registration. stopRunning only clears the
        // flag, so a thread already in its 2-second sleep can still post one more page change
        // before it ends.
        super.onDestroy();
        try {
            if (introThread != null && introThread.isAlive())
                introThread.stopRunning();
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Advances the intro pager every 2000 ms until running is cleared. Page changes are posted to
     * the UI thread because the ViewPager must be changed there; this thread itself only sleeps
     * and posts.
     */
    class IntroThread extends Thread {

        /**
         * volatile so that the false written by stopRunning on the main thread is seen by the loop
         * on this thread.
         */
        public volatile boolean running = false;

        public void stopRunning() {
            running = false;
        }

        @Override
        public void run() {
            try {
                running = true;
                while (running) {
                    Thread.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Example: from page 0 or 1 it moves one page forward; from page
                                // 2, or any other value, it wraps to 0. The indicator is then
                                // refreshed from the new current item.
                                if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < 2) {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                } else {
                                    viewPager.setCurrentItem(0);
                                }
                                updateIntroIndicator(viewPager.getCurrentItem());
                            } catch (Exception ex) {
                                AppUtils.logException(ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                // Any exception, including an InterruptedException from sleep, lands here outside
                // the while loop and ends the thread just as stopRunning does.
                AppUtils.logException(ex);
            }
        }
    }

    /**
     * Mirror of highlightVietnamese: the chosen label gets the round primary drawable on its left
     * and the primary color, while the other label loses its drawable and turns gray.
     */
    private void highlightEnglish() {
        try {
            tvVietnamese.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvVietnamese.setTextColor(getResources().getColor(R.color.colorGray));
            tvEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_primary_round, 0, 0, 0);
            tvEnglish.setTextColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    private void highlightVietnamese() {
        try {
            tvEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvEnglish.setTextColor(getResources().getColor(R.color.colorGray));
            tvVietnamese.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_primary_round, 0, 0, 0);
            tvVietnamese.setTextColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Any LanguageChangedEvent received while this screen is alive recreates LoginActivity without
     * animation. Delivery is on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        try {
            Intent i = new Intent(LoginActivity.this, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The current instance finishes before a new LoginActivity starts. NO_ANIMATION
            // together with overridePendingTransition(0, 0) keeps the swap free of transitions.
            finish();
            startActivity(i);
            overridePendingTransition(0, 0);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Always refreshes the label and icon from the item's LanguageType, then calls
     * AppUtils.setLanguage only when the item's code differs, ignoring case, from the current one.
     * It has no try block of its own; when called from loadLanguages, exceptions reach the catch
     * in initViews.
     */
    private void updateLanguage(Language item) {
        tvLang.setText(getString(item.getLanguageType().getLanguageNameRes()));
        ivLang.setImageDrawable(getResources().getDrawable(item.getLanguageType().getIconRes()));

        String current = LanguageManager.getInstance().getCurrentLanguageCode();
        if (current.equalsIgnoreCase(item.getLanguageCode())) {
            return;
        }
        AppUtils.setLanguage(item.getLanguageCode());

    }

    /**
     * Builds the picker from the given list, gives it llLang's current width and shows it anchored
     * to llLang. isSelected returns false for every entry, so no row is marked as current. Picking
     * a row runs updateLanguage and then closes the dialog.
     */
    private void showLanguageDialog(List<Language> languages) {
        try {
            LanguagePickerDialog dialog = new LanguagePickerDialog(this, languages);
            dialog.setWidth(llLang.getWidth());
            LanguageSelectorAdapter.LanguageItemCallback<Language> callback = new LanguageSelectorAdapter.LanguageItemCallback<Language>() {
                @Override
                public boolean isSelected(Language lang) {
                    return false;
                }

                @Override
                public Integer getIconRes(Language language) {
                    return language.getLanguageType().getIconRes();
                }

                @Override
                public String getName(Language language) {
                    return getString(language.getLanguageType().getLanguageNameRes());
                }

                @Override
                public void onItemSelected(Language lang) {
                    updateLanguage(lang);
                    dialog.dismiss();
                }
            };

            LanguageSelectorAdapter adapter = new LanguageSelectorAdapter(callback);
            dialog.registerAdapter(Language.class, adapter);
            dialog.show(llLang, true);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }
}
