/*
 * Hosts the point-use confirmation flow and sets no content view of its own. onCreate reads the
 * notification parcel stored under "CONFIRM_USE_POINT" in the intent extras and shows a
 * ConfirmUsePointDialog that cannot be cancelled. Confirming opens a UseCodeDialog, and dismissing
 * that dialog finishes the activity; cancelling finishes it at once. While the activity is alive
 * it is registered on the default EventBus, and a BillChangedEvent closes it.
 */
package vn.com.cyretro.fiveshop.view.member.usecode;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.notice.BillChangedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.fiveshop.view.profile.menu.methodlogin.DialogCancelListener;
import vn.com.cyretro.fiveshop.view.profile.menu.methodlogin.DismissListener;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class ConfirmUsePointActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any dialog is shown, so a BillChangedEvent that arrives
        // mid-flow still closes the activity; onDestroy undoes it.
        EventBus.getDefault().register(this);
        Bundle arguments = getIntent().getExtras();
        try {
            if (arguments != null) {
                ConfirmUsePointDialog dialog = ConfirmUsePointDialog.create(arguments.getParcelable("CONFIRM_USE_POINT"));
                dialog.setListener(new DialogCancelListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // Passing true makes the code dialog skip its own allow request,
                            // because the confirm dialog has just sent one with allow set to true.
                            UseCodeDialog useCodeDialog = UseCodeDialog.create(true);
                            useCodeDialog.setDismissListener(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Every way the code dialog closes, including its countdown
                                    // ending, ends this activity.
                                    finish();
                                }
                            });
                            useCodeDialog.setCancelable(true);
                            useCodeDialog.showDialog(getSupportFragmentManager());
                        } catch (Exception e1) {
                            AppUtils.logError(e1);
                        }
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.showDialog(getSupportFragmentManager());
            } else {
                // Without extras there is nothing to confirm, so the activity closes immediately.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BillChangedEvent billChangedEvent) {
        // ThreadMode.MAIN delivers this on the main thread, where finish() must be called.
        finish();
    }
}
