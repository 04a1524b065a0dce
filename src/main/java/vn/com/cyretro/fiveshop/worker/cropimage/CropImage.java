/*
 * Builds the crop request as intent extras and reads the reply. ActivityBuilder writes the source
 * and aspect-ratio extras into its options intent. start copies them into an intent for
 * CropImageActivity, and getActivityResult wraps the returned Uri in a CropResult. The extra keys
 * are package-private, so CropImageActivity reads them under the same names.
 */
package vn.com.cyretro.fiveshop.worker.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Entry point of the cropper: activity(uri) builds the request, start(activity) opens
 * CropImageActivity under request code 203, and getActivityResult reads what it returned.
 */
public class CropImage {
    /**
     * Private, so a caller matching the reply in onActivityResult compares against 203 itself.
     */
    private static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    static final String CROP_IMAGE_EXTRA_ASPECT_RATIO_X = "CROP_IMAGE_EXTRA_ASPECT_RATIO_X";
    static final String CROP_IMAGE_EXTRA_ASPECT_RATIO_Y = "CROP_IMAGE_EXTRA_ASPECT_RATIO_Y";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Null when the crop screen returned no data.
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        // Non-null data without the result extra still gives a CropResult, built from null.
        return new CropImageView.CropResult(data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT));
    }

    /**
     * Collects the crop options into the intent that start() sends. Without setFixAspectRatio(true)
     * the whole image is kept.
     */
    public static class ActivityBuilder {
        /**
         * One intent per builder. Each setter writes into it, and start copies it, so the same
         * builder can start more than one crop.
         */
        private Intent options = new Intent();

        ActivityBuilder(Uri source) {
            options.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
        }

        /**
         * No crop frame is shown, so the guidelines, the shape and rotation are not applied.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            options.putExtra(CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        /**
         * Takes effect only together with setFixAspectRatio(true). The activity defaults each side
         * to 1 when it is unset, which gives a square.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            options.putExtra(CROP_IMAGE_EXTRA_ASPECT_RATIO_X, aspectRatioX);
            options.putExtra(CROP_IMAGE_EXTRA_ASPECT_RATIO_Y, aspectRatioY);
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            return this;
        }

        public void start(Activity activity) {
            // Copying keeps the builder's own intent free of the target component, so start can be
            // called again.
            Intent intent = new Intent(options);
            // setClass makes the intent explicit, so it always opens CropImageActivity in this
            // app.
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
