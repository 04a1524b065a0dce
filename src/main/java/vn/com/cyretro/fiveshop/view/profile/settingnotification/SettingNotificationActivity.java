/*
 * Notification settings screen with one switch per notification type (bill, membership card,
 * MISA), backed by a list of ignored InvoiceSourceType values. initData asks the presenter to load
 * that list, and showIgnoreNotifications redraws every switch from it. Tapping a row reads that
 * row's switch: if it is on, NotificationPromptDialog asks first, and only an ignore answer adds
 * the value and saves; if it is off, the value is removed and saved at once. Saving sends the
 * whole list through the presenter, which echoes it back on success or reloads it on failure, so
 * the switches change only through showIgnoreNotifications.
 */
package vn.com.cyretro.fiveshop.view.profile.settingnotification;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

import app.enums.InvoiceSourceType;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;

/**
 * Row clicks never call setChecked; the switches are set only in showIgnoreNotifications, from
 * selectedNotifications.
 */
public class SettingNotificationActivity extends BaseToolbarActivity<SettingNotificationPresenter> implements ISettingNotificationView, View.OnClickListener {
    private LinearLayout billLayout, memberLayout, misaLayout;
    private SwitchCompat receiveBillSwitch, memberCardSwitch, misaSwitch;
    /**
     * Ignored type values from InvoiceSourceType.getValue(). The same list object is sent to the
     * presenter on save and handed back to showIgnoreNotifications after a successful save.
     */
    private List<Integer> selectedNotifications;

    @Override
    protected SettingNotificationPresenter createPresenter() {
        return new SettingNotificationPresenter(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.notification);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_notification;
    }

    @Override
    protected void initData() {
        // Starts empty; the presenter's answer later replaces it with the server's list, or with
        // null when the load fails.
        selectedNotifications = new ArrayList<>();
        presenter.loadIgnoreNotifications();
    }

    @Override
    public void initViews() {
        receiveBillSwitch = findViewById(R.id.sc_receive_bill);
        memberCardSwitch = findViewById(R.id.sc_member_card);
        misaSwitch = findViewById(R.id.sc_notification_misa);
        billLayout = findViewById(R.id.lnBill);
        memberLayout = findViewById(R.id.lnMember);
        misaLayout = findViewById(R.id.lnMISA);

        // Listeners are attached right after the lookups, so the three row layouts must exist in
        // activity_setting_notification.
        setupListeners();
    }

    public void setupListeners() {
        try {
            billLayout.setOnClickListener(this);
            memberLayout.setOnClickListener(this);
            misaLayout.setOnClickListener(this);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void showIgnoreNotifications(List<Integer> ignoreNotifications) {
        try {
            //Binding checked value
            this.selectedNotifications = ignoreNotifications;
            // Every switch defaults to on, and each ignored value then turns its own switch off.
            // For example, a list holding only the BILL value leaves just the bill switch off. A
            // null or empty list leaves all three on, and values that match none of the three
            // types change nothing.
            receiveBillSwitch.setChecked(true);
            memberCardSwitch.setChecked(true);
            misaSwitch.setChecked(true);
            if (ignoreNotifications != null && ignoreNotifications.size() > 0)
                for (int selected : ignoreNotifications) {
                    if (selected == InvoiceSourceType.BILL.getValue())
                        receiveBillSwitch.setChecked(false);
                    else if (selected == InvoiceSourceType.MEMBERSHIP_CARD.getValue())
                        memberCardSwitch.setChecked(false);
                    else if (selected == InvoiceSourceType.MISA.getValue())
                        misaSwitch.setChecked(false);
                }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void showMessage(String messsage) {
        try {
            CustomToast.showMessage(this, messsage);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Recreated here because showIgnoreNotifications may have stored null.
            if (selectedNotifications == null)
                selectedNotifications = new ArrayList<>();
            switch (view.getId()) {
                case R.id.lnBill:
                    InvoiceSourceType source = InvoiceSourceType.BILL;
                    // Passes the switch's current state: a switch that is on means this tap is
                    // turning the type off.
                    toggleNotification(receiveBillSwitch.isChecked(), source);
                    break;
                case R.id.lnMember:
                    source = InvoiceSourceType.MEMBERSHIP_CARD;
                    toggleNotification(memberCardSwitch.isChecked(), source);
                    break;
                case R.id.lnMISA:
                    source = InvoiceSourceType.MISA;
                    toggleNotification(misaSwitch.isChecked(), source);
                    break;
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    private void toggleNotification(boolean isChecked, InvoiceSourceType source) {
        try {
            if (selectedNotifications == null)
                selectedNotifications = new ArrayList<>();
            // Both branches save to the server, so without a connection only a toast is shown and
            // the list stays unchanged.
            if (AppUtils.isNetworkConnected(this)) {
                // Turning a notification type off is confirmed through the dialog first
                if (isChecked) {
                    // The listener is attached right after show(); the dialog only calls it from a
                    // click, which cannot arrive before this method returns.
                    NotificationPromptDialog notificationPromptDialog = new NotificationPromptDialog();
                    notificationPromptDialog.setCancelable(false); // Clicking outside will not dismiss the dialog
                    notificationPromptDialog.show(getSupportFragmentManager(), "Notification");
                    notificationPromptDialog.setListener(new NotificationPromptDialog.OnNotificationChoiceListener() {
                        @Override
                        public void onChoiceSelected(boolean ignore) {
                            // Only an ignore answer, from the close icon or the ignore button,
                            // records and saves; allow leaves both the list and the switches as
                            // they were.
                            if (ignore) {
                                try {
                                    // Appends the type value and sends the whole list, not just
                                    // this change.
                                    selectedNotifications.add(source.getValue());
                                    presenter.saveIgnoreNotifications(selectedNotifications);
                                } catch (Exception ex) {
                                    AppUtils.handleException(ex);
                                }
                            }
                        }
                    });
                } else {
                    // The switch is off, so the type is currently ignored: its value is removed
                    // and the shorter list is saved without a dialog.
                    removeNotification(source.getValue());
                    presenter.saveIgnoreNotifications(selectedNotifications);
                }
            } else {
                CustomToast.showMessage(SettingNotificationActivity.this, getString(R.string.connection_require));
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Removes only the first occurrence of source. For example, [1, 2, 1] with source 1 becomes
     * [2, 1]. get(i) unboxes to int, so entries are compared by numeric value.
     */
    private void removeNotification(int source) {
        try {
            if (selectedNotifications != null && selectedNotifications.size() > 0) {
                for (int i = 0; i < selectedNotifications.size(); i++) {
                    if (source == selectedNotifications.get(i)) {
                        // remove(int) removes by index, which is why the loop tracks i instead of
                        // passing the value itself.
                        selectedNotifications.remove(i);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

}
