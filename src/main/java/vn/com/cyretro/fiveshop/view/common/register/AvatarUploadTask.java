/*
 * Compresses a chosen avatar image on a worker thread, then starts an asynchronous upload whose
 * UploadCallback finishes account registration. The presenter, context, credentials and Firebase
 * user are kept only to be handed back to registerAccount, with or without an uploaded photo name.
 */
package vn.com.cyretro.fiveshop.view.common.register;

import android.content.Context;

import com.google.firebase.auth.FirebaseUser;

import java.io.File;

import app.enums.ImageType;

import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.network.ProgressRequestBody;
import vn.com.cyretro.fiveshop.worker.util.ImageCompressor;

class AvatarUploadTask implements Runnable {
    /**
     * Read by UploadCallback after the upload, so these are the exact values the user entered on
     * the screen.
     */
    final RegisterPresenterImpl presenter;
    final Context context;
    final File file;
    final String name;
    final String password;
    final String confirmPassword;
    final FirebaseUser user;

    AvatarUploadTask(RegisterPresenterImpl presenter, Context context, File file, String name, String password, String confirmPassword, FirebaseUser user) {
        this.presenter = presenter;
        this.context = context;
        this.file = file;
        this.name = name;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            // The upload uses the compressed copy, not the original file.
            File compressedImage = ImageCompressor.compress(context, file);

            //Upload image to server
            ProgressRequestBody.ProgressListener progressListener = new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(int progress) {

                }
            };
            // enqueue returns at once and registration continues in UploadCallback, so the catch
            // below only covers compression and building or queuing the call.
            ImageUploadClient.getInstance().
                    uploadImage(ImageType.User, compressedImage, progressListener)
                    .enqueue(new UploadCallback(this));
        } catch (Exception e) {
            // If compressing or uploading fails, register with empty avatar
            presenter.registerAccount(context, name, password, confirmPassword, null, user);
        }
    }
}
