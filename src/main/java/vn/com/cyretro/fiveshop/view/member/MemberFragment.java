/*
 * Shows the user's member cards as a searchable list and opens a card's detail screen on tap. The
 * fragment creates a MemberPresenter and registers a shimmer placeholder type and the
 * MemberCardAdapter on a MultiTypeAdapter. It first fills the list with placeholders sized to the
 * screen. The presenter reads cards from the local Realm store and returns them through
 * showMemberCards; when connected, loadData asks it to fetch from the network, save the result and
 * reload the list. Typing in the search field reloads the list with the typed text after a 500 ms
 * pause, and opening or closing the search bar switches the list between a fixed top margin and
 * scrolling with the app bar.
 */
package vn.com.cyretro.fiveshop.view.member;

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

import app.shimmer.MemberItem;
import app.shimmer.MemberShimmerAdapter;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseListFragment;
import vn.com.cyretro.fiveshop.customview.AppBarFocusListener;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.entity.MemberCard;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.view.member.membercarddetail.MemberCardDetailFragment;
import vn.com.cyretro.fiveshop.view.member.usecode.MembershipCodeDialog;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.FragmentUtils;

public class MemberFragment extends BaseListFragment<MemberPresenter> implements MemberView, OnMemberCardClickListener, View.OnClickListener {

    /**
     * Dims the content behind the open search field; showSearchBar shows it and hideSearchBar
     * hides it.
     */
    public View searchBackground;
    /**
     * Tapping it opens the membership code dialog through showCodeClickListener.
     */
    public View showCodeView;
    public ImageView cancelIcon;

    private EditText searchEditText;
    private ImageView searchIcon;
    private ImageView deleteKeyIcon;

