/*
 * Screen where the user types the current, new and confirmation passwords and submits them through
 * ChangePasswordPresenterImpl. After initViews binds the views, setupListeners starts the change
 * button disabled and attaches one text watcher per field. Every keystroke in any field re-checks
 * all three fields: the mismatch label is shown on any difference, and the button is enabled only
 * when all fields are filled, the new password has at least 6 characters and it equals the
 * confirmation. Each eye icon toggles masking of its own field, tracked by one boolean per field.
 * The presenter reports back through the ChangePasswordView methods, which show toasts or a
 * blocking progress dialog, or close the screen on success.
 */
package vn.com.cyretro.fiveshop.view.profile.changepassword;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.customview.AppBarFocusListener;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ToastUtils;

public class ChangePasswordActivity extends BaseToolbarActivity<ChangePasswordPresenterImpl>  implements ChangePasswordView, View.OnClickListener{
    /**
     * Each eye icon sits beside its field and is visible only while that field has text.
     */
    private ImageView usedPasswordEye, newPasswordEye, confirmPasswordEye;
    private EditText usedPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    /**
     * changeButton is a TextView used as the submit button; its enabled state is what gates
     * submission.
     */
    private TextView passwordMismatchText, changeButton;

    /**
     * A new dialog is created on each showLoading call; hideLoading dismisses whichever one was
     * created last.
     */
    private LoadingProgressDialog loadingDialog;

    /**
     * Each flag is true while its field hides its characters; each eye click flips it together
     * with that field's input type and icon.
     */
    private  boolean usedPasswordMasked = true,newPasswordMasked = true,confirmPasswordMasked = true;

