/*
 * Fixes the setup order for subclasses. onCreateView inflates getLayoutId(), calls bindViews,
 * finds the optional refresh view and calls createPresenter. onViewCreated then runs initData, and
 * onDestroy detaches the presenter. Each step catches its own exceptions and hands them to
 * AppUtils.handleException, so a failing step never stops the fragment but can leave later fields
 * null.
 */
package vn.com.cyretro.fiveshop.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Base fragment that inflates the layout, binds views, looks up the swipe-refresh view and creates
 * the presenter in onCreateView, then runs initData once the view exists.
 */
public abstract class MvpFragment<P extends Presenter> extends NestedResultFragment {
    /**
     * Set only in onCreateView. It is null before that, and stays null when bindViews or the
     * refresh lookup threw first.
     */
    public P presenter;
    private SwipeRefreshLayout refreshLayout;

    protected abstract void initData();
    protected abstract void bindViews(View view);
    protected abstract int getLayoutId();
    protected abstract P createPresenter();

    /**
     * Does nothing before onCreateView or when the layout has no mSwipe view. An exception from
     * setRefreshing is reported, not thrown to the caller.
     */
    public void setLoading(boolean loading){
        try {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(loading);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(getLayoutId(),container,false);
        try {
            bindViews(view);
            // Stays null when the layout has no R.id.mSwipe view, and then setLoading does
            // nothing.
            refreshLayout = view.findViewById(R.id.mSwipe);
            // An exception in bindViews or the lookup skips this call, so presenter stays null.
            presenter=createPresenter();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When createPresenter never ran, presenter is null here; the call then throws, and the
        // catch below reports it instead of crashing teardown.
        try {
            // Clears the presenter's view reference, so later presenter callbacks see
            // isViewAttached() as false.
            presenter.detachView();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Runs after onCreateView has returned, so bound views and the presenter are already
            // set.
            initData();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

}
