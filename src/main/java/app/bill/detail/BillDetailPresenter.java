/*
 * Loads one invoice for the bill detail screen in two stages. First it shows any copy already
 * stored in Realm. Then it fetches the record from the membership API on an IO thread and delivers
 * the reply on the Android main thread. A successful reply is saved to Realm, and the stored copy
 * is read back and shown again. Every view update is guarded by isViewAttached except the error
 * shown for a bad reply, and clearInvoice is called before each showInvoice.
 */
package app.bill.detail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.SAInvoice;
import vn.com.cyretro.fiveshop.entity.reponse.GetMembershipHistoryDetailResponse;
import vn.com.cyretro.fiveshop.worker.realm.RealmDataManager;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class BillDetailPresenter extends BasePresenter<BillDetailView> implements BillDetailPresenterContract {

    public BillDetailPresenter(BillDetailView view) {
        super(view);
    }

    /**
     * Looks the invoice up by ref id in Realm and shows it. A null result leaves the view
     * unchanged, and any exception is passed to AppUtils.handleException instead of propagating.
     */
    private void loadLocalInvoice(String invoiceRefId) {
        try {
            SAInvoice invoice = RealmDataManager.getInstance().getSAInvoiceByRefId(invoiceRefId);
            if (invoice != null && isViewAttached()) {
                getView().clearInvoice();
                getView().showInvoice(invoice);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public void loadDetail(final String invoiceRefId) {
        try {
            if (isViewAttached()) {
                getView().showLoading();
            }

            // Fills the screen from local data before the network answers; if nothing is stored,
            // only the loading indicator is visible until the reply.
            loadLocalInvoice(invoiceRefId);

            // onError reports failure. onNext handles the reply. onComplete does nothing.
            MembershipApiClient.getInstance().getMembershipHistoryDetail(invoiceRefId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<GetMembershipHistoryDetailResponse>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isViewAttached()) {
                                getView().hideLoading();
                                getView().showError();
                            }
                        }

                        @Override
                        public void onNext(GetMembershipHistoryDetailResponse response) {
                            try {
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                }
                                // A null reply or one whose isSuccess is false is reported as an
                                // error, and the locally shown invoice, if any, stays on screen.
                                if (response == null || !response.isSuccess()) {
                                    getView().showError();
                                } else {
                                    // A successful reply with null data changes nothing further:
                                    // loading is hidden and whatever was loaded locally remains.
                                    if (response.getData() != null) {
                                        // The invoice is saved first and then re-read by the same
                                        // ref id, so the screen shows the stored record rather
                                        // than the reply object directly.
                                        RealmDataManager.getInstance().saveSAInvoice(response.getData());
                                        loadLocalInvoice(invoiceRefId);
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }
                        }
                    });

        } catch (Exception e) {
            // Reached when building or subscribing the request throws; loading is hidden and an
            // error shown, and any invoice already shown from Realm stays.
            AppUtils.handleException(e);
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showError();
            }
        }
    }
}
