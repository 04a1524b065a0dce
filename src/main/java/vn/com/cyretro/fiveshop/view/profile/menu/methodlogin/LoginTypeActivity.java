/*
 * Screen that links phone, Facebook and Google sign-in methods to the account, with one
 * switch-and-row pair per method. Tapping a row whose switch is still enabled starts that
 * provider's external flow with startActivityForResult, and onActivityResult routes each result by
 * its request code. Facebook and Google results become a SocialNetworkUserInfo shown in
 * LinkAccountDialog; the dialog reports back through onSocialInfo, which asks the presenter to
 * link the account. A verified phone goes to presenter.linkWithAccountKit. The show* view
 * callbacks fill in the rows and lock each one once it is linked.
 */
package vn.com.cyretro.fiveshop.view.profile.menu.methodlogin;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.SkinManager;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.Arrays;

import app.enums.LoginProvider;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.entity.LinkAccountInfo;
import vn.com.cyretro.fiveshop.entity.SocialNetworkUserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.VerifyPhoneNumberValidationResponse;
import vn.com.cyretro.fiveshop.entity.request.RegisterOAuthAccountParam;
import vn.com.cyretro.fiveshop.view.common.login.PhoneNumberExistedActivity;
import vn.com.cyretro.fiveshop.view.common.updatephonenumber.SetPasswordActivity;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.ExtraKeys;

public class LoginTypeActivity extends BaseToolbarActivity<LinkAccountPresenter> implements View.OnClickListener, LinkAccountView, GoogleApiClient.OnConnectionFailedListener, SocialInfoListener {
    private SwitchCompat swPhone;
    private SwitchCompat swFacebook;
    private SwitchCompat swGoogle;
    /**
     * Row containers that receive the clicks. onClick acts on a row only while the matching switch
     * is still enabled.
     */
    private View viewPhone;
    private View viewFacebook;
    private View viewGoogle;
    /**
     * Must be given every onActivityResult so the Facebook SDK can route its login result to the
     * callback registered in initViews.
     */
    private CallbackManager callbackManager;
    /**
     * Replaced by a new dialog on each showLoading call. hideLoading dismisses only the most
     * recent one.
     */
    private LoadingProgressDialog progressDialog;
    private GoogleApiClient googleApiClient;
    /**
     * Set from a successful Google sign-in. It is read later by GoogleTokenTask and by the consent
     * retry under request code 1264.
     */
    private GoogleSignInAccount googleAccount;
    private TextView tvPhoneNumber;
    private TextView tvFacebook;
    private TextView tvGoogle;

