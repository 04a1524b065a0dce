/*
 * Dialog with a close icon and two buttons that reports the user's choice as a boolean through
 * OnNotificationChoiceListener. onCreateView inflates dialog_setting_notification, drops the
 * window title, binds the three views and makes this fragment their click handler. onClick passes
 * true for the close icon or the ignore button and false for the allow button, then dismisses the
 * dialog. The listener is called without a null check, so it must be set before any click arrives.
 * Any exception raised during a click, including from the listener, is caught and passed to
 * AppUtils.handleException.
 */
package vn.com.cyretro.fiveshop.view.profile.settingnotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class NotificationPromptDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the choice; the caller assigns it through setListener, which may come after show().
     */
    private OnNotificationChoiceListener listener;

    private ImageView ivClose;
    private TextView  btnIgnore;
    private TextView  btnAllowNotification;

    /**
     * Expects the view inflated from dialog_setting_notification; onCreateView calls this before
     * setClickListeners, which needs these fields.
     */
    public void bindViews(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        btnIgnore = view.findViewById(R.id.btn_ignore);
        btnAllowNotification = view.findViewById(R.id.btn_allow_notification);
    }

    public void setListener(OnNotificationChoiceListener listener) { this.listener = listener; }

    /**
     * Empty hook; it runs as the last step of onCreateView.
     */
    public void initData() {}
    public void setClickListeners() {
        ivClose.setOnClickListener(this);
        btnIgnore.setOnClickListener(this);
        btnAllowNotification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // The clicked view is passed to AppUtils.preventDoubleClick before the choice is
            // delivered.
            AppUtils.preventDoubleClick(v);
            switch (v.getId()) {
                // Closing with the icon counts as ignoring: like the ignore button, it passes
                // true.
                case R.id.iv_close:
                    listener.onChoiceSelected(true);
                    getDialog().dismiss();
                    break;
                case R.id.btn_ignore:
                    listener.onChoiceSelected(true);
                    getDialog().dismiss();
                    break;
                case R.id.btn_allow_notification:
                    listener.onChoiceSelected(false);
                    getDialog().dismiss();
                    break;
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public interface OnNotificationChoiceListener {
        /**
         * ignore is true for the close icon and the ignore button, and false for the allow button.
         */
        void onChoiceSelected(boolean ignore);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_setting_notification, container, false);
        // Requested before the view is returned, so the dialog window is shown without a title
        // bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        bindViews(v);
        setClickListeners();
        initData();
        return v;
    }
}