    @Override
    protected ChangePasswordPresenterImpl createPresenter() {
        return new ChangePasswordPresenterImpl(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.label_change_password);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {
        try {
            // setupListeners dereferences the views bound in initViews, so those must already be
            // found when this runs.
            setupListeners();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void initViews() {
        // Looks up every input, eye icon, mismatch label and the button; an id absent from
        // activity_change_password leaves that field null.
        try {
            usedPasswordEye = findViewById(R.id.iv_show_used_password);
            newPasswordEye = findViewById(R.id.iv_show_new_password);
            confirmPasswordEye = findViewById(R.id.iv_show_confirm_password);
            usedPasswordEdit = findViewById(R.id.edt_password_used);
            newPasswordEdit = findViewById(R.id.edt_new_password);
            confirmPasswordEdit = findViewById(R.id.edt_confirm_password);
            passwordMismatchText = findViewById(R.id.tv_password_not_match);
            changeButton = findViewById(R.id.btn_change);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
    /**
     * One watcher per field, carrying only that field's eye icon; the validation part reads all
     * three fields, so the outcome is the same whichever field changed.
     */
    public class PasswordTextWatcher implements TextWatcher{
        private ImageView eyeIcon;
        public PasswordTextWatcher(ImageView eyeIcon){
            this.eyeIcon = eyeIcon;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try{
                // Clearing a field to empty makes its eye INVISIBLE, not GONE, so it keeps its
                // layout space and the field does not shift.
                if(charSequence.toString().length() > 0) {
                    eyeIcon.setVisibility(View.VISIBLE);
                }else {
                    eyeIcon.setVisibility(View.INVISIBLE);
                }

                String usedPassword = usedPasswordEdit.getText().toString();
                String  newPassword = newPasswordEdit.getText().toString();
                String confirmPassword = confirmPasswordEdit.getText().toString();
                // The label reacts to any difference, even while the confirmation is still empty;
                // for example, new "abc123" with an empty confirmation shows it.
                if(!newPassword.equals(confirmPassword)){
                    passwordMismatchText.setVisibility(View.VISIBLE);
                }else {
                    passwordMismatchText.setVisibility(View.GONE);
                }
                // Trace: old "x", new "abc12", confirm "abc12" stays disabled because 5 < 6; new
                // and confirm "abc123" enable it. Only the new password's length is checked, and
                // the old one only has to be non-empty.
                if(usedPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty() || (newPassword.length() < 6)||
                        !newPassword.equals(confirmPassword)){
                    changeButton.setBackgroundResource(R.drawable.disable_selected_item_button);
                    changeButton.setEnabled(false);

                }else {
                    changeButton.setBackgroundResource(R.drawable.selected_item_button);
                    changeButton.setEnabled(true);
                }
            }catch (Exception ex){
                AppUtils.handleException(ex);
            }


        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
    public void setupListeners() {
        try {
            // Starts disabled because the watchers run only on text changes, so an untouched form
            // would otherwise be submittable.
            changeButton.setEnabled(false);
            // The activity handles clicks for the button and all three eyes itself; onClick
            // dispatches by view id.
            changeButton.setOnClickListener(this);
            usedPasswordEye.setOnClickListener(this);
            newPasswordEye.setOnClickListener(this);
            confirmPasswordEye.setOnClickListener(this);
            usedPasswordEdit.addTextChangedListener(new PasswordTextWatcher(usedPasswordEye));
            newPasswordEdit.addTextChangedListener(new PasswordTextWatcher(newPasswordEye));
            confirmPasswordEdit.addTextChangedListener(new PasswordTextWatcher(confirmPasswordEye));

            // Each field gets its own AppBarFocusListener, all wrapping the same appBar from the
            // toolbar base activity.
            usedPasswordEdit.setOnFocusChangeListener(new AppBarFocusListener(appBar));
            newPasswordEdit.setOnFocusChangeListener(new AppBarFocusListener(appBar));
            confirmPasswordEdit.setOnFocusChangeListener(new AppBarFocusListener(appBar));
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void showLoading() {
        try {
            // The dialog is non-cancelable so back or an outside touch cannot close it while the
            // request runs; only hideLoading from the presenter dismisses it.
            loadingDialog = new LoadingProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_label_processing));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void showToast(String message) {
        try {
            ToastUtils.showToast(this,message);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Shows the same toast as showToast; both go through ToastUtils.
     */
    @Override
    public void showMessage(String message) {
        try {
            ToastUtils.showToast(this,message);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_show_used_password:
                // After each toggle the cursor is moved to the end of the text and the field is
                // focused, so typing continues after the existing characters.
                try{
                    if (usedPasswordMasked) {
                        // present password
                        usedPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        // Input type and transformation are changed together so that the keyboard
                        // kind and the displayed text agree.
                        usedPasswordEdit.setTransformationMethod(null);
                        usedPasswordEdit.setSelection(usedPasswordEdit.getText().length());
                        usedPasswordEdit.requestFocus();
                        usedPasswordEye.setImageResource(R.drawable.ic_eye2);
                        usedPasswordMasked = false;
                    } else {
                        // hidden password
                        usedPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        usedPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        usedPasswordEdit.setSelection(usedPasswordEdit.getText().length());
                        usedPasswordEdit.requestFocus();
                        usedPasswordEye.setImageResource(R.drawable.ic_eye);
                        usedPasswordMasked = true;
                    }
                }catch (Exception ex){
                    AppUtils.handleException(ex);
                }

                break;
            // Same toggle as for the current password, but applied to the new-password field with
            // its own flag and icon.
            case R.id.iv_show_new_password:
                try{
                    if (newPasswordMasked) {
                        newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        newPasswordEdit.setTransformationMethod(null);
                        newPasswordEdit.setSelection(newPasswordEdit.getText().length());
                        newPasswordEdit.requestFocus();

                        newPasswordEye.setImageResource(R.drawable.ic_eye2);
                        newPasswordMasked = false;
                    } else {
                        // hidden password
                        newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        newPasswordEdit.setSelection(newPasswordEdit.getText().length());
                        newPasswordEdit.requestFocus();

                        newPasswordEye.setImageResource(R.drawable.ic_eye);
                        newPasswordMasked = true;
                    }
                }catch (Exception ex){
                    AppUtils.handleException(ex);
                }

                break;
            // Same toggle, applied to the confirmation field with its own flag and icon.
            case R.id.iv_show_confirm_password:
                try{
                    if (confirmPasswordMasked) {
                        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        confirmPasswordEdit.setTransformationMethod(null);
                        confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
                        confirmPasswordEdit.requestFocus();

                        confirmPasswordEye.setImageResource(R.drawable.ic_eye2);
                        confirmPasswordMasked = false;
                    } else {
                        // hidden password
                        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
                        confirmPasswordEdit.requestFocus();

                        confirmPasswordEye.setImageResource(R.drawable.ic_eye);
                        confirmPasswordMasked = true;
                    }
                }catch (Exception ex){
                    AppUtils.handleException(ex);
                }

                break;
            case R.id.btn_change:
                try {
                    // The raw field text is sent without trimming; the button is only clickable
                    // once the watcher's checks have passed.
                    String oldPassword = usedPasswordEdit.getText().toString();
                    String newPassword = newPasswordEdit.getText().toString();
                    String confirmPassword = confirmPasswordEdit.getText().toString();
                    // The presenter shows loading, calls the API, then answers through
                    // showChangeSuccess, showWrongPasswordError, showToast or showError.
                    presenter.changePassword(oldPassword, newPassword, confirmPassword);
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
                break;
        }
    }

    @Override
    public void showWrongPasswordError() {
        try {
            ToastUtils.showToast(this,  getString(R.string.common_label_wrong_password));
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void showError() {
        try {
            ToastUtils.showToast(this,  getString(R.string.common_label_error));
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void showChangeSuccess() {
        try {
            // The screen closes right after the success toast; failure paths leave it open so the
            // user can try again.
            ToastUtils.showToast(this, getString(R.string.forgot_password_label_change_password_successed));
            finish();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
}
