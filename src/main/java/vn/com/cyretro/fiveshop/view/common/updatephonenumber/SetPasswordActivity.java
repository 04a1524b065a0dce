/*
 * initData reads the registration param from the intent, and submit checks the two password
 * fields. It then sends the param with the password through AccountApi on an IO thread and handles
 * the answer on the main thread. A success that carries data stores the session through
 * saveSession and finishes with RESULT_OK. Any other answer, or an error, keeps the screen open
 * and shows an error toast.
 */
package vn.com.cyretro.fiveshop.view.common.updatephonenumber;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseLayoutActivity;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.LoginResponse;
import vn.com.cyretro.fiveshop.entity.reponse.OAuthLoginResponse;
import vn.com.cyretro.fiveshop.entity.request.RegisterOAuthAccountParam;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.network.GsonHelper;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.ExtraKeys;

/**
 * Last step of linking a verified phone number to a social account: the user sets a password, and
 * KEY_REGISTER_OAUTH_ACCOUNT_PARAM (provider, token, phone) is sent to RegisterOAuthAccount. On
 * success the returned session is stored as after a social login and the screen finishes with
 * RESULT_OK.
 */
public class SetPasswordActivity extends BaseLayoutActivity implements View.OnClickListener {
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private LoadingProgressDialog loadingDialog;
    /**
     * Null when the intent lacks the extra. submit then throws at its first setter after
     * validation, and onClick catches and logs the exception.
     */
    private RegisterOAuthAccountParam registerParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initViews() {
        try {
            // Not cancellable, so Back cannot hide it while the request runs. Only onNext or
            // onError dismiss it.
            loadingDialog = new LoadingProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_label_processing));
            loadingDialog.setCancelable(false);
            passwordEdit = findViewById(R.id.edtPassword);
            confirmPasswordEdit = findViewById(R.id.edtConfirmPassword);
            findViewById(R.id.imgBack).setOnClickListener(this);
            findViewById(R.id.tvConfirm).setOnClickListener(this);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected void initData() {
        registerParam = getIntent().getParcelableExtra(ExtraKeys.registerOauthAccountParam);
    }

    @Override
    public void onClick(View v) {
        try {
            AppUtils.trackClick(v);
            switch (v.getId()) {
                case R.id.imgBack:
                    finish();
                    break;
                case R.id.tvConfirm:
                    submit();
                    break;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Both fields need at least 6 characters and must be equal, as on the other password screens.
     */
    private void submit() {
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // Checks run in this order and stop at the first failure, so only one toast shows. For
        // example, "abc" in both fields passes the empty checks and fails the length check.
        if (TextUtils.isEmpty(password)) {
            CustomToast.showMessage(this, getString(R.string.common_label_enter_your_password));
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            CustomToast.showMessage(this, getString(R.string.common_label_enter_your_confirm_password));
            return;
        }
        // Each field needs at least 6 characters: "12345" fails here and "123456" passes. The
        // equality check follows, so two different 6-character entries reach the mismatch toast.
        if (password.length() < 6 || confirmPassword.length() < 6) {
            CustomToast.showMessage(this, getString(R.string.common_label_invalidate_password));
            return;
        }
        if (!password.equals(confirmPassword)) {
            CustomToast.showMessage(this, getString(R.string.common_label_enter_password_not_match_confirm_password));
            return;
        }
        // Runs after input validation, so input errors are reported even while offline.
        if (!AppUtils.isNetworkConnected(this)) {
            CustomToast.showMessage(this, getString(R.string.not_connection));
            return;
        }
        // Changes the param object read from the intent in place, so a retry after a failure sends
        // the same object with the latest password.
        registerParam.setHasSetPassword(true);
        registerParam.setPassword(password);
        // FEVersion does not travel in the parcel.
        registerParam.setFEVersion("42.0.0.1000");
        // Shown just before subscribing. Both onNext and onError dismiss it, on every path.
        loadingDialog.show();
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) brings
        // the callbacks back so they can touch views, set the result and finish.
        AccountApi.getInstance().registerOAuthAccount(registerParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OAuthLoginResponse>() {
                    @Override
                    public void onNext(OAuthLoginResponse response) {
                        try {
                            loadingDialog.dismiss();
                            // A success flag without data is handled as an error, because
                            // saveSession needs the returned tokens.
                            if (response.isSuccess() && response.getData() != null) {
                                // The session is stored before setResult and finish, so the caller
                                // already finds the stored login when it receives RESULT_OK.
                                saveSession(response.getData());
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                CustomToast.showMessage(SetPasswordActivity.this, getString(R.string.common_label_error));
                            }
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            loadingDialog.dismiss();
                            CustomToast.showMessage(SetPasswordActivity.this, getString(R.string.common_label_error));
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The same preferences as a social login (OAuthLoginPresenterImpl.loginWithOAuth).
     */
    private void saveSession(LoginResponse data) {
        // Later reads of KEY_LOGIN_TYPE see the provider id that this registration used.
        AppPreferences.getInstance().putInt("KEY_LOGIN_TYPE", registerParam.getProvider());
        // When user info JSON is present, Gson parses it into the current UserInfo, and its notify
        // count becomes KEY_NOTI_NUMBER.
        if (!TextUtils.isEmpty(data.getUserInfo())) {
            UserInfo userInfo = GsonHelper.getGson().fromJson(data.getUserInfo(), UserInfo.class);
            UserInfo.setUserInfo(userInfo);
            AppPreferences.getInstance().putInt("KEY_NOTI_NUMBER", userInfo.getNotifyCount());
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(data.getUserId());
            UserInfo.setUserInfo(userInfo);
        }
        AppPreferences.getInstance().putString("ACCESS_TOKEN", data.getAccessToken());
        AppPreferences.getInstance().putString("REFRESH_TOKEN", data.getRefreshToken());
        // IS_LOGIN is written last, after both tokens are stored.
        AppPreferences.getInstance().putBoolean("IS_LOGIN", true);
    }
}
