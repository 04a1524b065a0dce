/*
 * Loads a promotion's coupon detail from CouponApi on an I/O thread and delivers it to the
 * attached view on the main thread. Each error or response ends the loading indicator and calls
 * showCouponDetail, passing null on failure.
 */
package app.coupon.usecode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.reponse.GetCouponDetailResponse;
import vn.com.cyretro.fiveshop.worker.network.CouponApi;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class CouponUsePresenter extends BasePresenter<CouponDetailView> implements CouponUseContract {

    public CouponUsePresenter(CouponDetailView view) {
        super(view);
    }

    public void loadCouponDetail(long promotionId) {
        try {
            // Every later view call is guarded the same way, since the view may have detached
            // before the request returns.
            if (isViewAttached()) {
                setLoading(true);
            }
            // The request runs on Schedulers.io and its callbacks are observed on the Android main
            // thread, where the view updates happen.
            CouponApi.getInstance()
                    .getCouponDetail(promotionId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new DisposableObserver<GetCouponDetailResponse>() {
                        @Override
                        public void onError(Throwable t) {
                            // An error is shown as a missing coupon, which makes the view clear
                            // its list.
                            if (isViewAttached()) {
                                setLoading(false);
                                getView().showCouponDetail(null);
                            }
                        }

                        @Override
                        public void onNext(GetCouponDetailResponse response) {
                            try {
                                if (isViewAttached()) {
                                    setLoading(false);
                                    // A null response, or one not marked successful, is treated
                                    // the same as an error.
                                    if (response != null && response.isSuccess()) {
                                        getView().showCouponDetail(response.getData());
                                    } else {
                                        getView().showCouponDetail(null);
                                    }
                                }
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Catches failures thrown while building or subscribing to the request, and resets the
            // view the same way as onError.
            AppUtils.handleException(e);
            if (isViewAttached()) {
                setLoading(false);
                getView().showCouponDetail(null);
            }
        }
    }
}
