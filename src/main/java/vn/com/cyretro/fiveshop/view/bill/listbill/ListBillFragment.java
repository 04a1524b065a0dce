/*
 * Shows locally stored bills as a list with an inline search box. setupViews binds the search
 * views, initViews fills the list with shimmer placeholders, and initListeners wires the buttons,
 * the debounced search stream and an initial full local search. loadData asks the presenter for a
 * network page when online; the presenter stores it and searches storage again, calling showBills,
 * which replaces the list when given a first page. A BillChangedEvent on EventBus runs loadData
 * again, for as long as the fragment is registered between onCreate and onDestroy. Opening and
 * closing search also switches the list between a fixed top margin and app-bar scrolling.
 */
package vn.com.cyretro.fiveshop.view.bill.listbill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.notice.BillChangedEvent;
import app.bill.detail.BillDetailFragment;
import app.decor.DividerAdapter;
import app.decor.DividerItem;
import app.shimmer.BillShimmerAdapter;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseListFragment;
import vn.com.cyretro.fiveshop.customview.AppBarFocusListener;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.entity.Bill;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.FragmentUtils;

/**
 * Acts as the presenter's view, the adapter's click listener and the click handler for the three
 * search buttons.
 */
public class ListBillFragment extends BaseListFragment<ListBillPresenter> implements ListBillView, BillItemListener, View.OnClickListener {

    public ImageView searchButton;

    public ImageView deleteKeyButton;

    public View searchBackground;

    public EditText searchEdit;

    public ImageView cancelButton;

