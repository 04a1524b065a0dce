/*
 * Lets the user pick one or several gallery pictures, or take a new one with the camera, and
 * returns the chosen file paths to the caller. The grid shows a camera tile first, then one tile
 * for each image path the presenter delivers once storage permission is granted. selectedPaths is
 * the shared state: it starts from the paths the caller passed in, changes with tile toggles and
 * captured photos, and is what returnSelectedPictures sends back. In single-select mode any pick
 * or capture returns at once, while in multi-select mode the user finishes with the done button
 * and back cancels.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.reactivex.observers.DisposableObserver;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseListActivity;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.ImageCompressor;
import vn.com.cyretro.fiveshop.worker.util.PermissionUtils;

public class SelectPictureActivity extends BaseListActivity<SelectPicturePresenter> implements SelectPictureView, CameraListener, PictureSelectListener {
    private ImageView backButton;
    private TextView doneButton;

    /**
     * Target file of the current camera capture; it is created before the camera launches and
     * deleted again if the capture is cancelled.
     */
    private File capturedFile;
    /**
     * Read from the SELECT_MULTI_PICTURE extra; stays false when no extras were passed, so every
     * pick returns at once.
     */
    private boolean isMultiSelect;
    /**
     * Paths chosen so far, in the order they were added; this list is also the payload of the
     * result intent.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBack();
            } catch (Exception ex) {
                AppUtils.handleException(ex);
            }
        }
    };

    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                returnSelectedPictures();
            } catch (Exception ex) {
                AppUtils.handleException(ex);
            }
        }
    };

    @Override
    protected void bindAdapter(MultiTypeAdapter adapter) {
        try {
            // Registers one binder per item class and passes this activity to both, so camera
            // clicks reach openCamera and picture toggles reach onPictureToggled.
            adapter.register(CameraItem.class, new CameraAdapter(this));
            adapter.register(PictureItem.class, new PictureAdapter(this));
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected SelectPicturePresenter createPresenter() {
        return new SelectPicturePresenter(this);
    }

    @Override
    protected void loadData() {
        try {
            // Pictures are queried only after storage permission is granted. A refusal shows a
            // message and closes the screen without setting a result.
            PermissionUtils.requestStoragePermissions(this).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        presenter.loadPictures(SelectPictureActivity.this);
                    } else {
                        CustomToast.showMessage(SelectPictureActivity.this, SelectPictureActivity.this.getString(R.string.chose_image_permission));
                        finish();
                    }
                }
            });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_picture;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Three columns; the camera tile takes the first cell of the first row.
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected void initListeners() {
        try {
            ArrayList<String> values = new ArrayList<>();
            // Restores the caller's earlier selection from SELECT_PICTURE_RESULT, the same key the
            // result is returned under, so the list can round-trip.
            if (getIntent().getExtras() != null) {
                values = getIntent().getExtras().getStringArrayList("SELECT_PICTURE_RESULT");
                isMultiSelect = getIntent().getExtras().getBoolean("SELECT_MULTI_PICTURE");
                // getStringArrayList returns null when the key is absent, hence the check.
                if (values != null) selectedPaths.addAll(values);
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    try {
                        // Pause image loading while dragging, resume it when the list is idle
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(recyclerView.getContext()).resumeRequests();
                        }
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            Glide.with(recyclerView.getContext()).pauseRequests();
                        }
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }
            });
            // backButton and doneButton must already be set by initViews; otherwise these calls
            // throw and the catch swallows the exception.
            backButton.setOnClickListener(backClickListener);
            doneButton.setOnClickListener(doneClickListener);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.imgBack);
        doneButton = findViewById(R.id.tvDone);
    }

    /**
     * Removes the gallery entry that has the same size as the captured photo but another name,
     * i.e. a duplicate of the captured photo.
     */
    public void deleteCapturedDuplicate() {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.SIZE,
                    BaseColumns._ID,};
            // Sorted newest first, so the first same-size match is the most recent other image.
            cursor = this.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    "datetaken DESC");
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                File imageFile = new File(path);
                Log.e("FileCount", String.valueOf(imageFile.getName()));
                // Needs capturedFile to be set. The captured file itself is skipped by comparing
                // names case-insensitively.
                if (imageFile.canRead() && imageFile.exists() && !imageFile.getName().equalsIgnoreCase(capturedFile.getName())) {
                    // Equal byte length is the only test for a duplicate; file contents are not
                    // compared.
                    if (imageFile.length() == capturedFile.length()) {
                        int rowsDeleted = getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + cursor.getString(cursor.getColumnIndex(BaseColumns._ID)), null);
                        Log.e("FileCount", "Delete: " + imageFile.getName() + ":" + String.valueOf(rowsDeleted));
                        // Stops after the first deletion, so a call removes at most one row.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        } finally {
            // Closed in finally so the cursor is released even when the scan throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the selected picture paths to the caller and closes the screen.
     */
    public void returnSelectedPictures() {
        try {
            Intent resultIntent = new Intent();
            // Uses the same key that the caller's earlier selection was read from.
            resultIntent.putStringArrayListExtra("SELECT_PICTURE_RESULT", selectedPaths);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Adds a finished capture to the selection. In single-select mode the photo replaces any
     * earlier choice and the screen returns at once. In multi-select mode a selected tile is also
     * inserted right after the camera tile.
     */
    public void addCapturedPicture(File file) {
        try {
            String newPath = file.getAbsolutePath();
            // Paths that AppUtils.isInvalidPath rejects are ignored, and the selection stays
            // unchanged.
            if (!AppUtils.isInvalidPath(newPath)) {
                if (!isMultiSelect) {
                    selectedPaths.clear();
                    selectedPaths.add(newPath);
                    returnSelectedPictures();
                } else {
                    selectedPaths.add(newPath);
                    // Index 1 puts the new photo right after the camera tile at index 0, in line
                    // with the newest-first gallery order.
                    items.add(1, new PictureItem(newPath, true));
                    adapter.notifyItemInserted(1);
                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onPictureToggled(PictureItem item) {
        try {
            if (item != null) {
                //neu dang select thi add do vao list
                if (item.isSelected()) {
                    // In single-select mode the tapped picture replaces the whole selection and
                    // the screen closes at once.
                    if (!isMultiSelect) {
                        selectedPaths.clear();
                        selectedPaths.add(item.getPath());
                        returnSelectedPictures();
                    } else {
                        // ArrayList.remove(Object) in the else branch removes only the first equal
                        // path.
                        selectedPaths.add(item.getPath());
                    }
                } else {
                    //neu dang huy select thi remove khoi list
                    selectedPaths.remove(item.getPath());
                }
            }
            // Rebinds every tile so the check marks match the flags; this runs even for a null
            // item.
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void showPictures(List<String> paths) {
        try {
            // Stops any pull-to-refresh spinner before the list is rebuilt.
            swipeRefresh.setRefreshing(false);
            items.clear();
            items.add(new CameraItem());
            if (paths != null && paths.size() > 0) {
                for (int i = 0; i < paths.size(); i++) {
                    boolean isSelected = false;
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        for (int j = 0; j < selectedPaths.size(); j++) {
                            // TextUtils.equals treats two nulls as equal and otherwise compares
                            // the strings exactly.
                            if (TextUtils.equals(paths.get(i), selectedPaths.get(j))) {
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    items.add(new PictureItem(paths.get(i), isSelected));
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void showMessage(String message) {
        try {
            CustomToast.showMessage(this, message);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void openCamera() {
        try {
            // Camera permission is requested on each tap. Unlike the storage refusal in loadData,
            // a refusal here only shows a message and keeps the screen open.
            PermissionUtils.requestCameraPermission(this).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        takePicture();
                    } else {
                        CustomToast.showMessage(SelectPictureActivity.this, SelectPictureActivity.this.getString(R.string.take_picture_permission));
                    }
                }
            });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public void onBack() {
        try {
            Intent intent = new Intent();
            // Returns RESULT_CANCELED with no paths attached, so toggles made on this screen are
            // not reported.
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Launches the system camera so that it writes into a new file from
     * ImageCompressor.createImageFile, and handles the returned result through RxActivityResult.
     */
    private void takePicture() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app handles ACTION_IMAGE_CAPTURE, the user only gets a message.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    capturedFile = ImageCompressor.createImageFile(this);
                } catch (IOException ex) {
                    // A failed file creation leaves capturedFile null, so the camera is not
                    // launched.
                    capturedFile = null;
                    ex.printStackTrace();
                }
                if (capturedFile != null && capturedFile.exists()) {
                    // The authority is the app's package name plus .provider; getUriForFile needs
                    // it to match a declared FileProvider.
                    Uri photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", capturedFile);

                    List<ResolveInfo> resInfoList = getPackageManager()
                            .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    // Grants each app that can handle the intent read and write access to the
                    // content URI, so it can write the photo into capturedFile.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // EXTRA_OUTPUT makes the camera save the full image to the URI instead of
                    // returning a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    RxActivityResult.on(this).startIntent(takePictureIntent)
                            .subscribe(new DisposableObserver<Result<SelectPictureActivity>>() {
                                @Override
                                public void onError(Throwable err) {
                                    // Errors from the result stream are only printed, and the
                                    // screen stays as it was.
                                    err.printStackTrace();
                                }

                                @Override
                                public void onNext(Result<SelectPictureActivity> result) {
                                    try {
                                        // On success the file is announced to the media scanner so
                                        // it shows in the gallery, then added to the selection.
                                        // deleteCapturedDuplicate then removes the same-size gallery
                                        // entry that duplicates it.
                                        if (result.resultCode() == Activity.RESULT_OK) {
                                            if (capturedFile != null) {
                                                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(capturedFile)));
                                                addCapturedPicture(capturedFile);
                                            }
                                            deleteCapturedDuplicate();
                                        } else {
                                            // Cancelled capture: loops until the empty target file
                                            // is deleted, then resets capturedFile to null.
                                            while (capturedFile != null && capturedFile.exists()) {
                                                boolean deleted = capturedFile.delete();
                                                if (deleted) {
                                                    capturedFile = null;
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        AppUtils.handleException(ex);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            } else {
                CustomToast.showMessage(this, getString(R.string.device_no_take_picture));
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // A MultiTypeAdapter lets camera and picture items share one list; bindAdapter attaches
        // their binders.
        return new MultiTypeAdapter();
    }
}