    /**
     * Needs setupViews to have assigned the views first; a null view throws, the exception goes to
     * handleException, and the listeners after it stay unset.
     */
    private void setupListeners() {
        try {
            searchIcon.setOnClickListener(this);
            cancelIcon.setOnClickListener(this);
            deleteKeyIcon.setOnClickListener(this);
            showCodeView.setOnClickListener(showCodeClickListener);

            searchEditText.setOnFocusChangeListener(new AppBarFocusListener(appBar));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Wires two streams on the search field: text changes reload the list by the typed key, and an
     * editor action closes the search bar.
     */
    private void setupSearchObservables() {
        try {
            // RxBinding emits the field's current text on subscription, and skip(1) drops that
            // first value after the debounce so setup does not trigger a search;
            // distinctUntilChanged drops repeats, such as clearing a field that is already empty.
            RxTextView.textChanges(searchEditText)
                    .map(new Function<CharSequence, String>() {
                        @Override
                        public String apply(CharSequence charSequence) {
                            if (charSequence.length() > 0) {
                                deleteKeyIcon.setVisibility(View.VISIBLE);
                            } else {
                                deleteKeyIcon.setVisibility(View.INVISIBLE);
                            }
                            return charSequence.toString();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .distinctUntilChanged()
                    .debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .skip(1)
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String text) {
                            try {
                                // isRefresh is true here, so the result replaces the list, and an
                                // empty result empties it.
                                presenter.loadMemberCards(text, true);
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // Any editor action, such as the keyboard's search or done key, closes the bar and
            // restores the scrolling layout; hideSearchBar clears the text, which reloads the full
            // list through the stream above if the field held text.
            RxTextView.editorActionEvents(searchEditText)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<TextViewEditorActionEvent>() {
                        @Override
                        public void onNext(TextViewEditorActionEvent viewChangeEvent) {
                            try {
                                hideSearchBar();
                                initReload();
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Kept as a field so setupListeners can attach it to showCodeView.
     */
    private View.OnClickListener showCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                showUseCodeDialog();
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };

    /**
     * Shows the user's own membership code; setCancelable(true) lets the back key or an outside
     * tap dismiss the dialog.
     */
    private void showUseCodeDialog() {
        MembershipCodeDialog membershipCodeDialog = MembershipCodeDialog.newInstance(UserInfo.getUserInfo().getMembershipCode());
        membershipCodeDialog.setCancelable(true);
        membershipCodeDialog.showDialog(getFragmentManager());
    }

    @Keep
    public static MemberFragment newInstance() {
        Bundle args = new Bundle();
        MemberFragment fragment = new MemberFragment();
        fragment.setVisibleToUser(false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        try {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                presenter.fetchMemberCards();
            } else {
                setLoading(false);
                onLoadFinished();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.member_card_label);
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void initListeners() {
        try {
            setupListeners();
            setupSearchObservables();
            presenter.loadMemberCards("", true);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected void initViews() {
        try {
            // Fill the visible screen area with placeholder items while loading
            int numberOfItems =  Math.round((AppUtils.getScreenHeight(getActivity()) - AppUtils.dpToPx(150))/ getResources().getDimensionPixelOffset(R.dimen.item_card_height)) + 1;
            for (int iCount = 0; iCount < numberOfItems; iCount++) {
                // These MemberItem placeholders render through MemberShimmerAdapter and stay until
                // showMemberCards clears the items.
                items.add(new MemberItem());
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Used while searching: removing the scrolling behaviour stops the list from moving with the
     * app bar, and a top margin of headerBarHeight keeps it below the header instead.
     */
    public void initRefresh() {
        try {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) swipeRefresh.getLayoutParams();
            params.setBehavior(null);
            swipeRefresh.requestLayout();

            // CoordinatorLayout.LayoutParams extends MarginLayoutParams, so this is the same
            // params object, now given its margin.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            mlp.setMargins(0, (int) headerBarHeight, 0, 0);
            swipeRefresh.setLayoutParams(mlp);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Reverses initRefresh: the list scrolls with the app bar again and its top margin returns to
     * zero.
     */
    public void initReload() {
        try {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) swipeRefresh.getLayoutParams();
            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            swipeRefresh.requestLayout();

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            mlp.setMargins(0, 0, 0, 0);
            swipeRefresh.setLayoutParams(mlp);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public void hideSearchBar() {
        try {
            // Clearing the text also feeds the search stream, which reloads the full list after
            // the debounce if the field held text.
            searchEditText.setText("");
            deleteKeyIcon.setVisibility(View.INVISIBLE);
            cancelIcon.setVisibility(View.INVISIBLE);
            // Slides the field right by its own width over 200 ms; it becomes invisible and the
            // search icon returns only when the slide ends, so the field stays visible while it
            // moves out.
            searchEditText.animate().translationX(searchEditText.getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    searchEditText.setVisibility(View.INVISIBLE);
                    searchIcon.setVisibility(View.VISIBLE);
                }
            });
            AppUtils.hideKeyboard(searchEditText, getContext());
            searchBackground.setVisibility(View.INVISIBLE);

            searchEditText.clearFocus();
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }
    }

    public void showSearchBar() {
        try {
            // The delete icon shows only if the field already holds text.
            if (TextUtils.isEmpty(searchEditText.getText())) {
                deleteKeyIcon.setVisibility(View.INVISIBLE);
            } else {
                deleteKeyIcon.setVisibility(View.VISIBLE);
            }
            searchIcon.setVisibility(View.INVISIBLE);
            cancelIcon.setVisibility(View.VISIBLE);
            searchBackground.setVisibility(View.VISIBLE);
            searchEditText.setVisibility(View.VISIBLE);
            // A new listener replaces the one hideSearchBar left on the same ViewPropertyAnimator,
            // so the end of this slide-in does not hide the field again.
            searchEditText.animate().translationX(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            searchEditText.requestFocus();
            AppUtils.showKeyboard(searchEditText, getContext());
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected void setupViews(View rootView) {
        try {
            searchEditText = rootView.findViewById(R.id.edtSearch);
            searchIcon = rootView.findViewById(R.id.ivSearch);
            deleteKeyIcon = rootView.findViewById(R.id.imgDeleteKey);
            cancelIcon = rootView.findViewById(R.id.ivCancel);
            searchBackground = rootView.findViewById(R.id.viewBackgrounSearch);
            showCodeView = rootView.findViewById(R.id.vShowCode);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected void setAdapter(MultiTypeAdapter adapter) {
        try {
            // Two item classes share one list: MemberItem placeholders draw as shimmer and
            // MemberCardItem rows as cards, with this fragment as the card click listener.
            adapter.register(MemberItem.class, new MemberShimmerAdapter());
            adapter.register(MemberCardItem.class, new MemberCardAdapter(getContext(), this));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onMemberCardClick(MemberCard memberCard) {
        FragmentUtils.navigateMainActivity(getActivity(), MemberCardDetailFragment.newInstance(memberCard.getMembershipId(), memberCard.getCompanyCode()), false, false);
    }

    /**
     * A non-empty list always replaces all items, whatever isRefresh is. An empty or null list
     * with isRefresh true clears the items and notifies the adapter, but returns without updating
     * the empty state. With isRefresh false, the current items stay.
     */
    @Override
    public void showMemberCards(List<MemberCard> cardList, boolean isRefresh) {
        try {
            if (isRefresh) {
                items.clear();
            }

            // An empty or null refresh ends here after notifying the adapter and updating the
            // empty state, and skips the rebuild below.
            if ((cardList == null || cardList.size() == 0) && isRefresh) {
                adapter.notifyDataSetChanged();
                updateEmptyState();
                return;
            }

            if (cardList != null && cardList.size() > 0) {
                items.clear();

                for (MemberCard memberCard : cardList) {
                    // Each MemberCard is wrapped in a MemberCardItem, which copies the card's
                    // display fields at this point.
                    items.add(new MemberCardItem(memberCard));
                }
            }

            adapter.notifyDataSetChanged();
            updateEmptyState();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onLoadFinished() {
        updateEmptyState();
    }

    @Override
    public void showMessage(String message) {
        try {
            CustomToast.showMessage(getActivity(), message);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter();
    }

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Opening search shows the field and fixes the list below the header;
                // showSearchBar then sets the delete icon from the current text.
                case R.id.ivSearch:
                    try {
                        deleteKeyIcon.setVisibility(View.GONE);
                        showSearchBar();
                        initRefresh();
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                    break;
                // Cancel clears the text, closes the bar and restores app bar scrolling; the
                // cleared text reloads the full list through the search stream.
                case R.id.ivCancel:
                    try {
                        searchEditText.setText("");
                        hideSearchBar();
                        initReload();
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                    break;
                // Clearing the text leaves the bar open; the stream hides the delete icon at once
                // and reloads the full list after 500 ms.
                case R.id.imgDeleteKey:
                    try {
                        searchEditText.setText("");
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            ((MainActivity) getActivity()).handlePendingIntent();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
}
