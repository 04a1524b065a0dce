/*
 * Base for dialog fragments backed by a presenter. onCreateView inflates the layout, asks the
 * window for no title, calls initView with the inflated view and then creates the presenter.
 * onViewCreated then calls initViews, and onStart sizes the window to getWidthRatio times the
 * screen width with a height that wraps its content. onDestroy detaches the presenter. Each hook
 * catches and logs its own exceptions, so a failure skips only the rest of that hook.
 */
package vn.com.cyretro.fiveshop.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * class cho dialog fragment
 * @param <P>
 */

public abstract class MvpDialogFragment<P extends Presenter> extends DialogFragment {

    protected abstract int getLayoutId();

    public abstract String getDialogTag();

    protected abstract void initViews();

    protected abstract void initView(View view);

    /**
     * chiều ngang của dialog bằng bao nhiêu lần chiều rộng màn hình (VD chiều rộng màn hình là 100, tỉ lệ là 0.8 -> chiều rộng của dialog là 80)
     */
    protected abstract double getWidthRatio();

    /**
     * Shows the dialog under getDialogTag, so the same tag finds it again through
     * findFragmentByTag.
     */
    public void showDialog(FragmentManager manager){
        super.show(manager, getDialogTag());
    }

    protected abstract P createPresenter();

    /**
     * Null until onCreateView reaches createPresenter, which happens after initView, so initView
     * cannot use it.
     */
    public P presenter;

    /**
     * Default does nothing; subclasses override it to show progress.
     */
    public void setLoading(boolean show) {
    }

    protected int getScreenWidth(){
        return AppUtils.getScreenWidth(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        try{
            // A window feature must be requested before the dialog's content view is set, which
            // DialogFragment does after onCreateView. If getDialog() is null, this throws and
            // initView and createPresenter are both skipped.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            initView(v);

            presenter = createPresenter();

        }
        catch(Exception ex){
            AppUtils.logException(ex);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // presenter is null when onCreateView never created it; the exception is then caught
            // and logged.
            presenter.detachView();
        }
        catch(Exception ex){
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The cast truncates, e.g. ratio 0.8 on a 1080 px screen gives 864, and 0.85 on 1081
            // px gives 918.85, which becomes 918.
            int width = (int)(getWidthRatio() *getScreenWidth());
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
            // Runs after initView and presenter creation, so initViews may use both the bound
            // views and the presenter.
            initViews();
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }
}
