/*
 * Presenter-free twin of MvpDialogFragment for plain dialogs. onCreateView inflates the layout,
 * requests no title and calls initView. onViewCreated calls initViews, and onStart sets the window
 * width to getWidthRatio times the screen width with a wrapped height. Each hook logs its own
 * exceptions and carries on.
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
 * abstract class cho dialog
 */

public abstract class SimpleDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    public abstract String getDialogTag();

    protected abstract void initViews();

    protected abstract void initView(View view);

    /**
     * chiều ngang của dialog bằng bao nhiêu lần chiều rộng màn hình (VD chiều rộng màn hình là 100, tỉ lệ là 0.8 -> chiều rộng của dialog là 80)
     */
    protected abstract double getWidthRatio();

    public void showDialog(FragmentManager manager){
        super.show(manager, getDialogTag());
    }

    protected int getScreenWidth(){
        return AppUtils.getScreenWidth(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        try{
            // Must run before DialogFragment sets the content view. If getDialog() is null, this
            // throws and initView is skipped.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            initView(v);
        }
        catch(Exception ex){
            AppUtils.logException(ex);
        }

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // For example, a ratio of 0.8 on a 1080 px screen gives 864; any fractional result is
            // truncated by the cast.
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
            // Runs after initView has bound the views inside onCreateView.
            initViews();
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }
}
