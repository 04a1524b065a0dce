/*
 * Drives a chain of child screens through startActivityForResult and a single onActivityResult.
 * After FirebaseUI returns, the signed-in user's phone is parsed into registerParam and checked by
 * verifyPhoneNumber. The result of that check picks either the password screen or the
 * existing-owner screen. registerParam is read once from the intent, filled in place, and
 * parcelled to whichever screen comes next. Any result other than RESULT_OK is ignored, so backing
 * out of a child leaves this screen as it was.
 */
package vn.com.cyretro.fiveshop.view.common.updatephonenumber;

import android.content.Intent;
import android.view.View;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseLayoutActivity;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.entity.reponse.VerifyPhoneNumberValidationResponse;
import vn.com.cyretro.fiveshop.entity.request.RegisterOAuthAccountParam;
import vn.com.cyretro.fiveshop.view.common.login.PhoneNumberExistedActivity;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.ExtraKeys;

/**
 * A social login that the server answered with ErrorType 411 lands here with the provider and its
 * token in KEY_REGISTER_OAUTH_ACCOUNT_PARAM. The user verifies a phone number through FirebaseUI
 * (123); a free number goes on to SetPasswordActivity (213), which registers the account. Its
 * RESULT_OK is passed back to the caller. A number owned by another account shows that owner
 * (1414), whose "change phone number" starts the verification again.
 */
public class UpdatePhoneNumberActivity extends BaseLayoutActivity implements View.OnClickListener {
    /**
     * Provider and token come from the intent; verifyPhoneNumber adds the three phone fields
     * before the param is passed on.
     */
    private RegisterOAuthAccountParam registerParam;
    private LoadingProgressDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone_number;
    }

    @Override
    protected void initViews() {
        try {
            // Not cancellable. Only the verify callbacks dismiss it.
            loadingDialog = new LoadingProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_label_processing));
            loadingDialog.setCancelable(false);
            findViewById(R.id.imgBack).setOnClickListener(this);
            findViewById(R.id.btnVerifyPhoneNumber).setOnClickListener(this);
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
                case R.id.btnVerifyPhoneNumber:
                    startPhoneVerification();
                    break;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Firebase Auth UI phone sign-in, defaulting to the saved COUNTRY_CODE or "VN".
     */
    private void startPhoneVerification() {
        // A missing saved value and an empty saved value both fall back to VN.
        String country = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE");
        if (AppUtils.isEmpty(country)) {
            country = "VN";
        }
        // Only the phone provider is offered, so FirebaseUI opens phone entry directly, with the
        // chosen country preselected.
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.PhoneBuilder()
                        .setDefaultCountryIso(country)
                        .build());
        startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .build(), 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Checked first for all request codes. A cancelled FirebaseUI, a backed-out password
            // screen or a closed owner screen all leave this screen open and unchanged.
            if (resultCode != RESULT_OK) {
                return;
            }
            if (requestCode == 123) {
                // FirebaseUI has signed this user in, so the verified number is read from the
                // current user. A null user does nothing.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) {
                    verifyPhoneNumber(user.getPhoneNumber());
                }
            } else if (requestCode == 213) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1414) {
                startPhoneVerification();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Fills the phone fields of the param from the verified E.164 number (e.g. "+84912345678":
     * PhoneNumber "912345678", NormalizedPhoneNumber "84912345678", CountryCode "84") and asks the
     * server whether the number is free for this provider.
     */
    private void verifyPhoneNumber(String phoneNumber) throws Exception {
        // An empty default region is enough because FirebaseUI returns numbers with a leading +,
        // so the country code is read from the number itself. A parse failure throws, and
        // onActivityResult catches it.
        Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(phoneNumber, "");
        registerParam.setPhoneNumber(String.valueOf(number.getNationalNumber()));
        registerParam.setNormalizedPhoneNumber(phoneNumber.replace("+", ""));
        registerParam.setCountryCode(String.valueOf(number.getCountryCode()));
        loadingDialog.show();
        // Sends the normalized number without the plus sign, together with the provider taken from
        // the param.
        AccountApi.getInstance().verifyPhoneNumber(registerParam.getNormalizedPhoneNumber(), true,
                registerParam.getProvider(), "42.0.0.1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<VerifyPhoneNumberValidationResponse>() {
                    @Override
                    public void onNext(VerifyPhoneNumberValidationResponse response) {
                        try {
                            loadingDialog.dismiss();
                            // A success without data means no account owns the number, so the flow
                            // goes on to the password screen with the updated param.
                            if (response.isSuccess() && response.getData() == null) {
                                Intent intent = new Intent(UpdatePhoneNumberActivity.this, SetPasswordActivity.class);
                                intent.putExtra(ExtraKeys.registerOauthAccountParam, registerParam);
                                // registerParam is parcelled into the intent here, so
                                // SetPasswordActivity works on the values as they stand at this
                                // point.
                                startActivityForResult(intent, 213);
                            } else if (response.getData() != null) {
                                Intent intent = new Intent(UpdatePhoneNumberActivity.this, PhoneNumberExistedActivity.class);
                                intent.putExtra("KEY_LINKING_FLOW", true);
                                intent.putExtra("KEY_PHONE_NUMBER_EXIST_RESPONSE", response.getData());
                                startActivityForResult(intent, 1414);
                            } else {
                                CustomToast.showMessage(UpdatePhoneNumberActivity.this, getString(R.string.common_label_error));
                            }
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            loadingDialog.dismiss();
                            CustomToast.showMessage(UpdatePhoneNumberActivity.this, getString(R.string.common_label_error));
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
