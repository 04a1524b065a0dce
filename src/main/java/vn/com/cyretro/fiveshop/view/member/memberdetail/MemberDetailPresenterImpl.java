/*
 * Loads one membership card's details from the membership API and passes the result to the member
 * detail view. The request runs on a new thread, and its callbacks run on the Android main thread,
 * so the view methods are called on the UI thread. Each callback first checks that the view is
 * still attached. A successful response with data shows the content, fills the card and may then
 * open the switch dialog. An unsuccessful response, a stream error or a failure while setting up
 * the call all show the error view.
 */
package vn.com.cyretro.fiveshop.view.member.memberdetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.MemberCardDetail;
import vn.com.cyretro.fiveshop.entity.reponse.GetCardDetailResponse;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MemberDetailPresenterImpl extends BasePresenter<MemberDetailView> implements MemberDetailPresenter {
    public MemberDetailPresenterImpl(MemberDetailView view) {
        super(view);
    }

    /**
     * Runs after showCardDetail so the switch dialog opens over a card that is already filled;
     * only cards flagged by isConvert trigger it.
     */
    private void handleCardDetail(MemberCardDetail memberCardDetail) {
        if (memberCardDetail.isConvert()) {
            getView().showSwitchDialog(memberCardDetail.getShopName());
        }
    }

    public void loadCardDetail(long membershipId) {
        try {
            MembershipApiClient.getInstance().getCardDetail(membershipId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<GetCardDetailResponse>() {
                      @Override
                      public void onNext(GetCardDetailResponse response) {
                          try {
                              if (isViewAttached()) {
                                  // A response that reports success but carries no data is treated
                                  // as an error, because showCardDetail and handleCardDetail need
                                  // the detail.
                                  if (response.isSuccess() && response.getData() != null) {
                                      getView().showContent();
                                      getView().showCardDetail(response.getData());
                                      handleCardDetail(response.getData());
                                  } else {
                                      getView().showError();
                                  }
                              }
                          } catch (Exception e) {
                              AppUtils.logException(e);
                          }
                        }

                        @Override
                        public void onError(Throwable e) {
                          if (isViewAttached()) {
                              getView().showError();
                          }
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (Exception e) {
            AppUtils.logException(e);
            if (isViewAttached()) {
                getView().showError();
            }
        }
    }
}
