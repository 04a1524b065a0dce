/*
 * Registration screen that collects a display name, password and confirmation plus an optional
 * cropped avatar, then hands them with the signed-in Firebase user to RegisterPresenterImpl. The
 * Continue button and the keyboard Done action both run registerByUser, which validates fields in
 * a fixed order and stops at the first failure with a toast. Avatar selection chains a picture
 * picker, a crop screen and onActivityResult, which stores the cropped file path in avatarPath for
 * the presenter to upload. The presenter reports back through showLoading, hideLoading, onError
 * and navigateToMain, which share the single loadingDialog reference.
 */
package vn.com.cyretro.fiveshop.view.common.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.io.File;
import java.util.ArrayList;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.customview.AppBarFocusListener;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.view.common.picture.SelectPictureActivity;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.worker.cropimage.CropImage;
import vn.com.cyretro.fiveshop.worker.cropimage.CropImageView;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class RegisterActivity extends BaseToolbarActivity<RegisterPresenterImpl> implements RegisterView, View.OnClickListener {

    public TextView continueButton;
    public TextView lawTextView;

    public ImageView seePasswordIcon, seeConfirmPasswordIcon, avatarImage;
    public EditText nameEdit, passwordEdit, confirmPasswordEdit;
    public TextView updateAvatarText;
    /**
     * Holds the Done-action subscription made in initViews; disposed in onDestroy.
     */
    private CompositeDisposable disposables;
    /**
     * Read once in initData. It is null when no user is signed in and is passed unchanged to
     * the presenter.
     */
    private FirebaseUser firebaseUser;

    /**
     * Set by each showLoading call to a new dialog; hideLoading and onError dismiss only the one
     * stored here.
     */
    private LoadingProgressDialog loadingDialog;
    /**
     * Local path of the last cropped avatar, null until a crop result arrives; sent to the picker
     * as the preselection and to the presenter for upload.
     */
    private String avatarPath;
    private NestedScrollView scrollView;



    @Override
    protected String getToolbarTitle() {
        return getString(R.string.common_label_register); //tiêu đề là đăng ký
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
    /**
     * Only captures the Firebase user.
     */
    @Override
    protected void initData() {
        try {
            // xử lý đăng ký: phải lấy được tài khoản của người dùng
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void initViews() {
        try {
            // Created before the subscription below is added to it.
            disposables = new CompositeDisposable();
            lawTextView = findViewById(R.id.tvLaw);
            seePasswordIcon = findViewById(R.id.ivSeePassword);
            seeConfirmPasswordIcon = findViewById(R.id.ivSeeConfirmPassword);
            nameEdit = findViewById(R.id.edtMemberName);
            passwordEdit = findViewById(R.id.edtPassword);
            confirmPasswordEdit = findViewById(R.id.edtConfirmPassword);
            continueButton = findViewById(R.id.tvContinue);
            avatarImage = findViewById(R.id.ivChooseImage);
            updateAvatarText = findViewById(R.id.tvUpdateAvatar);
            scrollView = findViewById(R.id.sc_main);

            // All five views share onClick, which dispatches on the view id.
            seePasswordIcon.setOnClickListener(this);
            seeConfirmPasswordIcon.setOnClickListener(this);
            continueButton.setOnClickListener(this);
            avatarImage.setOnClickListener(this);
            updateAvatarText.setOnClickListener(this);
            nameEdit.setOnFocusChangeListener(new AppBarFocusListener(appBar));
            passwordEdit.setOnFocusChangeListener(new AppBarFocusListener(appBar));
            // Only the confirm field adds a callback, which scrolls the form when that field gains
            // focus.
            confirmPasswordEdit.setOnFocusChangeListener(new AppBarFocusListener(appBar, new AppBarFocusListener.FocusChangeCallback() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            // Scrolls to the bottom edge of the avatar label, measured in its
                            // parent, so the fields below it come into view.
                            scrollView.smoothScrollTo(0, updateAvatarText.getBottom());
                            //để tự động trượt xuống hiển thị mục đang nhấn

                        } catch (Exception e) {
                            AppUtils.handleException(e);
                        }
                    }
                }
            }));

            // LinkMovementMethod is what lets the ClickableSpan from buildLawText receive taps;
            // without it the text only shows the underline and color.
            lawTextView.setMovementMethod(LinkMovementMethod.getInstance());
            lawTextView.setText(buildLawText(), TextView.BufferType.SPANNABLE);

            // Only IME_ACTION_DONE from the confirm field starts registration; other actions such
            // as Next pass through with no effect.
            DisposableObserver<TextViewEditorActionEvent> editorActionObserver = new DisposableObserver<TextViewEditorActionEvent>() {
                @Override
                public void onNext(TextViewEditorActionEvent event) {
                    try {
                        if (event.actionId() == EditorInfo.IME_ACTION_DONE) registerByUser(); // hành động IME_ACTION_DONE thì đăng ký người dùng
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            // Both subscription and delivery are on the main thread because onNext reads and
            // focuses views.
            RxTextView.editorActionEvents(confirmPasswordEdit).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(editorActionObserver);
            // Tracked so onDestroy stops listening to the field.
            disposables.add(editorActionObserver);

            nameEdit.requestFocus();
            // The keyboard is shown 500 ms later rather than at once, with focus already on the
            // name field.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        AppUtils.showKeyboard(nameEdit, RegisterActivity.this);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }

            }, 500);
        } catch
        (Exception e) {
            AppUtils.handleException(e);
        }


    }

    @Override
    public void hideLoading() {
        try {
            // Null before the first showLoading call, so an early hide does nothing.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void showLoading() {
        try {
            // A new dialog per call replaces the stored reference; setCancelable(false) keeps back
            // presses from closing it while a request runs.
            loadingDialog = new LoadingProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_label_processing));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }


    @Override
    public void navigateToMain() {
        //Start main page
        try {
            startActivity(new Intent(this, MainActivity.class));
            // finishAffinity closes this activity and the ones below it in the task, so Back from
            // the main screen does not return to registration.
            finishAffinity();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void showMessage(String message) {
        try{
            CustomToast.showMessage(this, message);
        }catch (Exception e){
            AppUtils.handleException(e);
        }
    }

    @Override
    protected RegisterPresenterImpl createPresenter() {
        return new RegisterPresenterImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 203 are read as crop output; a cancelled crop
        // leaves avatarPath and the image as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 203) {
                try {
                    CropImageView.CropResult result = CropImage.getActivityResult(data);
                    // The path from the crop Uri is stored for registerByUser and shown in the
                    // avatar view over the placeholder drawable.
                    avatarPath = result.getUri().getPath();
                    ViewUtils.loadImageWithPlaceholder(avatarImage, result.getUri().getPath(), R.drawable.bg_profile_detail_avatar);
                } catch (Exception e) {
                    AppUtils.handleException(e);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The keyboard is hidden for every click before dispatch; the avatar cases hide it
            // again through their own view.
            AppUtils.hideKeyboard(v);
            switch (v.getId()) {
                // The avatar image and its label open the same picker.
                case R.id.ivChooseImage:
                    AppUtils.hideKeyboard(avatarImage);
                    pickAvatar(); //chi dan chon anh dai dien
                    break;
                case R.id.tvUpdateAvatar:
                    AppUtils.hideKeyboard(updateAvatarText);
                    pickAvatar();
                    break;
                // Runs the same checks as the keyboard Done action.
                case R.id.tvContinue:
                    registerByUser(); //nhấn tiếp tục để đăng ký
                    break;
                case R.id.ivSeePassword://khi nhấn mắt
                    // Toggles between masked and plain text; the icon follows the state, ic_eye2
                    // while the password is visible.
                    if (passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) { //nếu tại biến nhập mật khẩu đang là mặc định thì
                        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //không dấu *** của mật khẩu nữa
                        seePasswordIcon.setImageResource(R.drawable.ic_eye2);
                    } else {
                        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        seePasswordIcon.setImageResource(R.drawable.ic_eye);
                    }
                    // Puts the caret back at the end of the text after the swap.
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    break;

                case R.id.ivSeeConfirmPassword: // khi nhấn mắt xác thực mật khẩu thì dấu không còn
                    // Same toggle as the password field, applied to the confirmation field and its
                    // own icon.
                    if (confirmPasswordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        //hiện mật khẩu
                        seeConfirmPasswordIcon.setImageResource(R.drawable.ic_eye2);
                        //giống trên
                    } else {
                        confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        seeConfirmPasswordIcon.setImageResource(R.drawable.ic_eye); // giong tren
                    }
                    confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
                    break;
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }


    /**
     * Opens the picture picker in single mode; a successful pick whose file exists is sent to the
     * crop screen, and the crop result returns through onActivityResult, not through this
     * observer.
     */
    private void pickAvatar() {
        try {
            Intent intent = new Intent(this, SelectPictureActivity.class); //mục chọn ảnh
            intent.putExtra("SELECT_MULTI_PICTURE", false);
            ArrayList<String> imagesSelected = new ArrayList<>(); //biến chứa ảnh được chọn
            if (!TextUtils.isEmpty(avatarPath)) { //nếu đã có đường dẫn tới ảnh đại diện
                imagesSelected.add(avatarPath);
            }
            // The list is empty or holds the current avatarPath, passing the existing choice to
            // the picker.
            intent.putStringArrayListExtra("SELECT_PICTURE_RESULT", imagesSelected);
            RxActivityResult.on(this)
                    .startIntent(intent)
                    .subscribe(new DisposableObserver<Result<RegisterActivity>>() {
                        @Override
                        public void onNext(Result<RegisterActivity> activityResult) {
                            try {
                                Intent data = activityResult.data();
                                // A cancelled picker yields no crop and leaves avatarPath
                                // unchanged.
                                if (activityResult.resultCode() == RESULT_OK) {
                                    // Only the first returned path is used; an empty list or a
                                    // path whose file no longer exists ends the flow without a
                                    // crop.
                                    ArrayList<String> listImageResult = data.getStringArrayListExtra("SELECT_PICTURE_RESULT");
                                    if (listImageResult != null && listImageResult.size() > 0) {
                                        File file = new File(listImageResult.get(0));
                                        if (file.exists()) {

                                            //Open crop images if have 1 image
                                            CropImage.ActivityBuilder builder = CropImage.activity(Uri.fromFile(file));
                                            builder.setGuidelines(CropImageView.Guidelines.OFF);
                                            builder.setCropShape(CropImageView.CropShape.OVAL); //tròn hình elip
                                            builder.setFixAspectRatio(true);
                                            builder.setAspectRatio(1, 1);
                                            // kích thước ảnh đại diện (vuông vức)
                                            builder.setAllowRotation(false);
                                            // Started from this activity so the cropped file
                                            // arrives in onActivityResult.
                                            builder.start(RegisterActivity.this);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    /**
     * Builds the terms text: the resource must contain one '[' before one ']'; the brackets are
     * removed and the text between them is underlined, colored and made clickable. For "x [ab] y",
     * '[' is at 2 and ']' at 5, giving start 2 and end 4, which is the span of "ab" in "x ab y".
     */
    private SpannableString buildLawText
            () {
        String termText = getString(R.string.register_label_law); //gọi tới string tên là register_label_law
        final int start = termText.indexOf("["); // nhiệm vụ bỏ ngoặc vuông
        // One is subtracted because removing '[' shifts the closing position left by one; end is
        // exclusive for setSpan.
        final int end = termText.indexOf("]") - 1;
        String textDisplay = termText.replace("[", "").replace("]", "");
        SpannableString spanStr = new SpannableString
                (textDisplay);

        // Tapping the linked part only shows the security-terms string as a toast.
        ClickableSpan clickableSpan = new ClickableSpan() { //tạo chức năng khi nhấn vào

            @Override
            public void onClick(View widget) {
                try {
                    CustomToast.showMessage(RegisterActivity.this, getString(R.string.register_label_term_security));
                    //xuất hiện dòng chữ thông báo
                } catch (Exception e) {
                    AppUtils.handleException(e);
                }
            }
        };

        spanStr.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //sieu lap (sth) bat dau tu start ket thuc la end
        spanStr.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //sieu lap chuc nang bat dau tu start ket thuc la end (như onclick)
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // siêu lập colorPrimary (mã color) bat dau tu start ket thuc la end

        return spanStr;
    }

    /**
     * Checks run in the order name, password, confirmation, match; the first failure shows its
     * message and returns, and only when all pass does the presenter start registration.
     */
    private void registerByUser() {

        try {
            AppUtils.hideKeyboard(continueButton);
            if (!isNameFilled()) {
                nameEdit.requestFocus();
                CustomToast.showMessage(RegisterActivity.this, getString(R.string.common_label_enter_your_name));
                return;
            } //khi ấn nút tiếp tục thì biến không điền giá trị --> tự động
            // thêm vào điền thông báo yêu cầu người dùng... rồi focus vào EditText

            if (validatePasswordInput()) { //ham nay de check hop le
                passwordEdit.requestFocus();
                return;
            }
            if (validateConfirmPassword()) {
                confirmPasswordEdit.requestFocus();
                return;
            }

            // A mismatch shows a toast but leaves focus where it is.
            if (!isPasswordMatching()) {
                CustomToast.showMessage(RegisterActivity.this, getString(R.string.common_label_enter_password_not_match_confirm_password));
                return;
            }
            // The name is trimmed but the passwords are sent as typed; avatarPath is null when no
            // crop has succeeded.
            presenter.registerWithAvatar(this, nameEdit.getText().toString().trim(), passwordEdit.getText().toString(), confirmPasswordEdit.getText().toString(), avatarPath, firebaseUser);
        } catch
        (Exception e) {
            AppUtils.handleException(e);
        }

    }



    /**
     * Exact, case-sensitive comparison of the two fields; returns false if reading them throws.
     */
    private boolean isPasswordMatching
            () {
        try {
            return TextUtils.equals(confirmPasswordEdit.getText().toString(), passwordEdit.getText().toString());
        } catch
        (Exception e) {
            AppUtils.handleException(e);

        }
        return false;
    }

    /**
     * Whitespace-only names count as empty because the text is trimmed first.
     */
    private boolean isNameFilled() {
        try {
            return !TextUtils.isEmpty(nameEdit.getText().toString().trim());
        } catch
        (Exception e) {
            AppUtils.handleException(e);
        }
        return false;
    }

    /**
     * Returns true when the password is rejected, after showing a toast: empty, or under 6
     * characters. A 5-character entry returns true; a 6-character one returns false.
     */
    private boolean validatePasswordInput() { //mat khau da nhap hop le hay chua?
        try {
            if (TextUtils.isEmpty(passwordEdit.getText().toString())) { //check xem neulaf o trong hay k
                CustomToast.showMessage(this, getString(R.string.common_label_enter_your_password));
                return true; //biến o trong
            } else if (passwordEdit.getText().toString().length() < 6) {
                CustomToast.showMessage(this, getString(R.string.common_label_invalidate_password));
                //mat khau khong hop le
                return true;
            }
        } catch
        (Exception e) {
            AppUtils.handleException(e);
        }
        return false;
    }

    /**
     * Same rules and messages as validatePasswordInput, applied to the confirmation field.
     */
    private boolean validateConfirmPassword() { //tuong tu -> de  xu li khi nhap mat khau lan 2
        try {
            if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
                CustomToast.showMessage(this, getString(R.string.common_label_enter_your_password));
                return true;
            } else if (confirmPasswordEdit.getText().toString().length() < 6) {
                CustomToast.showMessage(this, getString(R.string.common_label_invalidate_password));
                return true;
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        try {
            // Disposed before super.onDestroy so the Done-action listener stops with the screen;
            // null if initViews never ran.
            if (disposables != null)
                disposables.dispose();

        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        super.onDestroy();
    }


    @Override
    public void onError() {
        //sai thì ẩn loading và xuất hiện thông báo lỗi
        try {
            if (loadingDialog != null) loadingDialog.dismiss();
            CustomToast.showMessage(this, getString(R.string.register_error));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
}
