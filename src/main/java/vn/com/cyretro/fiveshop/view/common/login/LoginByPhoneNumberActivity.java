/*
 * Runs a login screen that takes a phone number and password and hands them to the presenter. The
 * presenter then calls back through the PhoneNumberView methods here to show loading, success,
 * failure or follow-up screens. The register and forgot-password links open the FirebaseUI phone
 * sign-in flow under request code 123. When that flow succeeds, the signed-in Firebase user and
 * the isNewAccount flag set by the tapped link go to presenter.checkPhoneNumberExists. Other
 * screens are opened for a result under their own request codes, and onActivityResult dispatches
 * on those codes. Almost every method wraps its body in try/catch and logs the exception instead
 * of rethrowing it.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.firebase.ui.auth.AuthUI;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.customview.AppBarFocusListener;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.entity.reponse.CheckPhoneNumberExistResponse;
import vn.com.cyretro.fiveshop.view.common.forgotpassword.ForgotPasswordActivity;
import vn.com.cyretro.fiveshop.view.common.register.RegisterActivity;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.view.selectcountry.SelectCountryActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import app.dialog.ConfirmDialog;
import app.enums.BuildType;

/**
 * Serves both as the view the presenter reports to and as the single click listener for every
 * tappable view; onClick routes each click by view id.
 */
public class LoginByPhoneNumberActivity extends BaseToolbarActivity<PhoneNumberPresenterImpl> implements PhoneNumberView ,View.OnClickListener {
    /**
     * Holds the subscription to the password field's editor actions. It is created in
     * setupInputObservers and disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Records which link started the Firebase phone flow: true for register, false for forgot
     * password. It is read only when that flow returns under code 123, so it must be set before
     * the flow is launched. Defaults to true.
     */
    private boolean isNewAccount = true;

    /**
     * showLoading replaces this with a new dialog on each call, so hideLoading only dismisses the
     * most recently created one.
     */
    private LoadingProgressDialog loadingDialog;
    public AppBarLayout appBarLayout;
    public TextView forgotPasswordView;
    public TextView loginView;
    public TextView registerView;
    public EditText phoneNumberInput;
    public AppCompatImageView clearPhoneButton;
    public EditText passwordInput;
    public AppCompatImageView togglePasswordButton;

    public AppCompatImageView flagImage;
    public TextView countryCodeView;

