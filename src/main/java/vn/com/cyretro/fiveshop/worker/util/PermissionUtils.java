/*
 * Requests Android runtime permissions through RxPermissions, one method per permission group.
 * Each builds a fresh RxPermissions for the given activity and returns an Observable<Boolean> that
 * emits true only when every listed permission is granted; nothing is asked until the caller
 * subscribes.
 */
package vn.com.cyretro.fiveshop.worker.util;

import android.Manifest;
import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class PermissionUtils {
    public static Observable<Boolean> requestContactsPermission(Activity activity) {
        return new RxPermissions(activity)
                .request(Manifest.permission.READ_CONTACTS);
    }

    public static Observable<Boolean> requestCameraPermission(Activity activity) {
        return new RxPermissions(activity)
                .request(Manifest.permission.CAMERA);
    }

    /**
     * Read and write storage are requested together, so a denial of either makes the emitted value
     * false.
     */
    public static Observable<Boolean> requestStoragePermissions(Activity activity) {
        return new RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
