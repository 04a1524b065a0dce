/*
 * ProgressDialog in dialogStyle that uses view_custom_progress_dialog as its content. Its Lottie
 * animation plays from the start when the dialog starts and is cancelled when it stops.
 */
package vn.com.cyretro.fiveshop.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class LoadingProgressDialog extends ProgressDialog {
    private LottieAnimationView animationView;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.dialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.view_custom_progress_dialog);
            // animationView is set only here. If onCreate fails it stays null, and onStart and
            // onStop then end in the exception handler.
            animationView = findViewById(R.id.animationView);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onStart() {
        // super.onStart runs outside the try block, so only the animation calls are guarded.
        super.onStart();
        try {
            // Rewinds to the start, so each time the dialog is shown it begins from frame 0 before
            // playAnimation() runs.
            animationView.setProgress(0);
            animationView.playAnimation();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // cancelAnimation() runs every time the dialog stops.
            animationView.cancelAnimation();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
}
