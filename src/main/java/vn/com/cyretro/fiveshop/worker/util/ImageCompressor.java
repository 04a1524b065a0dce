/*
 * Produces the image files for the picture flow. createImageFile gives the camera an empty file to
 * write into, and compress reads a picked or captured file at reduced size and writes a JPEG copy
 * to the cache folder. compress never deletes or changes its input, so the original and the copy
 * both remain.
 */
package vn.com.cyretro.fiveshop.worker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for pictures: a new file for the camera to write into, and a smaller JPEG copy of a
 * picked picture to upload.
 */
public class ImageCompressor {

    private static final int MAX_SIZE = 1024;     // longest side of the copy, in pixels
    private static final int QUALITY = 80;        // JPEG quality of the copy

    /**
     * An empty JPEG file in the app's pictures folder (covered by the FileProvider paths), named
     * after the current time.
     */
    public static File createImageFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead.
        if (dir == null) dir = context.getFilesDir();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile adds a random number between the prefix and suffix, so two calls in the
        // same second still get distinct names.
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
    }

    /**
     * Writes a JPEG copy into the cache folder, scaled down so its longest side is at most
     * MAX_SIZE; a smaller picture keeps its size. When the file cannot be decoded or written,
     * the original file is returned.
     */
    public static File compress(Context context, File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int sample = 1;
            // The sample doubles while half the image would still reach MAX_SIZE. For a 4000 px
            // side, 4000/2 = 2000 ≥ 1024 gives 2, then 4000/4 = 1000 stops the loop, so about 2000
            // px are decoded. An unreadable file reports -1 and keeps sample 1.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) return file;
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > MAX_SIZE) {
                // Exact scaling follows sampling; 2000 x 1500 scales by 0.512 to 1024 x 768.
                float scale = (float) MAX_SIZE / longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            // The name comes from the current milliseconds, so each call writes a new file.
            File out = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                stream.close();
            }
            return out;
        } catch (Exception e) {
            AppUtils.handleException(e);
            return file;
        }
    }

    public static File compressImage(Context context, File file) {
        return compress(context, file);
    }
}
