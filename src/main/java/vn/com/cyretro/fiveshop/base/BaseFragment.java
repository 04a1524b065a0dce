package vn.com.cyretro.fiveshop.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * abstract class fragment cho các view không dùng mvp
 */

public abstract class BaseFragment extends NestedResultFragment {

    protected abstract void initView(View v);

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is outside the try, so layout errors still propagate. Only failures in
        // initView are logged.
        View view = inflater.inflate(getLayoutId(), container, false);
        try {
            initView(view);
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // lấy data sau khi view đã được tạo (gọi on view created)-> với các fragment biến thể như dialog fragment -> khi set data cần lưu ý điều này
        try{
            // Runs on every view creation, so initData is called again whenever the view is
            // rebuilt.
            initData();
        }
        catch(Exception ex){
            AppUtils.logException(ex);
        }
    }
}
