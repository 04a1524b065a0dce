/*
 * Screen where a user sets a new password: it reads a Firebase UID from the launching intent and
 * takes a username from the signed-in Firebase user. The confirm button, or the keyboard's done
 * action on the first field, runs submit(), which checks both password fields locally before
 * passing them to ForgotPasswordPresenter.resetPassword. The presenter answers through
 * ForgotPasswordView to show or hide a loading dialog, report errors, or open MainActivity once
 * the reset and the sign-in that follows both succeed. username and firebaseUid are filled only by
 * initData; if no user is signed in, username stays null and is sent as null.
 */
package vn.com.cyretro.fiveshop.view.common.forgotpassword;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.customview.AppBarFocusListener;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;

public class ForgotPasswordActivity extends BaseToolbarActivity<ForgotPasswordPresenter> implements ForgotPasswordView, View.OnClickListener {
    public ImageView seePasswordIcon;
    public ImageView seeConfirmPasswordIcon;
    public TextView confirmButton;
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;
    private CompositeDisposable disposables;
    private LoadingProgressDialog loadingDialog;
    /**
     * Firebase user signed in when initData ran; null if there is none, in which case username is
     * never set.
     */
    FirebaseUser currentUser;
    /**
     * UID passed by the launching screen under KEY_FIREBASE_USER_UID and sent unchanged with the
     * reset request.
     */
    private String firebaseUid;
    /**
     * Phone number without its plus sign, or the account email when the user has no phone number.
     */
    private String username;

