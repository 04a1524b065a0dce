/*
 * Loads bills for the list screen from two sources. searchBills queries local storage and hands
 * the result straight to the view. fetchBills asks the membership API for a page on an IO thread,
 * stores the data, saves the next page token, then runs an empty-keyword local search, so the view
 * always renders from storage. The isFirstPage field carries the page choice from the request to
 * its response. Failures reach the view through showLoadError only while a view is attached.
 */
package vn.com.cyretro.fiveshop.view.bill.listbill;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.Bill;
import vn.com.cyretro.fiveshop.entity.reponse.GetListBillResult;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.realm.RealmDataManager;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class ListBillPresenter extends BasePresenter<ListBillView> implements ListBillPresenterContract {

    /**
     * Written by fetchBills before the request and read in its response; a second fetch before the
     * first answers changes what the first response uses.
     */
    private boolean isFirstPage = false;

    public ListBillPresenter(ListBillView view) {
        super(view);
    }

    /**
     * Skips the call when no view is attached, e.g. after the screen has gone.
     */
    private void reportLoadFailure() {
        try {
            if (isViewAttached()) {
                getView().showLoadError();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Runs synchronously on the calling thread with no network access; the flag is passed on
     * unchanged so the view can replace or append.
     */
    public void searchBills(final String query, final boolean isFirstPage) {

        try {
            final List<Bill> bills = RealmDataManager.getInstance().searchBills(query);

            if (isViewAttached()) {
                getView().showBills(bills, isFirstPage);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    /**
     * With no stored bill the saved token is ignored and a first page is requested with an empty
     * token. With a stored bill and a saved token, that token asks for the next page and the
     * response is saved as a later page.
     */
    public void fetchBills() {
        try {
            final Bill bill = RealmDataManager.getInstance().getLatestBill();
            String tokenPage = "";

            // The saved page token is only used when bills are already stored locally
            if (bill != null) {
                tokenPage = AppPreferences.getInstance().getStringOrNull("LAST_BILL_TOKENPAGE");
            }

            if (AppUtils.isNullOrEmpty(tokenPage)) {
                this.isFirstPage = true;
                tokenPage = "";
            } else {
                this.isFirstPage = false;
            }

            setLoading(true);

            MembershipApiClient.getInstance().getBillList(tokenPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetListBillResult>() {
                @Override
                public void onSubscribe(final Disposable d) {
                }

                @Override
                public void onNext(final GetListBillResult getListBillResult) {
                    try {
                        setLoading(false);
                        if (getListBillResult != null && getListBillResult.isSuccess() && getListBillResult.getData() != null) {
                            // The flag tells the storage layer whether this response is a first
                            // page or a later one.
                            RealmDataManager.getInstance().saveBills(getListBillResult.getData(), ListBillPresenter.this.isFirstPage);
                            // An empty token in the response leaves the previous token saved.
                            if (!TextUtils.isEmpty(getListBillResult.getTokenPage())) {
                                AppPreferences.getInstance().putString("LAST_BILL_TOKENPAGE", getListBillResult.getTokenPage());
                            }
                        } else {
                            reportLoadFailure();
                        }

                        // Runs after success and failure alike, so the view shows stored bills
                        // even when the request failed.
                        searchBills("", true);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    setLoading(false);
                    reportLoadFailure();
                }

                @Override
                public void onComplete() {
                    setLoading(false);
                }
            });
        } catch (Exception e) {
            // Covers a failure while building or starting the request, leaving the view not
            // loading and showing the error state.
            AppUtils.handleException(e);
            setLoading(false);
            reportLoadFailure();
        }
    }
}