    @Override
    protected LinkAccountPresenter createPresenter() {
        return new LinkAccountPresenter(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.label_method_login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_login;
    }

    @Override
    protected void initData() {
        try {
            presenter.displayLinkedAccounts();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected void initViews() {
        try {
            tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
            tvFacebook = findViewById(R.id.tvFacebook);
            tvGoogle = findViewById(R.id.tvGoogle);
            swPhone = findViewById(R.id.swPhone);
            swFacebook = findViewById(R.id.swFacebook);
            swGoogle = findViewById(R.id.swGoogle);
            viewPhone = findViewById(R.id.viewPhone);
            viewFacebook = findViewById(R.id.viewFacebook);
            viewGoogle = findViewById(R.id.viewGoogle);
            // Must run after the views are looked up. Otherwise the null views throw, and the
            // exception is only logged.
            setViewClickListeners();
            callbackManager = CallbackManager.Factory.create();
            // Only success continues, into a Graph profile request. Cancel and error are ignored,
            // so the screen stays as it was.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    requestFacebookProfile(loginResult);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                }
            });
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // enableAutoManage ties the client's connection to this activity's lifecycle and
            // reports failures to onConnectionFailed, which does nothing.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public void startPhoneVerification() {
        try {
            Intent intent = new Intent(this, AccountKitActivity.class);
            // TOKEN response type makes the result carry an access token, which the 2704 branch of
            // onActivityResult checks before fetching the account.
            AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                    LoginType.PHONE,
                    AccountKitActivity.ResponseType.TOKEN);
            configurationBuilder.setReadPhoneStateEnabled(true);
            configurationBuilder.setDefaultCountryCode("VN");
            configurationBuilder.setUIManager(new SkinManager(SkinManager.Skin.CONTEMPORARY,
                    getResources().getColor(R.color.colorPrimary),
                    R.drawable.bg_accountkit,
                    SkinManager.Tint.BLACK,
                    0.1));
            intent.putExtra(
                    AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
            // Request code 2704 is matched in onActivityResult.
            startActivityForResult(intent, 2704);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public void resetLinkViews() {
        try {
            tvPhoneNumber.setText("");
            swPhone.setChecked(false);
            tvFacebook.setText("");
            swFacebook.setChecked(false);
            tvGoogle.setText("");
            swGoogle.setChecked(false);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void onAccountKitVerified(Account account) {
        try {
            Intent intent = new Intent(this, SetPasswordActivity.class);
            RegisterOAuthAccountParam registerOAuthAccountParam = new RegisterOAuthAccountParam();
            String accessToken;
            // The provider comes from the stored KEY_LOGIN_TYPE. Only the Facebook value picks
            // Facebook and its token. Any other value, including the -1 default when nothing is
            // stored, falls to Google.
            if (AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", -1) == LoginProvider.FACEBOOK.getValue()) {
                registerOAuthAccountParam.setProvider(LoginProvider.FACEBOOK.getValue());
                accessToken = AppPreferences.getInstance().getStringOrNull("TOKEN_FACEBOOK");
            } else {
                registerOAuthAccountParam.setProvider(LoginProvider.GOOGLE.getValue());
                accessToken = AppPreferences.getInstance().getStringOrNull("TOKEN_GOOGLE");
            }
            registerOAuthAccountParam.setExternalAccessToken(accessToken);
            registerOAuthAccountParam.setFEVersion("42.0.0.1000");
            // Three phone fields are copied from the verified account: the phone number, the raw
            // number as the normalized one, and the country code.
            registerOAuthAccountParam.setPhoneNumber(account.getPhoneNumber().getPhoneNumber());
            registerOAuthAccountParam.setNormalizedPhoneNumber(account.getPhoneNumber().getRawPhoneNumber());
            registerOAuthAccountParam.setCountryCode(account.getPhoneNumber().getCountryCode());
            intent.putExtra(ExtraKeys.updatePhoneNumberFlow, true);
            intent.putExtra(ExtraKeys.isOldAccount, false);
            intent.putExtra(ExtraKeys.registerOauthAccountParam, registerOAuthAccountParam);

            // Request code 213: when SetPasswordActivity returns, whatever its result, the rows
            // are cleared and the linked accounts are fetched again.
            startActivityForResult(intent, 213);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void onSocialInfo(SocialNetworkUserInfo userInfo) {
        try {
            // The blocking, non-cancelable dialog appears before the link request starts.
            // hideLoading is its counterpart.
            showLoading();
            presenter.linkSocialAccount(userInfo);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void showVerifyResult(VerifyPhoneNumberValidationResponse response) {
        try {
            Intent intent = new Intent(LoginTypeActivity.this, PhoneNumberExistedActivity.class);
            intent.putExtra("KEY_LINKING_FLOW", true);
            intent.putExtra("KEY_PHONE_NUMBER_EXIST_RESPONSE", response.getData());
            startActivityForResult(intent, 1414);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void showLoading() {
        try {
            progressDialog = new LoadingProgressDialog(this);
            progressDialog.setMessage(this.getString(R.string.common_label_processing));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void showGoogleEmail(String email) {
        try {
            // Resolves to the email when it is non-empty, otherwise to the "linked" label. In both
            // cases the Google row is then locked.
            String label = "";
            if (!TextUtils.isEmpty(email)) {
                label = email;
            }
            if (!TextUtils.isEmpty(label)) {
                label = email;
            }
            if (TextUtils.isEmpty(label)) {
                label = getString(R.string.linking_account_label_linked);
            }
            tvGoogle.setText(label);
            swGoogle.setChecked(true);
            swGoogle.setEnabled(false);
            viewGoogle.setEnabled(false);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public void showLinkDialog(SocialNetworkUserInfo userInfo) {
        try {
            LinkAccountDialog dialog = LinkAccountDialog.newInstance(userInfo);
            // Registering this activity routes the dialog's result back to onSocialInfo.
            dialog.setListener(this);
            dialog.showDialog(getSupportFragmentManager());
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void showUserNameExisted(String providerName) {
        // The provider name is inserted into a format string resource.
        CustomToast.showMessage(this, String.format(getString(R.string.linking_account_format_account_was_linked), providerName));
    }

    @Override
    public void showFacebookName(String name) {
        try {
            // An empty name shows the unlink label and leaves the switch untouched. A name marks
            // the row linked and disables it.
            if (AppUtils.isEmpty(name)) {
                tvFacebook.setText(getString(R.string.linking_account_label_unlink));
            } else {
                tvFacebook.setText(name);
                swFacebook.setChecked(true);
                swFacebook.setEnabled(false);
                viewFacebook.setEnabled(false);
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        try {
            if (AppUtils.isEmpty(phoneNumber)) {
                tvPhoneNumber.setText(getString(R.string.linking_account_label_unlink));
            } else {
                tvPhoneNumber.setText(phoneNumber);
                swPhone.setChecked(true);
                swPhone.setEnabled(false);
                viewPhone.setEnabled(false);
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void showError() {
        CustomToast.showMessage(this, getString(R.string.common_label_error));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Checked first: it returns true when the result belongs to the Facebook SDK, and has
            // by then dispatched it to the registered callback. Logging out afterwards drops the
            // SDK session, while requestFacebookProfile still holds the token from the
            // LoginResult.
            if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
                LoginManager.getInstance().logOut();
                return;
            }
            // Google sign-in result. The client is signed out whether or not sign-in succeeded, so
            // it keeps no Google session.
            if (requestCode == 1994) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    googleAccount = result.getSignInAccount();
                    new GoogleTokenTask().execute(googleAccount.getEmail());
                }
                Auth.GoogleSignInApi.signOut(googleApiClient);
            }
            if (requestCode == 2704) {
                // An error shows its message as a toast and a cancel is silent. A success with an
                // access token fetches the current account asynchronously and passes it to the
                // presenter.
                AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
                String message = "";
                if (loginResult.getError() != null) {
                    message = loginResult.getError().getErrorType().getMessage();
                } else if (loginResult.wasCancelled()) {
                } else {
                    if (loginResult.getAccessToken() != null) {
                        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                            @Override
                            public void onSuccess(Account account) {
                                try {
                                    presenter.linkWithAccountKit(account);
                                } catch (Exception e) {
                                    AppUtils.logError(e);
                                }
                            }

                            @Override
                            public void onError(AccountKitError error) {
                            }
                        });
                    }
                }
                if (!TextUtils.isEmpty(message)) {
                    CustomToast.showMessage(this, message);
                }
            }
            // Consent given: the token is fetched again for the same account.
            if (requestCode == 1264 && resultCode == RESULT_OK) {
                new GoogleTokenTask().execute(googleAccount.getEmail());
            }
            // Runs on any result code, including a cancel.
            if (requestCode == 213) {
                resetLinkViews();
                presenter.fetchLinkedAccounts();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Fetches an OAuth token for the signed-in Google email on a background thread. Every failure
     * returns null, and onPostExecute still builds the link dialog with that null token, but for a
     * consent request, which cancels the run.
     */
    private class GoogleTokenTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The email is the only parameter. It identifies the account for which a token is
            // requested.
            String email = params[0];
            try {
                return GoogleAuthUtil.getToken(
                        LoginTypeActivity.this,
                        email,
                        "oauth2:profile email");
            } catch (IOException e) {
                AppUtils.logError(e);
            } catch (UserRecoverableAuthException e) {
                // The exception carries a consent-screen intent, launched on the main thread under
                // request code 1264, whose result fetches the token again. This run is cancelled,
                // so it builds no link dialog.
                cancel(false);
                runOnUiThread(() -> startActivityForResult(e.getIntent(), 1264));
            } catch (GoogleAuthException e) {
                AppUtils.logError(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String accessToken) {
            super.onPostExecute(accessToken);
            try {
                // When googleAccount is null, no dialog is built.
                if (googleAccount != null) {
                    SocialNetworkUserInfo userInfo = new SocialNetworkUserInfo();
                    LinkAccountInfo info = presenter.findAccountByProvider(LoginProvider.GOOGLE.getValue());
                    if (info == null) {
                        userInfo.setName(!TextUtils.isEmpty(googleAccount.getDisplayName()) ? googleAccount.getDisplayName() : googleAccount.getEmail());
                        if (googleAccount.getPhotoUrl() != null) {
                            userInfo.setAvatarUrl(googleAccount.getPhotoUrl().toString());
                        }
                    } else {
                        // The dimension in pixels is used as both width and height of the
                        // requested avatar image.
                        int size = (int) getResources().getDimension(R.dimen.account_linking_size_ic);
                        userInfo.setName(info.getFullName());
                        userInfo.setAvatarUrl(ImageUploadClient.getImageUrl(
                                info.getAvatarId(),
                                size, size, false));
                    }
                    userInfo.setProvider(LoginProvider.GOOGLE.getValue());
                    userInfo.setToken(accessToken);
                    showLinkDialog(userInfo);
                }

            } catch (Exception ex) {
                AppUtils.logError(ex);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Each case acts only while its switch is enabled. The show* methods disable a switch
            // once its method is linked, so linked rows ignore taps.
            switch (v.getId()) {
                case R.id.viewPhone:
                    if (swPhone.isEnabled()) {
                        startPhoneVerification();
                    }
                    break;
                case R.id.viewGoogle:
                    if (swGoogle.isEnabled()) {
                        startGoogleSignIn();
                    }
                    break;
                case R.id.viewFacebook:
                    if (swFacebook.isEnabled()) {
                        LoginManager.getInstance()
                                .logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                    }
                    break;

            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    private void startGoogleSignIn() {
        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // Request code 1994 is matched in onActivityResult.
            startActivityForResult(signInIntent, 1994);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    private void setViewClickListeners() {
        try {
            viewPhone.setOnClickListener(this);
            viewFacebook.setOnClickListener(this);
            viewGoogle.setOnClickListener(this);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    private void requestFacebookProfile(LoginResult result) {
        try {
            // The dialog is shown only when the response has both "name" and "id". A failed
            // request has no JSON object and a missing field throws JSONException; neither shows
            // a dialog.
            GraphRequest request = GraphRequest.newMeRequest(
                    result.getAccessToken(),
                    (object, response) -> {
                        JSONObject data = response.getJSONObject();
                        if (data == null) {
                            return;
                        }
                        try {
                            SocialNetworkUserInfo userInfo = new SocialNetworkUserInfo();
                            userInfo.setToken(result.getAccessToken().getToken());
                            userInfo.setProvider(LoginProvider.FACEBOOK.getValue());
                            userInfo.setName(data.getString("name"));
                            // The avatar URL is built by inserting the Facebook id into a format
                            // string resource.
                            userInfo.setAvatarUrl(String.format(getString(R.string.url_avatar_profile_facebook), data.getString("id")));
                            showLinkDialog(userInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
            Bundle parameters = new Bundle();
            // Several fields are requested, but only "name" and "id" are read in the callback.
            parameters.putString("fields", "id, name, first_name, last_name, email, picture.type(large)");
            request.setParameters(parameters);
            // Returns at once. The callback above runs when the response arrives and shows the
            // dialog from there.
            request.executeAsync();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLinkSuccess() {
        try {
            // Reports a successful link with a toast. The rows are not refreshed here.
            CustomToast.showMessage(this, getString(R.string.linking_account_label_link_success));
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }
}
