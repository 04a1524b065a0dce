/*
 * Shows a short system toast through a single helper that logs any failure, such as a null
 * context, instead of throwing.
 */
package vn.com.cyretro.fiveshop.worker.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain system toasts. The application context is used, so the toast stays up after the calling
 * screen finishes.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        try {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
}
