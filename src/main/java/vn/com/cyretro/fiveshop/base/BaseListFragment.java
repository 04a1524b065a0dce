/*
 * Provides the shared skeleton for list screens whose subclasses supply the layout, presenter,
 * adapter and data loading. onCreateView inflates the layout, lets the subclass set up its own
 * views, looks up the common list, empty, error, swipe and reload views by fixed ids, configures
 * the toolbar and creates the presenter. onViewCreated then wires the RecyclerView to an adapter
 * backed by the shared items list and hooks pull-to-refresh and the reload button to loadData.
 * After changing items, subclasses call setLoading and updateEmptyState to drive the spinner and
 * the empty and error overlays.
 */
package vn.com.cyretro.fiveshop.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.fiveshop.R;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Every view lookup is optional except the RecyclerView, because each overlay is null-checked
 * before use; any exception is passed to AppUtils.handleException instead of being thrown.
 */
public abstract class BaseListFragment<P extends Presenter> extends NestedResultFragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public MultiTypeAdapter adapter;
    public P presenter;
    public RelativeLayout noDataView;
    public RelativeLayout errorView;
    /**
     * Backing list for the adapter. The same instance is handed to adapter.setItems, so subclasses
     * change this list in place and then notify the adapter; reassigning the field would detach it
     * from the adapter.
     */
    public List<Object> items = new ArrayList<>();
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBar;
    public View elevationView;
    /**
     * Header bar height resolved to pixels once in onCreateView, so subclasses can read it without
     * going back to resources.
     */
    public float headerBarHeight;
    public TextView reloadButton;

    /**
     * Called once at the end of onViewCreated, again on every swipe refresh and on every reload
     * tap, so an implementation must tolerate repeated calls and replace items rather than append
     * to them.
     */
    protected abstract void loadData();

    protected abstract int getLayoutId();

    /**
     * Receives the freshly created adapter before the items list is attached and before it is set
     * on the RecyclerView.
     */
    protected abstract void setAdapter(MultiTypeAdapter adapter);

    protected abstract void setupViews(View view);

    protected abstract void initListeners();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract MultiTypeAdapter createAdapter();

    protected abstract P createPresenter();

    protected abstract String getTitle();

    protected abstract boolean hasBackButton();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        try {
            // Runs before the common lookups, so a subclass can prepare its own views but cannot
            // rely on recyclerView or the other shared fields here.
            setupViews(view);
            recyclerView = view.findViewById(R.id.rvData);
            noDataView = view.findViewById(R.id.viewNoData);
            errorView = view.findViewById(R.id.viewCommonError);
            swipeRefresh = view.findViewById(R.id.mSwipe);
            reloadButton = view.findViewById(R.id.tvReload);
            headerBarHeight = getResources().getDimension(R.dimen.header_bar_height);
            initToolbar(view);
            // The presenter is created last, after toolbar setup, so by the time onViewCreated
            // calls loadData a presenter exists unless an earlier step threw.
            presenter = createPresenter();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            presenter.detachView();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The order matters: the layout manager and adapter must be in place before
            // initListeners, initViews and loadData touch the list, and loadData comes last so its
            // first result lands in a fully wired adapter.
            recyclerView.setLayoutManager(getLayoutManager());
            adapter = createAdapter();
            setAdapter(adapter);
            adapter.setItems(items);
            recyclerView.setAdapter(adapter);
            initRefresh();
            initReload();
            initListeners();
            initViews();
            loadData();

        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    private void initRefresh() {
        try {
            if (swipeRefresh != null) {
                // SwipeRefreshLayout shows its own spinner when pulled. The base class never calls
                // setLoading(false) itself, so the subclass's data path has to stop that spinner.
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {
                            loadData();
                        } catch (Exception e) {
                            AppUtils.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    private void initReload() {
        try {
            if (reloadButton != null) {
                reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AppUtils.handleClick(v);
                            loadData();
                        } catch (Exception e) {
                            AppUtils.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Ignored when the layout has no mSwipe view.
     */
    public void setLoading(boolean isLoading) {
        try {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(isLoading);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Chooses between three states: items present hides both overlays, empty and offline shows the
     * error view, and empty with a connection shows the no-data view. Connectivity is checked only
     * when the list is empty.
     */
    public void updateEmptyState() {
        try {
            if (items.size() > 0) {
                //có dữ liệu thì chỉ hiển thị list
                if (noDataView != null)
                    noDataView.setVisibility(View.GONE);
                if (errorView == null) return;
                errorView.setVisibility(View.GONE);
                return;
            }
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                //không có kết nối mạng thì hiển thị màn hình lỗi
                if (noDataView != null)
                    noDataView.setVisibility(View.GONE);
                if (errorView != null)
                    errorView.setVisibility(View.VISIBLE);
                return;
            }
            //hiển thị màn hình không có dữ liệu
            if (noDataView != null)
                noDataView.setVisibility(View.VISIBLE);
            if (errorView == null) return;
            errorView.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    private void initToolbar(View view) {
        try {
            // The toolbar becomes the activity's support action bar with its built-in title
            // hidden, because the title is shown by the collapsing toolbar instead. The activity
            // is cast to AppCompatActivity, so the host must be one.
            toolbar = view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
                if (hasBackButton()) {
                    toolbar.setNavigationIcon(R.drawable.ic_back_black);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                getActivity().onBackPressed();
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }
                        }
                    });
                }
            }
            collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
            if (collapsingToolbar != null) {
                collapsingToolbar.setTitle(getTitle());
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBarExpanded);
                collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
                if (hasBackButton()) {
                    // With a back icon, the collapsing toolbar gets end padding equal to the
                    // toolbar's start inset with navigation, and the expanded title uses the
                    // larger start margin.
                    collapsingToolbar.setPadding(0, 0, toolbar.getContentInsetStartWithNavigation(), 0);
                    collapsingToolbar.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_big));
                    collapsingToolbar.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big_2));
                } else {
                    collapsingToolbar.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big));
                    collapsingToolbar.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_normal_small));
                }
            }

            elevationView = view.findViewById(R.id.viewElevation);
            appBar = view.findViewById(R.id.appbar);
            // The elevation shadow is wired only when the layout has both an elevation view and an
            // app bar.
            if (elevationView != null && appBar != null) {
                appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        try {
                            // verticalOffset runs from 0 when expanded to minus the total scroll
                            // range when collapsed, so the shadow shows only when fully collapsed.
                            // For example, with a range of 300 an offset of -300 shows it and -299
                            // hides it; a bar with range 0 always shows it.
                            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {// kéo lên hết mức
                                elevationView.setVisibility(View.VISIBLE);
                            } else {
                                elevationView.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            AppUtils.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
}
