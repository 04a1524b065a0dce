/*
 * Shows the account that already owns a phone number and lets the user act on it, in one of two
 * modes chosen by the KEY_LINKING_FLOW intent extra. In linking mode it shows
 * VerifyPhoneNumberValidationData from the intent, and the change button just finishes with
 * RESULT_OK. In the other mode it shows a CheckPhoneNumberExistResponse together with the
 * signed-in Firebase user's number, and the change button runs FirebaseUI phone sign-in.
 * onActivityResult then asks AccountApi whether the new number is free: if it is, RegisterActivity
 * opens, and if not, this screen is redrawn for the new owner. Results reach the caller through
 * setResult, with the raw number under KEY_RAW_PHONE_NUMBER when linking is confirmed.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseLayoutActivity;
import vn.com.cyretro.fiveshop.customview.LoadingProgressDialog;
import vn.com.cyretro.fiveshop.entity.reponse.CheckPhoneNumberExistResponse;
import vn.com.cyretro.fiveshop.entity.reponse.VerifyPhoneNumberValidationData;
import vn.com.cyretro.fiveshop.view.common.register.RegisterActivity;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;

public class PhoneNumberExistedActivity extends BaseLayoutActivity {

    /**
     * These view fields are assigned from the layout in initViews and stay null until then; the
     * bind methods and click listeners rely on that having happened.
     */
    public Button linkButton;

    public Button changePhoneButton;

    public TextView instructionText;

    public TextView userNameText;

    public ImageView avatarImage;

    public ImageView backImage;

    public Button skipButton;

    /**
     * Server answer for the existing-account mode. It is taken from the intent and replaced after
     * each new check that finds the number taken.
     */
    private CheckPhoneNumberExistResponse phoneExistResponse;
    /**
     * Read from FirebaseAuth when the existing-account mode opens and after a FirebaseUI retry.
     * The linking mode starts no retry, so there it stays null.
     */
    private FirebaseUser currentUser;
    /**
     * Non-cancelable, so the user cannot dismiss it while a phone check runs; checkPhoneNumber
     * shows it and the request callbacks dismiss it.
     */
    private LoadingProgressDialog loadingDialog;
    /**
     * Set once from the intent; it decides which bind method runs and what the change-phone button
     * does.
     */
    private boolean linkingFlow;
    /**
     * Linking-mode data, read from the same intent key that the other mode reads as a
     * CheckPhoneNumberExistResponse.
     */
    private VerifyPhoneNumberValidationData verifyData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_number_existed;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initViews() {
        try {
            loadingDialog = new LoadingProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_label_processing));
            loadingDialog.setCancelable(false);
            linkButton = findViewById(R.id.btnLink);
            changePhoneButton = findViewById(R.id.btnChangePhoneNumber);
            instructionText = findViewById(R.id.tvInstruction);
            userNameText = findViewById(R.id.tvUserName);
            avatarImage = findViewById(R.id.ivAvatar);
            backImage = findViewById(R.id.imgBack);
            skipButton = findViewById(R.id.btnSkip);
            // With no intent, neither bind method runs, linkingFlow stays false and only the
            // listeners are attached.
            if (getIntent() != null) {
                linkingFlow = getIntent().getBooleanExtra("KEY_LINKING_FLOW", false);
                if (linkingFlow) {
                    verifyData = getIntent().getParcelableExtra("KEY_PHONE_NUMBER_EXIST_RESPONSE");
                    bindLinkingInfo();
                } else {
                    // The Firebase user is read before binding because the instruction text shows
                    // this user's phone number.
                    currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    phoneExistResponse = getIntent().getParcelableExtra("KEY_PHONE_NUMBER_EXIST_RESPONSE");
                    bindExistingAccountInfo();
                }
            }
            // Each bind method catches its own exceptions, so the listeners are still attached
            // when binding fails part way.
            setClickListeners();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    private void bindLinkingInfo() {
        try {
            if (verifyData != null) {
                userNameText.setText(String.format(getString(R.string.bold_value), AppUtils.formatName(verifyData.getFullName())));
                // Linking mode offers no link action, so the link button is hidden and the change
                // button gets its own label.
                linkButton.setVisibility(View.GONE);
                changePhoneButton.setText(R.string.phone_number_existed_label_change_phone_number);
                instructionText.setText(Html.escapeHtml(String.format(
                        getString(R.string.phone_number_existed_format_instruction),
                        verifyData.getPhoneNumber(),
                        verifyData.getFullName())));
                // The flag form of Html.fromHtml exists only from Android N; the flags end each
                // listed block element with a single line break instead of a blank line. Older
                // versions fall back to the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    instructionText.setText(Html.fromHtml(String.format(
                            getString(R.string.phone_number_existed_format_instruction),
                            verifyData.getPhoneNumber(),
                            verifyData.getFullName()),
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
                    userNameText.setText(Html.fromHtml(String.format(
                            getString(R.string.bold_value),
                            AppUtils.formatName(verifyData.getFullName())),
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH |
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
                } else {
                    instructionText.setText(Html.fromHtml(String.format(
                            getString(R.string.phone_number_existed_format_instruction),
                            verifyData.getPhoneNumber(),
                            verifyData.getFullName())));
                    userNameText.setText(Html.fromHtml(String.format(
                            getString(R.string.bold_value),
                            AppUtils.formatName(verifyData.getFullName()))));
                }
                // getDimension returns pixels as a float; the cast drops the fraction, and the
                // same value is requested as both width and height.
                int avatarSize = (int) getResources().getDimension(R.dimen.update_phone_number_size_avatar);
                // centerCrop fills the square first, then circleCrop cuts it to a circle.
                RequestOptions options = new RequestOptions().centerCrop().circleCrop();
                RequestBuilder<Bitmap> thumbnailRequest = Glide.with(this).asBitmap();
                // In linking mode the avatar URL is built from the user id.
                thumbnailRequest.load(ImageUploadClient.getImageUrl(verifyData.getUserId(),
                        avatarSize, avatarSize, false));
                RequestBuilder requestBuilder = thumbnailRequest.apply(options);
                // Glide first shows a copy at a tenth of the target size while the full image
                // loads.
                requestBuilder.thumbnail(0.1f);
                requestBuilder.into(avatarImage);
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    private void setClickListeners() {
        try {
            // Only reachable in the existing-account mode, because linking mode hides this button.
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtils.trackClick(v);
                        returnLinkedPhoneNumber();
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }
            });
            changePhoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtils.trackClick(v);
                        // In linking mode the caller gets RESULT_OK with no data; otherwise the
                        // user goes through FirebaseUI to enter another number.
                        if (linkingFlow) finishWithResultOk();
                        else startFirebaseAuthUi();
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }
            });
            // Back and skip finish without setResult, so the caller receives RESULT_CANCELED.
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }
            });
            // Skip is hidden in the existing-account mode, so it only closes the linking mode.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    private void bindExistingAccountInfo() {
        try {
            // This method runs again after a new number is found taken, so it redraws every field
            // from phoneExistResponse and currentUser. A null currentUser or missing response data
            // throws, and the catch then skips the rest of the redraw.
            skipButton.setVisibility(View.GONE);
            userNameText.setText(AppUtils.formatName(phoneExistResponse.getData().getFullName()));
            // The format receives the Firebase number without its plus sign and the owner's name,
            // both passed through AppUtils.formatName.
            String htmlText = String.format(
                    getString(R.string.phone_number_existed_format),
                    AppUtils.formatName(currentUser.getPhoneNumber().replace("+", "")),
                    AppUtils.formatName(phoneExistResponse.getData().getFullName()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                instructionText.setText(Html.fromHtml(htmlText,
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV |
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING |
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM |
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH |
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
            } else {
                instructionText.setText(Html.fromHtml(htmlText));
            }
            int avatarSize = (int) getResources().getDimension(R.dimen.update_phone_number_size_avatar);
            RequestOptions options = new RequestOptions().centerCrop().circleCrop();
            RequestBuilder<Bitmap> thumbnailRequest = Glide.with(this).asBitmap();
            // Here the avatar URL comes from the owner's avatar id instead of a user id.
            thumbnailRequest.load(ImageUploadClient.getImageUrl(phoneExistResponse.getData().getAvatarId(),
                    avatarSize, avatarSize, false));
            RequestBuilder requestBuilder = thumbnailRequest.apply(options);
            requestBuilder.thumbnail(0.1f);
            requestBuilder.into(avatarImage);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Start FirebaseUI to input "phone number" and "auth code"
     */
    private void startFirebaseAuthUi() {
        try {
            // Falls back to the ISO code VN as the default country when no country code is stored.
            String countryCode = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE");
            if (AppUtils.isNullOrEmpty(countryCode)) countryCode = "VN";
            // Phone is the only sign-in method offered.
            AuthUI.IdpConfig[] providerArray = new AuthUI.IdpConfig[1];
            AuthUI.IdpConfig.PhoneBuilder phoneBuilder = new AuthUI.IdpConfig.PhoneBuilder();
            phoneBuilder.setDefaultCountryIso(countryCode);
            providerArray[0] = phoneBuilder.build();
            List<AuthUI.IdpConfig> providers = Arrays.asList(providerArray);
            // Create and launch sign-in intent
            AuthUI.SignInIntentBuilder intentBuilder = AuthUI.getInstance().createSignInIntentBuilder();
            intentBuilder.setAvailableProviders(providers);
            // The request code must match the check in onActivityResult, or the result is ignored.
            startActivityForResult(intentBuilder.build(), 123);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Check if this "phone number" exist or not, if NOT, go to register screen
     *
     * @param user
     */
    public void checkPhoneNumber(FirebaseUser user) {
        try {
            // A user without a phone number makes no request and shows no dialog.
            if (user != null && !TextUtils.isEmpty(user.getPhoneNumber())) {
                loadingDialog.show();
                AccountApi.getInstance().checkPhoneNumberExist(user.getPhoneNumber().replace("+", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<CheckPhoneNumberExistResponse>() {
                            @Override
                            public void onNext(CheckPhoneNumberExistResponse response) {
                                try {
                                    if (response != null) {
                                        // Success means the number is free: RegisterActivity
                                        // opens, and setResult comes before finish so the caller
                                        // receives RESULT_OK.
                                        if (response.isSuccess()) {
                                            Intent intent = new Intent(PhoneNumberExistedActivity.this, RegisterActivity.class);
                                            startActivity(intent);
                                            setResult(RESULT_OK, new Intent());
                                            finish();
                                        } else {
                                            // The number is taken: the new answer replaces the old
                                            // one, and the screen is redrawn for its owner with
                                            // currentUser already holding the newly signed-in
                                            // user.
                                            phoneExistResponse = response;
                                            bindExistingAccountInfo();
                                        }
                                    } else {
                                        // A null response only shows a toast, and the screen keeps
                                        // its previous content.
                                        CustomToast.showMessage(PhoneNumberExistedActivity.this, getString(R.string.common_label_error));
                                    }
                                    // Dismissed after every branch, including after finish on the
                                    // success path.
                                    loadingDialog.dismiss();
                                } catch (Exception ex) {
                                    AppUtils.handleException(ex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    // A failed request only closes the dialog; no message is shown
                                    // and the screen keeps its previous content.
                                    loadingDialog.dismiss();
                                } catch (Exception ex) {
                                    AppUtils.handleException(ex);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
                ;
            }
        } catch (Exception ex) {
            // The dialog may already be showing when the request setup throws, so it is closed
            // here as well.
            loadingDialog.dismiss();
            AppUtils.handleException(ex);
        }
    }

    /**
     * Finishing screen with result OK
     */
    private void finishWithResultOk() {
        try {
            setResult(RESULT_OK);
            finish();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Return linked phone number to caller
     */
    private void returnLinkedPhoneNumber() {
        try {
            // Without a signed-in user who has a number, nothing happens and the screen stays
            // open.
            if (currentUser != null && !TextUtils.isEmpty(currentUser.getPhoneNumber())) {
                Intent intent = new Intent();
                // The number is returned without its plus sign, for example +84901234567 becomes
                // 84901234567.
                intent.putExtra("KEY_RAW_PHONE_NUMBER", currentUser.getPhoneNumber().replace("+", ""));
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first. Only this request code with RESULT_OK leads to a
        // check, so a cancelled FirebaseUI flow leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                try {
                    // The check uses the user FirebaseUI has just signed in.
                    currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        checkPhoneNumber(currentUser);
                    }
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
            }
        }
    }
}
