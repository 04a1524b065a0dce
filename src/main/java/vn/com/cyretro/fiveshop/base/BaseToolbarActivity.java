/*
 * Provides a base for activities with a back-arrow toolbar, an optional collapsing title and an
 * optional pull-to-refresh spinner. onCreate sets the layout, configures the toolbar, finds the
 * swipe view, runs the subclass's initViews, creates the presenter and finally runs initData, so
 * initData can use both the views and the presenter. The presenter is detached in onDestroy, and
 * setLoading drives the spinner when the layout has one.
 */
package vn.com.cyretro.fiveshop.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Unlike the fragment bases, this activity always shows the back icon and always uses the
 * back-button title margins.
 */
public abstract class BaseToolbarActivity<P extends Presenter> extends BaseActivity {

    public Toolbar toolbar;
    public P presenter;
    private SwipeRefreshLayout swipeRefresh;
    public AppBarLayout appBar;
    public View elevationView;

    protected abstract P createPresenter();

    protected abstract String getToolbarTitle();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(getLayoutId());
            initToolbar();
            // The swipe view is optional; setLoading does nothing when the layout has no mSwipe.
            swipeRefresh = findViewById(R.id.mSwipe);
            initViews();
            getResources().getDimension(R.dimen.header_bar_height);
            // The presenter is created after initViews, so initViews must not use it; initData
            // runs last and can.
            presenter = createPresenter();
            initData();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (presenter != null) {
                presenter.detachView();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public void setLoading(boolean isLoading) {
        try {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(isLoading);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    private void initToolbar() {
        try {
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
                // Tapping back hides the keyboard first and finishes the activity 100 ms later on
                // the main looper, giving the keyboard time to close before the screen goes away.
                toolbar.setNavigationIcon(R.drawable.ic_back_black);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AppUtils.hideKeyboard(BaseToolbarActivity.this);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        finish();
                                    } catch (Exception e) {
                                        AppUtils.handleException(e);
                                    }
                                }
                            }, 100);
                        } catch (Exception e) {
                            AppUtils.handleException(e);
                        }
                    }
                });
            }
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setTitle(getToolbarTitle());
                collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedAppBarExpanded);
                collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
                // The collapsing toolbar's end is padded by the toolbar's start inset with
                // navigation, and the back-button margins are applied.
                collapsingToolbarLayout.setPadding(0, 0, toolbar.getContentInsetStartWithNavigation(), 0);
                collapsingToolbarLayout.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_big));
                collapsingToolbarLayout.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big_2));
            }
            elevationView = findViewById(R.id.viewElevation);
            appBar = findViewById(R.id.appbar);
            if (elevationView != null && appBar != null)
                appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        try {
                            // The elevation view is visible only when the app bar is fully
                            // collapsed. For example, with a range of 250 an offset of -250 shows
                            // it and any smaller absolute offset hides it.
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
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }


}
