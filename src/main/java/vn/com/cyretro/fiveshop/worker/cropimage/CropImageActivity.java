/*
 * Does all its work in onCreate and shows no layout. It reads the source Uri and opens the stream
 * three times: to read the image size, to decode a sampled bitmap, and to read the EXIF rotation.
 * It then rotates the bitmap, cuts the centred area, saves it and returns the result. Any
 * exception, from a missing extra to a failed decode or write, is reported and ends in
 * RESULT_CANCELED. finish runs in every case.
 */
package vn.com.cyretro.fiveshop.worker.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Crops the source image to the largest centred area of the requested aspect ratio (1:1 gives the
 * centre square), writes it as a JPEG to the cache folder and returns its Uri with RESULT_OK. It
 * shows nothing and finishes at once; a failure finishes with RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    /**
     * Limit for the sampled decode. The loop keeps doubling the sample while the longest side
     * divided by twice the sample is still at least this value.
     */
    private static final int MAX_SIZE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent request = getIntent();
            Uri source = request.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            // A camera photo is decoded at a fraction of its size (halved while its longest side
            // stays at MAX_SIZE or more), then turned upright as its EXIF orientation says.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes bounds only: outWidth and outHeight are filled without allocating pixels, so
            // the sample size is known before the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(source);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            int sample = 1;
            // For example, 4000 wide gives 4000/2 = 2000, below 2048, so the sample stays 1. For
            // 8000 wide, 8000/2 = 4000 sets the sample to 2, then 8000/4 = 2000 stops the loop, so
            // the image decodes 4000 wide. The sample is always a power of two.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            // New options, so inJustDecodeBounds is false and this decode returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            in = getContentResolver().openInputStream(source);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            int degrees;
            in = getContentResolver().openInputStream(source);
            try {
                // Turns the EXIF orientation into 0, 90, 180 or 270 degrees. An image without an
                // orientation tag gives 0 and skips the rotation.
                degrees = new ExifInterface(in).getRotationDegrees();
            } finally {
                in.close();
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // filter true smooths the rotated pixels. Width and height swap for 90 and 270
                // degrees, which the crop below then uses.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (request.getBooleanExtra(CropImage.CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, false)) {
                int ratioX = request.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_X, 1);
                int ratioY = request.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_Y, 1);
                // Keep the full width when the image is taller than the ratio, else the full height.
                if ((long) width * ratioY <= (long) height * ratioX) {
                    height = (int) ((long) width * ratioY / ratioX);
                } else {
                    width = (int) ((long) height * ratioX / ratioY);
                }
            }
            // The offsets centre the area. For 3000x4000 cut to 3000x3000, x is 0 and y is
            // (4000-3000)/2 = 500. Without a fixed ratio, width and height are the full size, so
            // the whole bitmap is kept.
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);

            // The timestamp gives each crop its own file name in the app cache folder.
            File output = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(output);
            try {
                // JPEG at quality 90 of 100.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            Intent result = new Intent();
            // Returns a file Uri under the same key that CropImage.getActivityResult reads.
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(output));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            AppUtils.handleException(e);
            setResult(RESULT_CANCELED);
        }
        // Runs on both the success and the failure path, because the activity has no screen of its
        // own to stay on.
        finish();
    }
}
