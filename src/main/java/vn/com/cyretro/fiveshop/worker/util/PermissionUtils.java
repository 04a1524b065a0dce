package vn.com.cyretro.fiveshop.worker.util;

import android.Manifest;
import android.app.Activity;

/**
 * Each call constructs a fresh object from the given activity and returns its result for the
 * listed permissions. The storage request asks for read and write together.
 */
public class PermissionUtils {
    public static j.b.i_2<Boolean> requestContactsPermission(Activity activity) {
        return new i.d.a.b(activity)
                .b(Manifest.permission.READ_CONTACTS);
    }

    public static j.b.i_2<Boolean> requestCameraPermission(Activity activity) {
        return new i.d.a.b(activity)
                .b(Manifest.permission.CAMERA);
    }

    public static j.b.i_2<Boolean> requestStoragePermissions(Activity activity) {
        return new i.d.a.b(activity)
                .b(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
