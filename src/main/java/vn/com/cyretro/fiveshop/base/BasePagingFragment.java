/*
 * Provides a base for paged list screens that fetch pages of results through an RxJava Observable
 * and append them to a shared items list. A full load resets paging to page 1 with an empty token;
 * scrolling near the end triggers a load-more using the page number and token returned by the
 * previous result. loadData and handleResult share the page, tokenPage and loading fields: loading
 * blocks overlapping scroll-triggered loads, and a page of -1 marks the end. A loading placeholder
 * item sits at the end of the list while more pages may remain. A Realm instance lives from
 * onViewCreated to onDestroyView, and Rx subscriptions are disposed in onDestroy.
 */
package vn.com.cyretro.fiveshop.base;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.fiveshop.R;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Subclasses supply the request, via requestData, and the mapping of a result into items, via
 * bindResult; the base class handles paging state, the loading row and the empty and error
 * overlays.
 */
public abstract class BasePagingFragment<P extends Presenter, K extends BaseServiceResult> extends NestedResultFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout noDataView;
    public RelativeLayout errorView;
    public EditText searchEdit;
    public MultiTypeAdapter adapter;
    public P presenter;
    /**
     * Next page to request, copied from each successful result. It is set to 1 on a full load, and
     * -1 stops further load-more requests.
     */
    private int page = 0;
    /**
     * Continuation token from the last result, sent with the next request. A null from the result
     * is turned into an empty string before the next request.
     */
    private String tokenPage = "";
    /**
     * True from the start of loadData until handleResult or an early return, so the scroll
     * listener does not start a second load while one is in flight.
     */
    private boolean loading;
    public List<Object> items = new ArrayList<>();
    /**
     * Created lazily by getLoadingItem and then reused, so indexOf and remove in loadData and
     * handleResult find the same instance each time.
     */
    private Object loadingItem;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    public View elevationView;
    public TextView reloadButton;
    /**
     * Opened in onViewCreated and closed in onDestroyView, so it is valid only while the view
     * exists.
     */
    public Realm realm;
    /**
     * Collects every request subscription so that onDestroy cancels any in-flight request; once
     * disposed, RxJava disposes any subscription added afterwards straight away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    protected abstract void setAdapter(MultiTypeAdapter adapter);

    protected abstract void setupViews(View view);

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract P createPresenter();

    /**
     * Supplies the placeholder row shown at the end of the list while another page may follow; the
     * adapter needs a binder registered for its type.
     */
    protected abstract Object createLoadingItem();

    protected abstract String getTitle();

    protected abstract boolean hasBackButton();

    protected abstract void initViews();

    /**
     * Runs after initViews and just before the first loadData(false), for setup the first request
     * depends on.
     */
    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        try {
            setupViews(view);
            recyclerView = view.findViewById(R.id.rvData);
            swipeRefresh = view.findViewById(R.id.mSwipe);
            noDataView = view.findViewById(R.id.viewNoData);
            errorView = view.findViewById(R.id.viewCommonError);
            searchEdit = view.findViewById(R.id.edtSearch);
            reloadButton = view.findViewById(R.id.tvReload);
            initToolbar(view);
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
            // Any request still running after this point is cancelled by the dispose call, so its
            // handleResult never touches the destroyed fragment.
            if (presenter != null) {
                presenter.detachView();
            }
            disposables.dispose();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (realm != null) {
                realm.close();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The Realm instance is obtained per view and released in onDestroyView, keeping opens
            // and closes paired across view recreation.
            realm = Realm.getDefaultInstance();
            recyclerView.setLayoutManager(getLayoutManager());
            // The adapter is always a plain MultiTypeAdapter here; subclasses register item types
            // through setAdapter before the shared items list is attached.
            adapter = new MultiTypeAdapter();
            setAdapter(adapter);
            adapter.setItems(items);
            recyclerView.setAdapter(adapter);
            initRecyclerListeners();
            initReloadListener();
            initViews();
            initData();
            loadData(false);

        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    private void initRecyclerListeners() {
        try {
            if (swipeRefresh != null) {
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {
                            loadData(false);
                        } catch (Exception e) {
                            AppUtils.handleException(e);
                        }
                    }
                });
            }
            // Triggers a load-more once the last item is visible. For example, with 21 items (20
            // results plus the loading row), 5 visible children and the first visible at position
            // 16, 5 + 16 >= 21 starts a load. The cast requires a LinearLayoutManager or subclass;
            // any other manager throws, and the exception is handled on each scroll.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int firstVisibleItem = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                        if (!loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            loadData(true);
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

    private void initReloadListener() {
        try {
            // A tap reloads from page 1, clearing the list when the result arrives.
            if (reloadButton != null) {
                reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.handleClick(v);
                        loadData(false);
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public void showError() {
        try {
            if (noDataView != null)
                noDataView.setVisibility(View.GONE);
            if (errorView != null)
                errorView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public void showEmpty() {
        try {
            if (noDataView != null)
                noDataView.setVisibility(View.VISIBLE);
            if (errorView != null)
                errorView.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public void showContent() {
        try {
            if (noDataView != null)
                noDataView.setVisibility(View.GONE);
            if (errorView != null)
                errorView.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Cached so that the same object is both added and later searched for by indexOf.
     */
    private Object getLoadingItem() {
        if (loadingItem == null) {
            loadingItem = createLoadingItem();
        }
        return loadingItem;
    }

    /**
     * A refresh (isLoadMore false) resets paging and clears items when the result arrives; a
     * load-more keeps the list and asks for the stored page. Without a network, loading is cleared
     * and handleResult(null) shows the error view; any thrown exception also ends in
     * handleResult(null).
     */
    public void loadData(boolean isLoadMore) {
        try {
            loading = true;
            if (AppUtils.isNetworkAvailable(getContext())) {
                String searchKey = "";
                if (isLoadMore) {
                    // page -1 means there is no further page to load
                    if (page == -1) {
                        loading = false;
                        int index = items.indexOf(loadingItem);
                        if (index > -1) {
                            items.remove(index);
                            recyclerView.stopScroll();
                            adapter.notifyItemRemoved(index);
                        }
                        return;
                    }
                } else {
                    page = 1;
                    tokenPage = "";
                }
                if (tokenPage == null) {
                    tokenPage = "";
                }
                // The keyword comes from the search field when the layout has one, otherwise it is
                // empty, and it is URI-encoded before being passed to requestData. Each request
                // asks for 20 items.
                String keyword = searchEdit != null ? searchEdit.getText().toString() : searchKey;
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread, so handleResult can update views directly. An error is treated like an
                // empty result.
                requestData(20, page, tokenPage, Uri.encode(keyword)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<K>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleResult(null, isLoadMore);
                    }

                    @Override
                    public void onNext(K result) {
                        handleResult(result, isLoadMore);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else {
                loading = false;
                handleResult(null, isLoadMore);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
            handleResult(null, isLoadMore);
        }
    }

    /**
     * Removes the loading row on a load-more or clears the list on a refresh, then stores the new
     * page and token, lets bindResult add items and re-adds the loading row if more pages remain.
     * For example, 20 items plus the loading row: the row is removed, startInt is 20, bindResult
     * adds 20, page is not -1 so the row returns, giving 41 items and an insert of 21 at position
     * 20.
     */
    private void handleResult(K result, boolean isLoadMore) {
        try {
            int startInt;
            loading = false;
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);
            if (isLoadMore) {
                int index = items.indexOf(loadingItem);
                if (index > -1) {
                    items.remove(index);
                    recyclerView.stopScroll();
                    adapter.notifyItemRemoved(index);
                }
            } else {
                items.clear();
            }
            if (result != null) {
                page = result.getPage();
                tokenPage = result.getTokenPage();
            }
            if (result != null) {
                // startInt is read after the loading row has been removed, so the inserted range
                // covers both the new items and the re-added row.
                startInt = items.size();
                bindResult(result);
                // After binding, an empty list shows the error view when offline and the no-data
                // view otherwise.
                if (items.size() == 0) {
                    if (!AppUtils.isNetworkAvailable(getContext()))
                        showError();
                    else
                        showEmpty();
                } else {
                    showContent();
                }
                // The loading row is added only when items exist and more pages remain, so an
                // empty or final page never shows it.
                if (page != -1 && items.size() > 0) {
                    items.add(getLoadingItem());
                }
                recyclerView.stopScroll();
                if (isLoadMore) {
                    adapter.notifyItemRangeInserted(startInt, items.size() - startInt);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On a failed refresh the list has already been cleared, so the error view shows
                // over an empty list. On a failed load-more the page is unchanged and the next
                // scroll to the end retries it.
                showError();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
            showError();
        }
    }

    /**
     * Must append the result's entries to items; handleResult notifies the adapter itself, so this
     * method should not.
     */
    protected abstract void bindResult(K result);

    protected abstract Observable<K> requestData(int limit, int currentPage, String token, String searchKey);

    private void initToolbar(View view) {
        try {
            toolbar = view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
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
            CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setTitle(getTitle());
                collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedAppBarExpanded);
                collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
                if (hasBackButton()) {
                    // The back-button case pads the collapsing toolbar's end side by the toolbar's
                    // start inset with navigation and uses the larger expanded start margin.
                    collapsingToolbarLayout.setPadding(0, 0, toolbar.getContentInsetStartWithNavigation(), 0);
                    collapsingToolbarLayout.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_big));
                    collapsingToolbarLayout.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big_2));
                } else {
                    collapsingToolbarLayout.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big));
                    collapsingToolbarLayout.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_normal_small));
                }
            }

            elevationView = view.findViewById(R.id.viewElevation);
            appBar = view.findViewById(R.id.appbar);
            if (elevationView != null && appBar != null) {
                appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        try {
                            // Shows the shadow only when the app bar is fully collapsed, that is
                            // when the absolute offset equals the total scroll range.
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

    /**
     * Reacts only to the tvReload id, and only if a subclass registers the fragment itself as a
     * click listener; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        try {
            AppUtils.handleClick(view);
            switch (view.getId()) {
                case R.id.tvReload:
                    try {
                        loadData(false);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                    break;
                default:
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
}
