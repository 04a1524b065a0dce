/*
 * Queries the device's external image store for file paths, newest first by date taken, and hands
 * the non-empty ones to the attached view. The query and the cursor walk run on the calling
 * thread. If the view has detached by the end, the result is dropped.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class SelectPicturePresenter extends BasePresenter<SelectPictureView> implements SelectPictureContract {
    public SelectPicturePresenter(SelectPictureView view) {
        super(view);
    }

    public void loadPictures(AppCompatActivity context) {
        try {
            List<String> paths = new ArrayList<>();
            Uri allImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            Cursor cursor = context.getContentResolver().query(allImagesUri, projection, null, null, "datetaken DESC");
            // getColumnIndexOrThrow fails fast if DATA is missing, and the catch then stops the
            // whole load.
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows with a null or empty path are skipped, so the grid never gets a tile
                // without a file.
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
            cursor.close();
            // Keeps the result from reaching a screen that closed while the query was running.
            if (isViewAttached()) {
                getView().showPictures(paths);
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
}
