/*
 * Template for activities that are not lists. onCreate sets the layout from getLayoutId and then
 * calls initViews, then initData. An exception in any of these steps is logged, the rest of the
 * steps are skipped, and the activity stays open.
 */
package vn.com.cyretro.fiveshop.base;

import android.os.Bundle;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public abstract class BaseLayoutActivity extends BaseActivity {

    /**
     * trả về id của layout
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * khởi tạo view
     */
    protected abstract void initViews();

    /**
     * init dữ liệu
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(getLayoutId());
            initViews();

            // Runs after initViews, so the views it fills are already bound.
            initData();
        }
        catch(Exception ex){
            AppUtils.logException(ex);
        }
    }
}
