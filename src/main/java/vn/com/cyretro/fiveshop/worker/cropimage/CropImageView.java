/*
 * Defines the option enums the cropper accepts and the result object that carries the cropped
 * image's Uri back to the caller.
 */
package vn.com.cyretro.fiveshop.worker.cropimage;

import android.net.Uri;

/**
 * Option and result types of the cropper. The crop runs in CropImageActivity without a crop frame
 * on screen, so the guidelines and the shape are accepted and not applied.
 */
public class CropImageView {

    public enum Guidelines {
        OFF
    }

    /**
     * The output is always a rectangular image; OVAL is for callers that show it in a round view.
     */
    public enum CropShape {
        OVAL
    }

    public static class CropResult {
        private Uri uri;

        /**
         * Package-private, so only code in the cropimage package can build a result; the Uri is
         * stored as given.
         */
        CropResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * A file:// Uri of the cropped JPEG in the app's cache folder.
         */
        public Uri getUri() {
            return uri;
        }
    }
}
