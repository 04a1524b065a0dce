/*
 * Receives the avatar upload outcome and continues registration with the task's saved inputs: the
 * first returned photo name when present, null on failure or an empty reply. Only an exception
 * while handling the response skips registration and reports an error instead.
 */
package vn.com.cyretro.fiveshop.view.common.register;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.fiveshop.entity.reponse.UploadImageResponse;
import vn.com.cyretro.fiveshop.entity.reponse.UploadImageResult;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

class UploadCallback implements Callback<UploadImageResponse> {
    /**
     * Source of the presenter, context, credentials and Firebase user passed back to
     * registerAccount.
     */
    final AvatarUploadTask task;

    UploadCallback(AvatarUploadTask task) {
        this.task = task;
    }

    /**
     * A transport failure is silent for the user; registration proceeds without a photo.
     */
    @Override
    public void onFailure(Call<UploadImageResponse> call, Throwable t) {
        // No need notify error when upload avatar error
        task.presenter.registerAccount(task.context, task.name, task.password, task.confirmPassword, null, task.user);
    }

    @Override
    public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
        try {
            String resultName = null;
            // A null body, an empty or null data list, or a null first entry each fall back to
            // registering with no photo.
            if (response.body() != null) {
                //Upload image successfully
                UploadImageResponse uploadImageResponse = response.body();
                if (uploadImageResponse.getData() != null && uploadImageResponse.getData().size() > 0) {
                    // Only the first entry is used; for a two-item list the second photo name is
                    // ignored.
                    UploadImageResult uploadImageResult = uploadImageResponse.getData().get(0);
                    if (uploadImageResult != null) {
                        resultName = uploadImageResult.getPhotoName();
                        task.presenter.registerAccount(task.context, task.name, task.password, task.confirmPassword, resultName, task.user);
                    } else {
                        //Register without avatar
                        task.presenter.registerAccount(task.context, task.name, task.password, task.confirmPassword, null, task.user);
                    }
                } else {
                    //Register without avatar
                    task.presenter.registerAccount(task.context, task.name, task.password, task.confirmPassword, null, task.user);
                }
            } else {
                //Register without avatar
                task.presenter.registerAccount(task.context, task.name, task.password, task.confirmPassword, null, task.user);
            }
        } catch (Exception e) {
            // Handling threw before registration started, so the view gets the error and the
            // dialog is closed.
            if (task.presenter.isViewAttached()) {
                task.presenter.getView().onError();
                task.presenter.getView().hideLoading();
            }
            AppUtils.handleException(e);
        }

    }
}
