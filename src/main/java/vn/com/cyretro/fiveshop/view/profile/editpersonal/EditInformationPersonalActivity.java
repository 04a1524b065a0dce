/*
 * Edits the signed-in user's profile: name, birthday, gender, email, address and avatar. initViews
 * looks up the views, fills them from the cached UserInfo and subscribes to the address field's
 * editor actions; initData then wires the click and focus listeners. A new avatar is picked in
 * SelectPictureActivity, cropped to a 1:1 oval, shown at once and remembered as croppedPhoto.
 * Pressing Update, or Done on the address field, copies the form into userInfo and hands it and
 * croppedPhoto to the presenter. The presenter drives the screen back through showLoading,
 * hideLoading, showMessage and closeScreen. The single subscription is held in compositeDisposable
 * and disposed in onDestroy.
 */
package vn.com.cyretro.fiveshop.view.profile.editpersonal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.enums.Gender;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.customview.AppBarFocusListener;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.common.picture.SelectPictureActivity;
import vn.com.cyretro.fiveshop.worker.cropimage.CropImage;
import vn.com.cyretro.fiveshop.worker.cropimage.CropImageView;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class EditInformationPersonalActivity extends BaseToolbarActivity<EditInformationPersonalPresenterImpl> implements EditInformationPersonalView, View.OnClickListener {
    private LoadingProgressDialog loadingProgressDialog;
    private LinearLayout llBirthday, viewChangeAvatar;
    private EditText edtUserName, edtEmail, edtAddress;
    private ImageView ivAvatar;
    private TextView tvBirthday, tvPhone;
    private RadioButton rbMale, rbWomen;
    private RadioGroup rgGender;
    /**
     * Holds the chosen birthday. It is filled from the stored profile or the date picker, and
     * saveUserInfo writes it back even when it has not changed. It stays null when the stored
     * profile has no birthday and none is picked.
     */
    private Date birthDate;
    private TextView btnUpdate;
    private PhoneNumberUtil phoneUtil;
    /**
     * Filled by loadUserInfo from UserInfo.getUserInfo(). saveUserInfo overwrites its fields from
     * the form before handing it to the presenter.
     */
    private UserInfo userInfo;
    private CompositeDisposable compositeDisposable;
    /**
     * Path of the last photo chosen in the picture selector. It is passed back to the selector on
     * the next visit so that photo shows as already selected.
     */
    private String selectedPhoto;
    /**
     * Local path of the cropped avatar. It stays null until a crop succeeds, and the presenter
     * reads null or empty as "no new avatar".
     */
    private String croppedPhoto;

    private void loadUserInfo() {
        try {
            userInfo = UserInfo.getUserInfo();
            // The avatar URL is requested at avatar_size for both width and height, a square
            // matching the oval crop used when a new one is picked.
            String URL = ImageUploadClient.getImageUrl(userInfo.getAvatarId(),
                    getResources().getDimensionPixelOffset(R.dimen.avatar_size),
                    getResources().getDimensionPixelOffset(R.dimen.avatar_size),
                    false);
            ViewUtils.loadImageWithPlaceholder(ivAvatar, URL, R.drawable.ic_account);
            phoneUtil = PhoneNumberUtil.getInstance();
            if (userInfo != null) {
                edtUserName.setText(userInfo.getFullName());
                if(userInfo.getBirthDate() != null){
                    // Uses the same "dd/MM/yyyy" pattern that showDatePicker parses back from this
                    // label.
                    tvBirthday.setText(AppUtils.formatDate(userInfo.getBirthDate(), "dd/MM/yyyy"));
                    birthDate = userInfo.getBirthDate();
                }

                if (!TextUtils.isEmpty(userInfo.getTel())) {
                    // The stored number is parsed against the app's region code and shown in
                    // NATIONAL format, without an international prefix. If parsing throws, the
                    // outer catch handles it and the gender, email and address fields below stay
                    // unfilled.
                    Phonenumber.PhoneNumber numberProto = phoneUtil.parse(userInfo.getTel(), AppUtils.getRegionCode());
                    String formattedNumber = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                    tvPhone.setText(formattedNumber);
                }
                // Gender is compared with the enum's raw values. Any other stored value leaves
                // both buttons unchecked.
                if (userInfo.getGender() == Gender.MALE.getValue()) {
                    rbMale.setChecked(true);
                    rbWomen.setChecked(false);
                } else if (userInfo.getGender() == Gender.FEMALE.getValue()) {
                    rbMale.setChecked(false);
                    rbWomen.setChecked(true);
                } else {
                    rbMale.setChecked(false);
                    rbWomen.setChecked(false);
                }

                edtEmail.setText(userInfo.getEmail());
                edtAddress.setText(userInfo.getAddress());
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    private void openPictureSelector() {
        try {
            Intent intent = new Intent(EditInformationPersonalActivity.this, SelectPictureActivity.class);
            // Asks for single selection. The current choice goes out under the same
            // "SELECT_PICTURE_RESULT" key that the result list comes back on.
            intent.putExtra("SELECT_MULTI_PICTURE", false);
            ArrayList<String> selectedPhotos = new ArrayList<>();
            if (!AppUtils.isNullOrEmpty(selectedPhoto)) {
                selectedPhotos.add(selectedPhoto);
            }
            intent.putStringArrayListExtra("SELECT_PICTURE_RESULT", selectedPhotos);
            // RxActivityResult starts the selector and delivers its result as one onNext call, so
            // onActivityResult is not involved for this step.
            RxActivityResult.on(this).startIntent(intent).subscribe(new DisposableObserver<Result<EditInformationPersonalActivity>>() {
                @Override
                public void onNext(Result<EditInformationPersonalActivity> activityResult) {
                    try {
                        Intent data = activityResult.data();
                        if (activityResult.resultCode() == Activity.RESULT_OK) {
                            ArrayList<String> photos = data.getStringArrayListExtra("SELECT_PICTURE_RESULT");
                            if (photos != null && photos.size() > 0) {
                                // Only the first returned path is used. selectedPhoto is updated
                                // even when that file no longer exists, but cropping starts only
                                // for an existing file.
                                File photoFile = new File(photos.get(0));
                                selectedPhoto = photos.get(0);
                                if (photoFile.exists()) {
                                    // The crop screen is configured as a fixed 1:1 oval with no
                                    // guidelines or rotation. Its result returns through
                                    // onActivityResult.
                                    CropImage.ActivityBuilder cropImageBuilder = CropImage.activity(Uri.fromFile(photoFile));
                                    cropImageBuilder.setGuidelines(CropImageView.Guidelines.OFF);
                                    cropImageBuilder.setCropShape(CropImageView.CropShape.OVAL);
                                    cropImageBuilder.setFixAspectRatio(true);
                                    cropImageBuilder.setAspectRatio(1, 1);
                                    cropImageBuilder.setAllowRotation(false);
                                    cropImageBuilder.start(EditInformationPersonalActivity.this);
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }

                // Selector errors are ignored and the current avatar stays as it is.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    private void showDatePicker() {
        try {
            // The picker opens on the date currently in the label. If parsing yields null, for
            // example when the label is still empty, it opens on today.
            Date date = AppUtils.parseDate(tvBirthday.getText().toString(), "dd/MM/yyyy");
            if (date == null) {
                date = new Date();
            }
            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    try {
                        // Starts from the current instant, so only the date fields are replaced
                        // and the time of day is kept. monthOfYear is zero-based like
                        // Calendar.MONTH, so picking 5 March 1990 arrives as (1990, 2, 5) and is
                        // set unchanged.
                        Calendar dob = Calendar.getInstance();
                        dob.set(Calendar.YEAR, year);
                        dob.set(Calendar.MONTH, monthOfYear);
                        dob.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        Date date = dob.getTime();
                        setBirthDate(date);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            };

            // Hides the soft keyboard before the dialog appears over the form.
            AppUtils.hideKeyboard(this);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            DatePickerDialog dialog = new DatePickerDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
            dialog.setCancelable(true);

            dialog.show();
        } catch (Exception e) {
            // Failures here are only printed, not passed to AppUtils.handleException as in the
            // rest of the class.
            e.printStackTrace();
        }
    }

    private void saveUserInfo() {
        try {
            userInfo.setFullName(edtUserName.getText().toString());
            userInfo.setBirthDate(birthDate);
            // getCheckedRadioButtonId returns -1 when neither button is checked. Then neither
            // branch below runs and userInfo keeps the gender it was loaded with.
            int gender = rgGender.getCheckedRadioButtonId();
            if (rbMale.getId() == gender) {
                userInfo.setGender(Gender.MALE.getValue());
            }

            if (rbWomen.getId() == gender) {
                userInfo.setGender(Gender.FEMALE.getValue());
            }
            userInfo.setEmail(edtEmail.getText().toString());
            userInfo.setAddress(edtAddress.getText().toString());
            // croppedPhoto is null unless a crop finished on this screen, which tells the
            // presenter to keep the current avatar.
            presenter.saveProfile(croppedPhoto, userInfo);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    @Override
    protected EditInformationPersonalPresenterImpl createPresenter() {
        // The activity serves as both the presenter's view and its Context.
        return new EditInformationPersonalPresenterImpl(this, this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.edit_profile_label_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_information_personal;
    }

    @Override
    protected void initData() {
        try {
            // setupListeners dereferences the views found in initViews, so those lookups must already
            // have run.
            setupListeners();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void initViews() {
        try {
            // Must exist before the editor-action subscription below is added to it.
            compositeDisposable = new CompositeDisposable();
            tvBirthday = findViewById(R.id.tv_birthday);
            llBirthday = findViewById(R.id.item_view_birthday);
            // Assigns the toolbar field inherited from the base class.
            toolbar = findViewById(R.id.toolbar);
            edtUserName = findViewById(R.id.edt_username);
            tvPhone = findViewById(R.id.tv_phone);
            edtEmail = findViewById(R.id.edt_email);
            edtAddress = findViewById(R.id.edt_address);
            viewChangeAvatar = findViewById(R.id.view_change_avatar);
            ivAvatar = findViewById(R.id.iv_avatar);

            rgGender = findViewById(R.id.rg_edit_sex);
            rbWomen = findViewById(R.id.female);
            rbMale = findViewById(R.id.male);
            btnUpdate = findViewById(R.id.btn_update);
            // Runs after every lookup above, because it writes into those views.
            loadUserInfo();
            // Save when the done action is pressed on the address field
            Observable<TextViewEditorActionEvent> editorActions = RxTextView.editorActionEvents(edtAddress).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread());
            DisposableObserver<TextViewEditorActionEvent> editorActionObserver = new DisposableObserver<TextViewEditorActionEvent>() {
                        @Override
                        public void onNext(TextViewEditorActionEvent textViewEditorActionEvent) {
                            try {
                                // Only the Done action saves. Any other editor action is observed
                                // and ignored.
                                if (textViewEditorActionEvent.actionId() == EditorInfo.IME_ACTION_DONE) {
                                    saveUserInfo();
                                }
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }

                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    };
            editorActions.subscribe(editorActionObserver);
            // Keeping the observer here lets onDestroy dispose the subscription along with the
            // activity.
            compositeDisposable.add(editorActionObserver);
            edtUserName.requestFocus();
            // The keyboard for the name field is shown through a Handler 500 ms after the focus
            // request, not in the same pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.showKeyboard(edtUserName, EditInformationPersonalActivity.this);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            }, 500);

        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    /**
     * Wires the click listeners and the per-field focus listeners bound to appBar.
     */
    public void setupListeners() {
        try {
            llBirthday.setOnClickListener(this);
            edtUserName.setOnFocusChangeListener(new AppBarFocusListener(appBar));
            edtEmail.setOnFocusChangeListener(new AppBarFocusListener(appBar));
            edtAddress.setOnFocusChangeListener(new AppBarFocusListener(appBar));
            viewChangeAvatar.setOnClickListener(this);
            btnUpdate.setOnClickListener(this);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void hideLoading() {
        try {
            // The dialog is null until showLoading has run once, so hiding before any showing does
            // nothing.
            if (loadingProgressDialog != null) {
                loadingProgressDialog.dismiss();
            }
        } catch (Exception e) {
            try {
                AppUtils.handleException(e);
            } catch (Exception e2) {
                AppUtils.handleException(e2);
            }
        }
    }

    /**
     * Keeps the field and the label in step. The label text is what showDatePicker reads back as
     * the picker's starting date.
     */
    public void setBirthDate(Date birthDate) {
        try {
            this.birthDate = birthDate;
            tvBirthday.setText(AppUtils.formatDate(birthDate, "dd/MM/yyyy"));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    @Override
    public void showLoading() {
        try {
            // A new dialog is built on every call and replaces the previous reference.
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.setMessage(getString(R.string.common_label_processing));
            // The back button cannot dismiss it; only hideLoading does.
            loadingProgressDialog.setCancelable(false);
            loadingProgressDialog.show();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void showMessage(String message) {
        try {
            CustomToast.showMessage(this, message);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 203: result of the crop image screen
            if (resultCode == RESULT_OK && requestCode == 203) {
                // The crop result's URI path is the local file shown in the avatar right away. The
                // upload happens only when the profile is saved.
                croppedPhoto = CropImage.getActivityResult(data).getUri().getPath();
                ViewUtils.loadLocalImage(ivAvatar, croppedPhoto);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    @Override
    public void onClick(View v) {
        // The first two cases catch their own exceptions around the call. The update case needs no
        // wrapper because saveUserInfo catches internally.
        switch (v.getId()) {
            case R.id.item_view_birthday:
                try {
                    showDatePicker();
                    break;
                } catch (Exception e) {
                    AppUtils.handleException(e);
                    break;
                }

            case R.id.view_change_avatar:
                try {
                    openPictureSelector();
                    break;
                } catch (Exception e) {
                    AppUtils.handleException(e);
                    break;
                }

            case R.id.btn_update:
                saveUserInfo();
                break;

        }
    }

    @Override
    public void onDestroy() {
        try {
            // Disposing the editor-action subscription before super.onDestroy stops saveUserInfo
            // from running on a destroyed screen.
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        super.onDestroy();
    }

    @Override
    public void closeScreen() {
        try {
            // The keyboard is hidden first, and finish runs on a Handler 100 ms later.
            AppUtils.hideKeyboard(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        finish();
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            }, 100);

        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }
}
