/*
 * Focus listener that collapses a given AppBarLayout on each focus change and then passes the
 * event to an optional callback.
 */
package vn.com.cyretro.fiveshop.customview;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class AppBarFocusListener implements View.OnFocusChangeListener {
    private AppBarLayout appBarLayout;
    private FocusChangeCallback callback;


    /**
     * With this constructor the callback stays null, so only the collapse happens.
     */
    public AppBarFocusListener(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public AppBarFocusListener(AppBarLayout appBarLayout, FocusChangeCallback callback) {
        this.appBarLayout = appBarLayout;
        this.callback = callback;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {
            // A null AppBarLayout skips the collapse, and the callback still runs.
            if (appBarLayout != null) {
                // Collapses even when hasFocus is false, that is, when focus is lost.
                appBarLayout.setExpanded(false);
            }
            // The callback runs after the collapse and gets the same view and focus state.
            if (callback != null) {
                callback.onFocusChange(view, hasFocus);
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public interface FocusChangeCallback {
        void onFocusChange(View view, boolean hasFocus);
    }
}
