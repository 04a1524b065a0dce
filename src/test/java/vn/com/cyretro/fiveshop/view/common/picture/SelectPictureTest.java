/*
 * Runs the picture picker with storage permission granted and DeviceImages as the media store. The
 * first test takes a photo through the camera tile. The test plays the camera's part by writing
 * bytes to the output URI the app passes, then returns RESULT_OK. It checks that the picker
 * returns a file holding those bytes and that the media store ends empty. The second test checks
 * that Done with nothing picked returns an empty list, not a missing one.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;

public class SelectPictureTest extends AppTestBase {

    /** The phone's camera app, which answers ACTION_IMAGE_CAPTURE. */
    static void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void theCameraTilePicksTheNewPhotoAndDropsTheCamerasGalleryCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        DeviceImages.install();
        installCamera();
        // This media-store row is the camera's gallery copy the test name refers to. Its bytes are
        // also used below as the captured photo.
        File galleryCopy = DeviceImages.addPicture("IMG_0002.png");
        Activity pictures = AppRunner.start(new Intent(app, SelectPictureActivity.class)
                .putExtra("SELECT_MULTI_PICTURE", false).putStringArrayListExtra("SELECT_PICTURE_RESULT", new ArrayList<>()));
        RecyclerView grid = pictures.findViewById(R.id.rvData);
        // Position 0 of the grid is the camera tile, ahead of the device pictures.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRunner.settle();

        ShadowActivity.IntentForResult capture = shadowOf(pictures).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        byte[] photo = Files.readAllBytes(galleryCopy.toPath());
        // The camera writes where the app's FileProvider address points (its external-files-path, "external_files").
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("vn.com.cyretro.fiveshop.provider", output.getAuthority());
        // The path after that prefix is resolved under the app's external files folder:
        // /external_files/a.jpg becomes a.jpg in that folder. The photo bytes are written there,
        // as the camera would have saved them.
        Files.write(new File(app.getExternalFilesDir(null), output.getPath().replaceFirst("^/external_files/", "")).toPath(), photo);
        // The camera's result carries no data intent, so the photo exists only at the output URI.
        shadowOf(pictures).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppRunner.settle();

        assertEquals(Activity.RESULT_OK, shadowOf(pictures).getResultCode());
        List<String> picked = shadowOf(pictures).getResultIntent().getStringArrayListExtra("SELECT_PICTURE_RESULT");
        assertEquals(1, picked.size());
        // The returned path may differ from the output file; comparing bytes shows it holds the
        // captured photo.
        assertArrayEquals(photo, Files.readAllBytes(new File(picked.get(0)).toPath()));
        try (Cursor gallery = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The row added before the capture is gone. Rows are only ever removed by the
            // provider's delete, so the picker deleted it.
            assertEquals(0, gallery.getCount());
        }
    }

    @Test
    public void withNoPreselectedPicturesDoneReturnsAnEmptySelection() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceImages.install();
        // Unlike the camera test, no SELECT_PICTURE_RESULT extra is passed here, so the picker
        // starts with nothing preselected.
        Activity pictures = AppRunner.start(new Intent(app, SelectPictureActivity.class).putExtra("SELECT_MULTI_PICTURE", true));
        pictures.findViewById(R.id.tvDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pictures).getResultCode());
        // The result still carries the extra, as an empty list.
        assertEquals(0, shadowOf(pictures).getResultIntent().getStringArrayListExtra("SELECT_PICTURE_RESULT").size());
    }
}
