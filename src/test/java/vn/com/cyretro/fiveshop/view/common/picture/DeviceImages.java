/*
 * Serves as the media store inside the test. install registers a ContentProvider under
 * MediaStore's authority, so the app's media queries, inserts and deletes reach the in-memory row
 * list. addPicture writes a real PNG under DCIM/Camera and inserts its path, name and size through
 * the content resolver. install must therefore be called first, or the row will not land here.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's media store (Robolectric has none): the image rows inserted into it, newest first. */
public class DeviceImages extends ContentProvider {

    /**
     * Rows in insert order; each is a copy of the inserted values plus the _ID it was given.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    public static void install() {
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    /** A picture in the camera folder, w x h pixels of one colour, listed in the media store. */
    public static File addPicture(String name, int w, int h, int color) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // TYPE_INT_RGB has no alpha, so the mask keeps only the colour bits. For example,
                // Color.RED, 0xFFFF0000, is written as 0xFF0000.
                image.setRGB(x, y, color & 0xffffff);
            }
        }
        ImageIO.write(image, "png", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // SIZE is read after the file is written, so it is the PNG's length on disk.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    public static File addPicture(String name) throws Exception {
        return addPicture(name, 300, 200, Color.RED);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // selection, selectionArgs and sortOrder are not applied, so every row is returned. A
        // projected column that a row lacks comes back as null.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = rows.get(i).get(projection[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // The id is the row count plus one, so the first picture gets _ID 1 and the second gets 2.
        // The returned URI ends in the same number.
        row.put(BaseColumns._ID, rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only a selection of the exact form "_id=N" matches, and selectionArgs are not used. The
        // result is 1 when any row was removed and 0 otherwise.
        return rows.removeIf(r -> selection.equals(BaseColumns._ID + "=" + r.getAsString(BaseColumns._ID))) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