    @Override
    protected ForgotPasswordPresenter createPresenter() {
        return new ForgotPasswordPresenter(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.forgot_label_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initData() {
        try {
            if (getIntent() != null) {
                firebaseUid = getIntent().getStringExtra("KEY_FIREBASE_USER_UID");
                currentUser = FirebaseAuth.getInstance().getCurrentUser();
                if (currentUser != null) {
                    // Prefers the phone number and strips every '+', so "+15550100" becomes
                    // "15550100"; a null or empty phone number falls back to the email, which may
                    // itself be null.
                    username = !TextUtils.isEmpty(currentUser.getPhoneNumber()) ? currentUser.getPhoneNumber().replace("+", "") : currentUser.getEmail();
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void initViews() {
        try {
            // Created first so onDestroy can dispose the editor-action subscription; if setup
            // throws before this line, onDestroy skips disposal because the field is still null.
            disposables = new CompositeDisposable();
            seePasswordIcon = findViewById(R.id.ivSeePassword);
            seeConfirmPasswordIcon = findViewById(R.id.ivSeeConfirmPassword);
            confirmButton = findViewById(R.id.tvConfirm);
            passwordEdit = findViewById(R.id.edtPassword);
            confirmPasswordEdit = findViewById(R.id.edtConfirmPassword);
            seePasswordIcon.setOnClickListener(this);
            seeConfirmPasswordIcon.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            passwordEdit.setOnFocusChangeListener(new AppBarFocusListener(appBar));
            confirmPasswordEdit.setOnFocusChangeListener(new AppBarFocusListener(appBar));
            // Submit when the keyboard's "done" action is pressed on the password field
            DisposableObserver<TextViewEditorActionEvent> editorActionObserver = new DisposableObserver<TextViewEditorActionEvent>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(TextViewEditorActionEvent event) {
                    try {
                        // Only the done action submits; other IME actions such as next are
                        // ignored.
                        if (event.actionId() == EditorInfo.IME_ACTION_DONE) {
                            submit();
                        }
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            };
            // Subscribes on the main thread because the editor-action listener is attached to the
            // view there; the observer is added to disposables so onDestroy releases it.
            RxTextView.editorActionEvents(passwordEdit)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(editorActionObserver);
            disposables.add(editorActionObserver);
            // Focuses the password field at once; the Handler below shows the keyboard 500 ms
            // later on the current thread's looper, and any failure there is only logged.
            passwordEdit.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.showKeyboard(passwordEdit, ForgotPasswordActivity.this);
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }
            }, 500L);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void hideLoading() {
        try {
            // Guards against hideLoading arriving before any showLoading, when no dialog exists
            // yet.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void showLoading() {
        try {
            // Each call builds a new non-cancelable dialog and replaces the reference, so
            // hideLoading and onError can dismiss only the latest one.
            loadingDialog = new LoadingProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_label_processing));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void navigateToMain() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finishAffinity closes this screen and the activities beneath it in the task, so Back
            // from MainActivity does not return to the reset flow.
            finishAffinity();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

    }

    @Override
    public void showMessage(String msg) {
        try {
            CustomToast.showMessage(this, msg);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            AppUtils.trackClick(v);
            switch (v.getId()) {
                case R.id.tvConfirm:
                    submit();
                    break;
                case R.id.ivSeePassword:
                    // A masked field switches to plain text with the ic_eye2 icon; any other state
                    // is masked again with ic_eye.
                    if (passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        seePasswordIcon.setImageResource(R.drawable.ic_eye2);
                    } else {
                        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        seePasswordIcon.setImageResource(R.drawable.ic_eye);
                    }
                    // Puts the cursor back at the end of the text after the transformation change.
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    break;
                case R.id.ivSeeConfirmPassword:
                    if (confirmPasswordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        seeConfirmPasswordIcon.setImageResource(R.drawable.ic_eye2);
                    } else {
                        confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        seeConfirmPasswordIcon.setImageResource(R.drawable.ic_eye);
                    }
                    confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (disposables != null) {
                disposables.dispose();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        // super.onDestroy still runs if disposal throws, because that exception is caught and
        // logged first.
        super.onDestroy();
    }

    /**
     * Checks run in order and stop at the first failure: password field, confirm field, equality
     * of the two, then network. Only when all pass is the presenter called. For example, "abc12"
     * fails the password check at length 5 and focuses that field, while "abc123" and "abc124"
     * pass both length checks but show the mismatch toast.
     */
    private void submit() {
        try {
            if (validatePassword()) {
                passwordEdit.requestFocus();
                return;
            }
            if (validateConfirmPassword()) {
                confirmPasswordEdit.requestFocus();
                return;
            }
            if (!isPasswordMatching()) {
                CustomToast.showMessage(this, getString(R.string.common_label_enter_password_not_match_confirm_password));
                return;
            }
            if (!AppUtils.isNetworkConnected(this)) {
                CustomToast.showMessage(this, getString(R.string.not_connection));
                return;
            }

            presenter.resetPassword(username, firebaseUid, passwordEdit.getText().toString(), confirmPasswordEdit.getText().toString());
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Returns true when the confirmation is invalid (empty, or shorter than 6 characters) after a
     * toast giving the reason. False means valid, and it is also returned when an exception is
     * caught and logged.
     */
    private boolean validateConfirmPassword() {
        try {
            if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
                CustomToast.showMessage(this, getString(R.string.common_label_enter_your_confirm_password));
                return true;
            }
            if (confirmPasswordEdit.getText().toString().length() < 6) {
                CustomToast.showMessage(this, getString(R.string.common_label_invalidate_password));
                return true;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return false;
    }

    /**
     * Returns false both on a mismatch and when reading either field throws.
     */
    private boolean isPasswordMatching() {
        try {
            return TextUtils.equals(confirmPasswordEdit.getText().toString(), passwordEdit.getText().toString());
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return false;
    }


    /**
     * Same rule as validateConfirmPassword, applied to the main field: true means invalid, so 6
     * characters pass and 5 fail.
     */
    private boolean validatePassword() {
        try {
            if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                CustomToast.showMessage(this, getString(R.string.common_label_enter_your_password));
                return true;
            }
            if (passwordEdit.getText().toString().length() < 6) {
                CustomToast.showMessage(this, getString(R.string.common_label_invalidate_password));
                return true;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return false;
    }

    /**
     * show lỗi chưa biết
     */
    @Override
    public void onError() {
        // Dismisses the dialog directly, as hideLoading does, before showing the generic error
        // toast.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast.showMessage(this, getString(R.string.common_label_error));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

    }
}
