/*
 * Saves an edited profile, first uploading a new avatar when one was cropped. saveProfile shows
 * the loading dialog and keeps the UserInfo. If the cropped file exists, a background thread
 * compresses and uploads it and then calls updateProfile with the returned photo name; otherwise
 * it calls updateProfile(null). updateProfile compares the edited profile's JSON with the stored
 * profile's JSON and closes without a request when nothing changed. Otherwise it sends
 * AccountApi.updateUserInfo, and on success stores the profile locally, posts UserInfoEditedEvent
 * and closes the screen. The userInfo field is shared state, so saveProfile must set it before any
 * updateProfile call.
 */
package vn.com.cyretro.fiveshop.view.profile.editpersonal;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.File;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.enums.ImageType;
import app.notice.UserInfoEditedEvent;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.UploadImageResponse;
import vn.com.cyretro.fiveshop.entity.reponse.UploadImageResult;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.network.GsonHelper;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.network.ProgressRequestBody;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ImageCompressor;

public class EditInformationPersonalPresenterImpl extends BasePresenter<EditInformationPersonalView> implements EditInformationPersonalPresenter {
    /**
     * Used for string resources and the network check, including from the upload thread.
     */
    private Context context;
    /**
     * Set by saveProfile and read by updateProfile and its response handler.
     */
    private UserInfo userInfo;

    public EditInformationPersonalPresenterImpl(EditInformationPersonalView view, Context context) {
        super(view);
        this.context = context;
    }

    private void updateProfile(String imagePath) {
        try {
            // With a new photo name, the current avatar id is kept as the old id, the new name
            // becomes the avatar id and the update flag is raised before the JSON comparison
            // below.
            if (!AppUtils.isNullOrEmpty(imagePath)) {
                userInfo.setOldAvatarId(userInfo.getAvatarId());
                userInfo.setAvatarId(imagePath);
                userInfo.setUpdateAvatar(true);
            }
            boolean isUpdate;
            // Changes are found by comparing serialized JSON. If only the email differs, say "a@x"
            // against "b@x", the two strings differ and isUpdate is true; identical field values
            // give equal strings and no request.
            String editedInfo = GsonHelper.getGson().toJson(userInfo);
            String storedInfo = GsonHelper.getGson().toJson(UserInfo.getUserInfo());
            if (editedInfo.equals(storedInfo)) {
                isUpdate = false;
            } else {
                isUpdate = true;
            }

            // Nothing changed: close without calling the service
            if (AppUtils.isNullOrEmpty(imagePath) && !isUpdate) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().closeScreen();
                }

                return;
            }

            // Offline, the screen closes without sending the update and without a message.
            if (!AppUtils.isNetworkAvailable(context)) {
                getView().hideLoading();
                getView().closeScreen();
                return;
            }

            // The request runs on the io scheduler and its result is handled on the main thread.
            AccountApi.getInstance().updateUserInfo(userInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        @Override
                        public void onNext(BaseServiceResult baseServiceResult) {
                            try {
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                    if (baseServiceResult.isSuccess()) {
                                        getView().showMessage(context.getString(R.string.update_success));
                                        // The local copy is replaced only after the service
                                        // reports success. The event is posted on the default
                                        // EventBus for its subscribers.
                                        UserInfo.setUserInfo(userInfo);
                                        EventBus.getDefault().post(new UserInfoEditedEvent());
                                        getView().closeScreen();
                                    } else {
                                        // On a reported failure the loading dialog is hidden and
                                        // the screen stays open.
                                        getView().showMessage(context.getString(R.string.update_fail));
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                                if (isViewAttached()) {
                                    getView().showMessage(context.getString(R.string.common_label_error));
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                    getView().showMessage(context.getString(R.string.common_label_error));
                                }
                            } catch (Exception e2) {
                                AppUtils.handleException(e2);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showMessage(context.getString(R.string.common_label_error));
            }
            AppUtils.handleException(e);
        }
    }

    /**
     * Called by the screen with the cropped photo path, which may be null or empty, and the
     * profile already filled from the form.
     */
    public void saveProfile(String croppedPhoto, UserInfo userInfo) {
        try {
            if (isViewAttached()) {
                getView().showLoading();
            }

            // Must be set before any branch below reaches updateProfile, which reads this field.
            this.userInfo = userInfo;
            if (!TextUtils.isEmpty(croppedPhoto)) {
                final File selectedImage = new File(croppedPhoto);
                // A missing file or a null profile falls through to saving without a new avatar.
                if (selectedImage.exists() && userInfo != null) {
                    // Compression and the network check run on a separate plain thread, off the
                    // caller's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Offline, the screen closes without saving anything, as in
                                // updateProfile.
                                if (!AppUtils.isNetworkAvailable(context)) {
                                    getView().hideLoading();
                                    getView().closeScreen();
                                    return;
                                }
                                File imageCompressed = ImageCompressor.compressImage(context, selectedImage);
                                ImageUploadClient.getInstance()
                                        .uploadImage(ImageType.User, imageCompressed, new ProgressRequestBody.ProgressListener() {
                                            @Override
                                            public void onProgress(int percentage) {
                                            }
                                        })
                                        .enqueue(new Callback<UploadImageResponse>() {
                                            @Override
                                            public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                                                // A failed upload still saves the other fields, with
                                                // the avatar unchanged.
                                                updateProfile(null);
                                            }

                                            @Override
                                            public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                                                try {
                                                    // A non-successful HTTP response shows an error and
                                                    // hides loading, and the profile is not saved.
                                                    if (!response.isSuccessful()) {
                                                        if (isViewAttached()) {
                                                            getView().showMessage(context.getString(R.string.label_upadate_profile_error));
                                                            getView().hideLoading();
                                                        }
                                                    } else if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                                                        UploadImageResult result = response.body().getData().get(0);
                                                        if (result != null) {
                                                            updateProfile(result.getPhotoName());
                                                        } else {
                                                            updateProfile(null);
                                                        }
                                                    } else {
                                                        updateProfile(null);
                                                    }
                                                } catch (Exception e) {
                                                    AppUtils.handleException(e);
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                                // As for a failed upload, the other fields are saved with the
                                // avatar unchanged.
                                updateProfile(null);
                            }
                        }
                    }).start();

                } else {
                    updateProfile(null);
                }
            } else {
                updateProfile(null);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
}
