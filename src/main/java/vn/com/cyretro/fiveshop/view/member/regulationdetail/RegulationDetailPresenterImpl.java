/*
 * Fetches a company's card rules from the membership API and reports the outcome to the attached
 * view. The request runs on the io scheduler and its result is delivered on the Android main
 * thread, so the view callbacks can touch widgets. A successful response leads to showRule and
 * then showContent. A null or unsuccessful response, a stream error or a thrown exception each
 * lead to showError, and each only while the view is still attached.
 */
package vn.com.cyretro.fiveshop.view.member.regulationdetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.reponse.GetCardRuleResponse;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class RegulationDetailPresenterImpl extends BasePresenter<RegulationDetailView> implements RegulationDetailPresenter {

    public RegulationDetailPresenterImpl(RegulationDetailView view) {
        super(view);
    }

    /**
     * Lấy danh sách các quy định của một cửa hàng
     *
     * @param companyCode mã cửa hàng
     */
    public void fetchCardRule(String companyCode) {
        // The outer catch covers failures while building or subscribing the chain, before any
        // response arrives.
        try {
            //Lấy danh sách quy định
            MembershipApiClient.getInstance().getCardRules(companyCode)
                    .subscribeOn(Schedulers.io()) //chạy luồng phụ
                    .observeOn(AndroidSchedulers.mainThread()) //chạy luồng chính (UI)
                    .subscribe(new DisposableObserver<GetCardRuleResponse>() {
                        @Override
                        public void onNext(GetCardRuleResponse getCardRuleResponse) {
                            try {
                                if (isViewAttached()) {
                                    // Example: a null response or one whose isSuccess is false
                                    // goes to showError; isSuccess true with null data still
                                    // reaches showRule, which ignores the null, and then
                                    // showContent.
                                    if (getCardRuleResponse != null && getCardRuleResponse.isSuccess()) {
                                        // trường hợp thành công
                                        if (isViewAttached()) {
                                            //nạp quy định
                                            getView().showRule(getCardRuleResponse.getData());
                                            // showContent comes after showRule, so the panel
                                            // becomes visible with the new text already in place.
                                            getView().showContent();
                                        }
                                    } else {
                                        getView().showError();
                                    }
                                }
                            } catch (Exception e) {
                                // An exception thrown inside the view callbacks also ends in the
                                // error panel, then goes to AppUtils.handleException.
                                if (isViewAttached()) {
                                    getView().showError();
                                }
                                AppUtils.handleException(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // khi có lỗi
                                if (isViewAttached()) {
                                    // Network and stream failures arrive here rather than in
                                    // onNext.
                                    getView().showError();
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }

                        // Nothing to do on completion; all handling happens in onNext.
                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            if (isViewAttached()) {
                getView().showError();
            }
            AppUtils.handleException(e);
        }
    }
}
