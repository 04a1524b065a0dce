/*
 * Base for screens showing a RecyclerView list through a MultiTypeAdapter, with an optional swipe
 * refresh, toolbar and collapsing toolbar. onCreate fixes the order: layout, view lookup, toolbar,
 * initViews, presenter, layout manager, adapter creation and binding, handing the items list to
 * the adapter, refresh listener, initListeners, initData, and finally loadData. Every
 * pull-to-refresh calls loadData again. The presenter is detached in onDestroy.
 */
package vn.com.cyretro.fiveshop.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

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

public abstract class BaseListActivity<P extends Presenter> extends BaseActivity {

    // có back button hay không
    protected abstract boolean isBackEnabled();

    /**
     * trả về tiêu đề toolbar
     * @return
     */
    protected abstract String getToolbarTitle();

    /**
     * These four are looked up by id and stay null when the layout lacks that id, so code using
     * them must check for null.
     */
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefresh;
    public AppBarLayout appBarLayout;
    public View elevationView;

    /**
     * Receives the adapter from createAdapter before items are set and before the adapter is
     * attached to recyclerView.
     */
    protected abstract void bindAdapter(final MultiTypeAdapter adapter);
    protected abstract MultiTypeAdapter createAdapter();

    /**
     * Called once at the end of onCreate and again on every swipe-to-refresh gesture.
     */
    protected abstract void loadData();

    protected abstract int getLayoutId();
    protected abstract RecyclerView.LayoutManager createLayoutManager();
    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract P createPresenter();

    /**
     * Still null while initViews runs; it is assigned only after initViews and before
     * initListeners, initData and loadData.
     */
    public P presenter;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;

    /**
     * Created with the object, so it is never null when onCreate passes it to adapter.setItems.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * Does nothing when the layout has no swipe refresh view, so subclasses may call it freely.
     */
    public void setLoading(boolean flag) {
        try{
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(flag);
            }
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // Must come first, because every findViewById below searches this layout.
            setContentView(getLayoutId());

            // rvData is required. If it is missing, setLayoutManager throws and the catch skips
            // the adapter, the refresh listener, initListeners, initData and loadData.
            recyclerView = findViewById(R.id.rvData);
            RelativeLayout viewNoData = findViewById(R.id.viewNoData);

            // load lỗi
            RelativeLayout viewCommonError = findViewById(R.id.viewCommonError);

            swipeRefresh = findViewById(R.id.mSwipe);
            getResources().getDimension(R.dimen.header_bar_height);

            // The toolbar is set up before initViews, so subclasses already see a configured
            // toolbar.
            setupToolbar();
            initViews();

            presenter = createPresenter();

            recyclerView.setLayoutManager(createLayoutManager());

            adapter = createAdapter();

            bindAdapter(adapter);

            // Items are attached before setAdapter, so the first layout pass reads the shared
            // list.
            adapter.setItems(items);

            recyclerView.setAdapter(adapter);

            setupSwipeRefresh();


            initListeners();

            initData();
            // loadData runs only after initData, so any state set up there is ready for the first
            // load.
            loadData();
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // If onCreate failed before createPresenter, presenter is null; the resulting
            // exception is caught and logged.
            presenter.detachView();
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }

    /**
     * event swipe refresh list
     */
    private void setupSwipeRefresh() {
        try{
            if (swipeRefresh != null) {
                // SwipeRefreshLayout keeps its spinner showing after the gesture until
                // setLoading(false) is called, so loadData implementations are expected to clear
                // it.
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try{
                            loadData();
                        }
                        catch (Exception ex){
                            AppUtils.logException(ex);
                        }
                    }
                });
            }
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }


    /**
     * setup toolbar
     */
    private void setupToolbar() {
        try{
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if(getSupportActionBar()!= null){
                    // The action bar title is hidden; the visible title comes from the collapsing
                    // toolbar instead.
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }

                // With back enabled, the navigation icon closes the activity by calling finish.
                if(isBackEnabled()){
                    toolbar.setNavigationIcon(R.drawable.ic_back_black);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                finish();
                            }
                            catch (Exception ex){
                                AppUtils.logException(ex);
                            }
                        }
                    });
                }
            }

            CollapsingToolbarLayout collapsingToolbar =
                    findViewById(R.id.collapsing_toolbar);

            if (collapsingToolbar != null) {
                collapsingToolbar.setTitle(getToolbarTitle());
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBarExpanded);
                collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
                if(isBackEnabled()) {
                    // This reads toolbar. If the layout has a collapsing toolbar and back is
                    // enabled but no toolbar, the call throws, and the catch skips the margin
                    // setup and the elevation listener below.
                    collapsingToolbar.setPadding(0, 0, toolbar.getContentInsetStartWithNavigation(), 0);
                    // tránh title collapsing bị đè lên navigation khi có nút back
                    collapsingToolbar.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big_2));
                    collapsingToolbar.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_big));
                }
                else{
                    collapsingToolbar.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big));
                    collapsingToolbar.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_normal_small));
                }
            }

            elevationView = findViewById(R.id.viewElevation);
            appBarLayout = findViewById(R.id.appbar);

            if (elevationView != null && appBarLayout != null) {
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                        try{
                            // verticalOffset is 0 when fully expanded and goes down to minus the
                            // total scroll range when collapsed. For example, with a range of 300,
                            // an offset of -300 shows the elevation view and -299 hides it.
                            if (Math.abs(verticalOffset) == appBar.getTotalScrollRange()) {
                                // Collapsed
                                elevationView.setVisibility(View.VISIBLE);
                            } else {
                                // Expanded

                                elevationView.setVisibility(View.INVISIBLE);
                            }
                        }
                        catch (Exception ex){
                            AppUtils.logException(ex);
                        }
                    }
                });
            }
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }
}
