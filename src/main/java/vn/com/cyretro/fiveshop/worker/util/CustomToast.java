/*
 * Shows a short toast built from a custom layout near the top of the screen, replacing any toast
 * this class showed before. showMessage posts its work to the context's main looper, so it may be
 * called from any thread. The static instance holds the last toast so the next call can cancel it
 * before showing the new one.
 */
package vn.com.cyretro.fiveshop.worker.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import vn.com.cyretro.fiveshop.R;

public class CustomToast extends Toast {

    private static CustomToast instance;

    private CustomToast(Context context, String message){
        super(context);
        setupView(context, message);
    }

    private void setupView(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Converts the dimension resource to pixels for the top offset; the int cast drops any
        // fraction.
        int marginTop = (int) context.getResources().getDimension(R.dimen.toast_margin_top);
        View v = inflater.inflate(R.layout.custom_toast_info, null);
        TextView txtMessage = v.findViewById(R.id.cus_toast_info_txtMessage);
        txtMessage.setText(message);
        setView(v);
        setGravity(Gravity.TOP, 0, marginTop);
        setDuration(Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context context,final String message){
        Handler mHandler = new Handler(context.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (instance != null) {
                        // Cancelling first keeps repeated calls from queuing toasts behind each
                        // other.
                        instance.cancel();
                    }
                    instance = new CustomToast(context, message);
                    instance.show();
                }catch (Exception e){
                    AppUtils.handleException(e);
                }
            }
        });

    }
}
