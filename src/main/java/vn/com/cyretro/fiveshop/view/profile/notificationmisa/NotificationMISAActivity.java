/*
 * Screen shell on BaseListActivity that supplies only its layout, toolbar title, back navigation
 * and a presenter built around this activity. The loading, adapter binding, view setup, listener
 * and data hooks are all empty, and the adapter has no item types registered, so this code puts
 * nothing into the list. showMessage displays its text as a toast.
 */
package vn.com.cyretro.fiveshop.view.profile.notificationmisa;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseListActivity;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;

public class NotificationMISAActivity extends BaseListActivity<NotificationMISAPresenter> implements INotificationMISAView {

    @Override
    protected void loadData() {

    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // A new adapter with no registered item types; bindAdapter registers none either.
        return new MultiTypeAdapter();
    }

    @Override
    protected void bindAdapter(MultiTypeAdapter adapter) {

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    @Override
    protected NotificationMISAPresenter createPresenter() {
        // Hands this activity to the presenter as the view it reports to.
        return new NotificationMISAPresenter(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.notification_from_misa);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_from_misa;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void showMessage(String messsage)
    {
        try {
            // A failure while showing the toast goes to AppUtils.handleException instead of being
            // thrown back to the caller.
            CustomToast.showMessage(this,messsage);
        }
        catch (Exception ex){
            AppUtils.handleException(ex);
        }
    }
}