    /**
     * Arguments are empty; the fragment needs no input.
     */
    @Keep
    public static ListBillFragment newInstance() {
        Bundle args = new Bundle();
        ListBillFragment fragment = new ListBillFragment();
        fragment.setVisibleToUser(false);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Offline, it ends loading and shows the empty state instead of calling the API; online,
     * results arrive later through showBills or showLoadError.
     */
    @Override
    protected void loadData() {
        try {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                presenter.fetchBills();
            } else {
                setLoading(false);

                showLoadError();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_bill;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.list_bill_label_bill);
    }

    @Override
    protected void initListeners() {
        try {
            searchButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            deleteKeyButton.setOnClickListener(this);
            bindSearchEvents();
            // Loads the full local list at once, since the text stream below skips its first
            // value.
            presenter.searchBills("", true);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected void initViews() {
        try {
            // Fill the visible area with shimmer placeholders while bills load
            int screenWidth = AppUtils.getScreenWidth(getActivity());
            // Placeholder count: e.g. content width 900 px and item width 200 px give 900 / 200 =
            // 4 by integer division, round keeps 4, plus 1 gives 5. An item width of 0 throws
            // ArithmeticException, which handleException takes.
            int contentWidth = screenWidth - AppUtils.dpToPx(150);
            int viewWidth = getResources().getDimensionPixelOffset(R.dimen.shimmer_bill_width);
            int maxIndex = Math.round(contentWidth / viewWidth) + 1;
            for (int i = 0; i < maxIndex; i++) {
                items.add(new app.shimmer.BillItem());
            }
            // These placeholders stay until showBills gets a first page and clears the list.
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * Used when search opens: drops the scrolling behavior and pushes the list down by
     * headerBarHeight so it stays below the header; initReload undoes both. Both casts refer to
     * the same params object, as CoordinatorLayout.LayoutParams extends MarginLayoutParams.
     */
    public void initRefresh() {
        try {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) swipeRefresh.getLayoutParams();
            params.setBehavior(null);
            swipeRefresh.requestLayout();

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            marginParams.setMargins(0, (int) headerBarHeight, 0, 0);
            swipeRefresh.setLayoutParams(marginParams);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }

    }

    /**
     * Used when search closes: restores app-bar scrolling behavior and zero margins.
     */
    public void initReload() {
        try {
            CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) swipeRefresh.getLayoutParams();
            params1.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            swipeRefresh.requestLayout();

            ViewGroup.MarginLayoutParams marginParams1 = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            marginParams1.setMargins(0, 0, 0, 0);
            swipeRefresh.setLayoutParams(marginParams1);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }

    }

    private void bindSearchEvents() {
        try {
            // Focus changes on the search field are reported to the app bar.
            this.searchEdit.setOnFocusChangeListener(new AppBarFocusListener(this.appBar));
            // The map runs on every text change before any filtering, so the clear button updates
            // at once while searches wait for typing to pause.
            RxTextView.textChanges(this.searchEdit).map(new Function<CharSequence, String>() {
                @Override
                public String apply(final CharSequence charSequence) throws Exception {
                    if (charSequence.length() > 0) {
                        // The clear button shows only while there is text.
                        ListBillFragment.this.deleteKeyButton.setVisibility(View.VISIBLE);
                    } else {
                        ListBillFragment.this.deleteKeyButton.setVisibility(View.INVISIBLE);
                    }

                    return charSequence.toString();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged().debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).skip(1).subscribe(new DisposableObserver<String>() {
                @Override
                public void onNext(String keyword) {
                    try {
                        // Each search is a first page, so the result replaces the list rather than
                        // appending.
                        ListBillFragment.this.presenter.searchBills(keyword, true);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }

                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });

            // Any editor action, such as the keyboard's search key, closes the box; the search
            // itself has already run from the text stream.
            RxTextView.editorActionEvents(this.searchEdit).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<TextViewEditorActionEvent>() {
                @Override
                public void onNext(final TextViewEditorActionEvent event) {

                    try {
                        ListBillFragment.this.hideSearchBox();
                        initReload();
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Clearing the text here also feeds the text stream, so 500 ms later an empty search restores
     * the full list. The field slides right by its own width over 200 ms and is hidden, with the
     * search button shown again, only when the slide ends.
     */
    public void hideSearchBox() {
        try {
            this.searchEdit.setText("");
            this.deleteKeyButton.setVisibility(View.INVISIBLE);
            this.cancelButton.setVisibility(View.INVISIBLE);
            this.searchEdit.animate().translationX(this.searchEdit.getWidth()).setDuration(200L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ListBillFragment.this.searchEdit.setVisibility(View.INVISIBLE);
                    ListBillFragment.this.searchButton.setVisibility(View.VISIBLE);
                }
            });
            this.searchBackground.setVisibility(View.INVISIBLE);
            AppUtils.hideKeyboard(this.searchEdit, getContext());
            // Moving focus to the background takes it off the search field, which the focus
            // listener reports to the app bar.
            this.searchBackground.requestFocus();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Reverses hideSearchBox: the clear button reflects any text still present, the field slides
     * back to zero offset, and it takes focus with the keyboard shown.
     */
    public void showSearchBox() {
        try {
            if (TextUtils.isEmpty(this.searchEdit.getText())) {
                this.deleteKeyButton.setVisibility(View.INVISIBLE);
            } else {
                this.deleteKeyButton.setVisibility(View.VISIBLE);
            }

            this.cancelButton.setVisibility(View.VISIBLE);
            this.searchButton.setVisibility(View.INVISIBLE);
            this.searchBackground.setVisibility(View.VISIBLE);
            this.searchEdit.setVisibility(View.VISIBLE);
            this.searchEdit.animate().translationX(0.0F).setDuration(200L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            this.searchEdit.requestFocus();
            AppUtils.showKeyboard(this.searchEdit, getContext());
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    @Override
    protected void setupViews(View view) {
        try {
            this.searchButton = view.findViewById(R.id.ivSearch);
            this.searchBackground = view.findViewById(R.id.viewBackgrounSearch);
            this.searchEdit = view.findViewById(R.id.edtSearch);
            this.cancelButton = view.findViewById(R.id.ivCancel);
            this.deleteKeyButton = view.findViewById(R.id.imgDeleteKey);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    /**
     * A first page clears everything first, placeholders included. Each bill adds a BillItem
     * followed by a DividerItem, so three bills add six entries.
     */
    @Override
    public void showBills(List<Bill> list, boolean isFirstPage) {
        try {
            if (isFirstPage) {
                items.clear();
            }
            // Passes for any non-empty list, or for any later page even if it is null or empty.
            if (list != null && list.size() != 0 || !isFirstPage) {
                if (list != null && list.size() > 0) {
                    for (final Bill bill : list) {
                        items.add(new BillItem(bill));
                        items.add(new DividerItem());
                    }
                }
            }
            // Every page refreshes the empty state, so an empty first page shows no-data.
            updateEmptyState();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Each item class in the list maps to its own adapter, letting placeholders, bills and
     * dividers share one list.
     */
    @Override
    protected void setAdapter(MultiTypeAdapter adapter) {
        try {
            adapter.register(app.shimmer.BillItem.class, new BillShimmerAdapter());
            adapter.register(BillItem.class, new BillAdapter(getActivity(), this));
            adapter.register(DividerItem.class, new DividerAdapter());
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Opens the detail screen through the main activity, using the reference id passed by the row.
     */
    @Override
    public void openBillDetail(String refId) {
        try {
            BillDetailFragment detailFragment = BillDetailFragment.newInstance(refId);
            FragmentUtils.navigateMainActivity(getActivity(), detailFragment, true, false);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Shows only the empty state; the list keeps any rows it already has.
     */
    @Override
    public void showLoadError() {
        updateEmptyState();
    }

    @Override
    public void showMessage(String message) {
        try {
            CustomToast.showMessage(getActivity(), message);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter();
    }

    @Override
    protected ListBillPresenter createPresenter() {
        return new ListBillPresenter(this);
    }

    /**
     * preventDoubleClick runs before the action so a fast double tap does not trigger it twice.
     */
    @Override
    public void onClick(View view) {
        try {
            AppUtils.preventDoubleClick(view);
            switch (view.getId()) {
                case R.id.imgDeleteKey:
                    // Clearing the text goes through the debounced stream, which then reloads the
                    // full list.
                    this.searchEdit.setText("");
                    break;
                case R.id.ivCancel:
                    this.hideSearchBox();
                    initReload();
                    break;
                case R.id.ivSearch:
                    this.showSearchBox();
                    initRefresh();
                    break;
            }

        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Registration is paired with onDestroy so events stop once the fragment is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, as loadData touches views when offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BillChangedEvent event) {
        try {
            loadData();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

}