    @Override
    protected PhoneNumberPresenterImpl createPresenter() {
        return new PhoneNumberPresenterImpl(this, this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.common_label_login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_phonenumber;
    }

    @Override
    protected void initData() {
        try {
            loadCountryFlag();
            // A non-empty KEY_PHONE_NUMBER extra takes priority. Otherwise the stored USER_NAME
            // preference is used, which may be null and leave the field empty.
            if(getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("KEY_PHONE_NUMBER"))){
                phoneNumberInput.setText(getIntent().getStringExtra("KEY_PHONE_NUMBER"));
            }else {
                phoneNumberInput.setText(AppPreferences.getInstance().getStringOrNull("USER_NAME"));
            }
            // Focus goes to the field the user still has to fill: the password field when a number
            // was prefilled, the phone field otherwise.
            if(!AppUtils.isEmpty(phoneNumberInput.getText().toString())){
                passwordInput.requestFocus();
                // The keyboard is shown from a Handler 500 ms later, so it runs after initData has
                // returned. A failure there is only logged.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppUtils.showKeyboard(passwordInput,LoginByPhoneNumberActivity.this);
                        }catch (Exception e){
                            AppUtils.logException(e);
                        }
                    }
                }, 500);
            }else {
                phoneNumberInput.requestFocus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppUtils.showKeyboard(phoneNumberInput,LoginByPhoneNumberActivity.this);
                        }catch (Exception e){
                            AppUtils.logException(e);
                        }
                    }
                }, 500);
            }
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void initViews() {
        try{
            appBarLayout = findViewById(R.id.appbar);
            forgotPasswordView = findViewById(R.id.tvForgotPassword);
            loginView = findViewById(R.id.tvLogin);
            registerView = findViewById(R.id.tvRegister);
            phoneNumberInput = findViewById(R.id.edtPhoneNumber);
            clearPhoneButton = findViewById(R.id.ivDeletePhonenumber);
            passwordInput = findViewById(R.id.edtPassword);
            togglePasswordButton = findViewById(R.id.ivSeePassword);

            flagImage = findViewById(R.id.imgFlag);
            countryCodeView = findViewById(R.id.tvCountryCode);

            forgotPasswordView.setOnClickListener(this);
            loginView.setOnClickListener(this);
            registerView.setOnClickListener(this);
            clearPhoneButton.setOnClickListener(this);
            togglePasswordButton.setOnClickListener(this);
            flagImage.setOnClickListener(this);
            countryCodeView.setOnClickListener(this);



            // The callback shows the clear button only while the phone field has focus and holds
            // text. Losing focus always hides it.
            phoneNumberInput.setOnFocusChangeListener(new AppBarFocusListener(appBarLayout, new AppBarFocusListener.FocusChangeCallback() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try{
                        clearPhoneButton.setVisibility(hasFocus ? shouldShowClearButton() ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
                    }catch (Exception e){
                        AppUtils.logException(e);
                    }
                }
            }));
            // The password field gets the same app-bar focus handling, without a callback.
            passwordInput.setOnFocusChangeListener(new AppBarFocusListener(appBarLayout));

            // Runs after every view has been looked up, because the watcher and the subscription
            // use phoneNumberInput, clearPhoneButton and passwordInput.
            setupInputObservers();


        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void hideLoading() {
        try {
            // loadingDialog is null if showLoading never ran or failed before assigning it. In
            // that case there is nothing to dismiss.
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }


    @Override
    public void showPhoneNumberExisted(CheckPhoneNumberExistResponse  checkPhoneNumberExistsResponse) {
        try {
            Intent intent = new Intent(this, PhoneNumberExistedActivity.class);
            intent.putExtra("KEY_PHONE_NUMBER_EXIST_RESPONSE", checkPhoneNumberExistsResponse);
            startActivityForResult(intent, 1233);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void showLoading() {
        try {
            // Builds a fresh non-cancelable dialog, so the back key cannot close it while
            // processing. Only hideLoading dismisses it.
            loadingDialog = new  LoadingProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_label_processing));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void onLoginSuccess() {
        try {
            CustomToast.showMessage(this, this.getString(R.string.login_label_login_success));
            startActivity(new Intent(this, MainActivity.class));
            // finishAffinity closes this activity and those below it with the same affinity, so
            // pressing back in MainActivity does not return to the login screen.
            finishAffinity();

        }catch (Exception e){
            AppUtils.logException(e);
        }
    }


    @Override
    public void showLinkSuccess() {
        try {
            // onClick also calls this directly for the LOCAL_TT build type, skipping Firebase
            // sign-in. An OK result under 1165 closes this screen with RESULT_OK.
            startActivityForResult(new Intent(this, RegisterActivity.class), 1165);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void showLoginFailure() {
        try {
            CustomToast.showMessage(this, this.getString(R.string.login_label_account_or_password_incorrect));
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void showPhoneNumberConflict(String firebaseUserUid) {
        try {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            intent.putExtra("KEY_FIREBASE_USER_UID", firebaseUserUid);
            LoginByPhoneNumberActivity.this.startActivityForResult(intent, 233);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void showMessage(String message) {
        try {
            CustomToast.showMessage(this, message);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // These are separate ifs rather than else-ifs, but the request codes all differ, so
            // each result enters at most one block. For 1233, a non-empty number replaces the
            // phone field and moves focus to the password field. A missing or empty extra, or a
            // non-OK result, leaves the field unchanged.
            if (requestCode == 1233 && data != null) {

                if (resultCode == Activity.RESULT_OK) {
                    String selectedNumber = data.getStringExtra("KEY_RAW_PHONE_NUMBER");
                    if (!TextUtils.isEmpty(selectedNumber)) {
                        phoneNumberInput.setText(selectedNumber);
                        passwordInput.requestFocus();
                    }
                }
            }

            // For both 233 and 1165, the follow-up screen's success is passed on to this
            // activity's caller and this screen closes. Other result codes keep the user here.
            if (requestCode == 233) {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            if (requestCode == 1165) {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }


            // 123 is the FirebaseUI sign-in started by startFirebaseLogin. A cancelled flow or a
            // null current user does nothing.
            if (requestCode == 123) {
                if (resultCode == Activity.RESULT_OK) {
                    // Successfully signed in
                    FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    if (firebaseUser != null) {
                        presenter.checkPhoneNumberExists(firebaseUser, isNewAccount, firebaseUser.getUid());
                    }
                }
            }

            // Reloads the flag whatever the result code. A cancelled country selection therefore
            // just re-reads the same COUNTRY_CODE_LOGIN preference.
            if(requestCode == 1234){
                loadCountryFlag();
            }

        }catch (Exception e){
            AppUtils.logException(e);
        }
    }


    @Override
    public void onClick(View view) {
        try {
            // Every click is tracked before dispatch, including ids the switch ignores.
            AppUtils.trackClick(view);
            switch (view.getId()) {
                case R.id.imgFlag:
                case R.id.tvCountryCode:
                    Intent intent = new Intent(this, SelectCountryActivity.class);
                    // The country screen's result comes back under 1234, which triggers
                    // loadCountryFlag.
                    intent.putExtra("IS_CHANGE_COUNTRY", false);
                    startActivityForResult(intent, 1234);
                    break;
                case R.id.tvForgotPassword:
                    // The flag is set before launching, because it is only read when the Firebase
                    // result arrives.
                    isNewAccount = false;
                    startFirebaseLogin();
                    break;
                case R.id.tvRegister:
                    isNewAccount = true;
                    // Compares the BUILD_TYPE preference (default 0) with LOCAL_TT's value. On a
                    // match, RegisterActivity opens directly and the Firebase phone flow is
                    // skipped.
                    if(AppPreferences.getInstance().getInt("BUILD_TYPE", 0) == BuildType.LOCAL_TT.getValue()){
                        showLinkSuccess();
                        return;
                    }
                    startFirebaseLogin();
                    break;

                case R.id.tvLogin:
                    login();
                    break;

                case R.id.ivDeletePhonenumber:
                    phoneNumberInput.setText("");
                    break;
                case R.id.ivSeePassword:
                    // Toggles masking. If the password is masked, it is shown as plain text with
                    // the ic_eye2 icon; otherwise it is masked again with ic_eye.
                    if (passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        togglePasswordButton.setImageResource(R.drawable.ic_eye2);
                    } else {
                        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        togglePasswordButton.setImageResource(R.drawable.ic_eye);
                    }
                    // After the switch, the cursor is placed at the end of the password, so
                    // further typing appends.
                    passwordInput.setSelection(passwordInput.getText().length());
                    break;
            }
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Stops the editor-action subscription. If setupInputObservers failed before creating
            // the composite, the exception is logged and super.onDestroy still runs.
            compositeDisposable.dispose();
        }catch (Exception e){
            AppUtils.logException(e);
        }
        super.onDestroy();
    }

    /**
     * Returns true only when the phone field is both non-empty and focused. Returns false if an
     * exception occurs.
     */
    private boolean shouldShowClearButton() {
        boolean isVisible = false;
        try {
             isVisible = !TextUtils.isEmpty(phoneNumberInput.getText()) && phoneNumberInput.isFocused();
        }catch (Exception e){
            AppUtils.logException(e);
        }
        return isVisible;
    }



    private void setupInputObservers() {
        try {

            compositeDisposable = new CompositeDisposable();
            // Recomputes the clear button's visibility after every edit. Typing the first
            // character shows it; tapping the button clears the field, which hides it again.
            phoneNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        clearPhoneButton.setVisibility(shouldShowClearButton() ? View.VISIBLE : View.INVISIBLE);
                    }catch (Exception e){
                        AppUtils.logException(e);
                    }
                }
            });

            // Editor action IME_ACTION_DONE: submit the login form
            DisposableObserver<TextViewEditorActionEvent> editorActionObserver = new DisposableObserver<TextViewEditorActionEvent>() {
                @Override
                public void onNext(TextViewEditorActionEvent editorActionEvent) {
                    try {
                        // Only IME_ACTION_DONE submits; other actions such as NEXT are ignored.
                        // onError and onComplete are empty, so an error ends the subscription
                        // without any feedback.
                        if (editorActionEvent.actionId() == EditorInfo.IME_ACTION_DONE) {
                            login();
                        }
                    }catch (Exception e){
                        AppUtils.logException(e);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            // Subscription and delivery both run on the main thread, where the view listener is
            // attached and login reads and focuses views.
            RxTextView.editorActionEvents(passwordInput)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(editorActionObserver);
            // Adding the observer here lets onDestroy dispose it along with the composite.
            compositeDisposable.add(editorActionObserver);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    /**
     * Returns true when the password fails the check and shows the matching toast: empty gives the
     * enter-password message, fewer than 6 characters gives the invalid message. For example,
     * "abc12" has length 5, so the result is true. Six or more characters, or an exception,
     * returns false.
     */
    private boolean validatePassword(){
        boolean result = false;
        try {
            if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                result = true;
                CustomToast.showMessage(this, getString(R.string.common_label_enter_your_password));
            } else if (passwordInput.getText().toString().length() < 6) {
                result = true;
                CustomToast.showMessage(this, getString(R.string.common_label_invalidate_password));
            }
        }catch (Exception e){
            AppUtils.logException(e);
        }
        return result;
    }


    /**
     * Only the text length is checked, so a field holding just spaces counts as having a phone
     * number.
     */
    private boolean hasPhoneNumber() {
        boolean hasPhoneNumber = false;
        try {
            hasPhoneNumber = !TextUtils.isEmpty(phoneNumberInput.getText().toString());
        }catch (Exception e){
            AppUtils.logException(e);
            hasPhoneNumber = false;
        }
        return  hasPhoneNumber;
    }

    @Override
    public void showPhoneNumberAvailable() {
        try {
            // Shows one accept button, with empty labels for the other two. Every listener method
            // is empty, so the dialog only informs the user.
            ConfirmDialog mConfirmDialog = ConfirmDialog.newInstance(getString(R.string.forgot_password_label),
                    getString(R.string.forgot_password_not_exit),
                    getString(R.string.common_label_accept), "", "",
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onAccept() {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onNever() {
                        }
                    });
            mConfirmDialog.setCancelable(true);
            mConfirmDialog.showDialog(getSupportFragmentManager());
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    /**
     * Checks run in order: network, phone number, password, network again, and only then the
     * presenter call. Each failed check shows a toast, moves focus where relevant and returns. No
     * trimming or formatting is applied to the text passed on.
     */
    private void login(){
        try {
            if (!AppUtils.isNetworkAvailable(this)) {
                CustomToast.showMessage(this, getString(R.string.not_connection));
                return;
            }
            if(!hasPhoneNumber()) {
                phoneNumberInput.requestFocus();
                CustomToast.showMessage(this, getString(R.string.common_label_enter_your_phonenumber));
                return;
            }

            if(validatePassword()) {
                passwordInput.requestFocus();
                return;
            }

            if (!AppUtils.isNetworkAvailable(this)) {
                CustomToast.showMessage(this, getString(R.string.not_connection));
                return;
            }


            presenter.loginWithPhoneNumber(phoneNumberInput.getText().toString(), passwordInput.getText().toString());
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }

    /**
     * Looks up the stored COUNTRY_CODE_LOGIN in AppUtils.countries without regard to case. A null
     * or unmatched code leaves the current flag and dial code unchanged, because
     * equalsIgnoreCase(null) is false. Errors here are printed rather than passed to
     * AppUtils.logException.
     */
    private void loadCountryFlag(){
        try {
            String countryCode = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE_LOGIN");
            for(int i=0; i< AppUtils.countries.length; i++){
                if(AppUtils.countries[i].getCode().equalsIgnoreCase(countryCode)){
                    flagImage.setImageResource(AppUtils.countries[i].getFlag());
                    countryCodeView.setText(AppUtils.countries[i].getDialCode());
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startFirebaseLogin(){
        try {

            // Reads the COUNTRY_CODE preference, a different key from the COUNTRY_CODE_LOGIN read
            // by loadCountryFlag. An empty value falls back to "VN" as the default ISO country.
            String countryCode = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE");
            if(AppUtils.isEmpty(countryCode)){
                countryCode = "VN";
            }

            AuthUI.IdpConfig.PhoneBuilder phoneBuilder = new AuthUI.IdpConfig.PhoneBuilder();
            phoneBuilder.setDefaultCountryIso(countryCode);
            // Phone is the only provider in the list given to FirebaseUI.
            List<AuthUI.IdpConfig> providers = Arrays.asList(phoneBuilder.build());

            // The sign-in result comes back under 123, where onActivityResult reads the current
            // Firebase user.
            startActivityForResult(
                    AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setAvailableProviders(providers)
                            .build(),
                    123);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
