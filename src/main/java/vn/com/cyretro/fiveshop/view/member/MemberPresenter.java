/*
 * Supplies member cards to a MemberView from the local Realm store and refreshes that store from
 * the membership API. loadMemberCards searches Realm synchronously and hands the result to the
 * view. fetchMemberCards requests cards on an IO thread, saves a successful non-empty result, then
 * reloads the list with an empty key on the main thread and reports the load as finished. View
 * calls are made only while a view is attached.
 */
package vn.com.cyretro.fiveshop.view.member;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.MemberCard;
import vn.com.cyretro.fiveshop.entity.reponse.GetListMembershipCardResponse;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.realm.RealmDataManager;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MemberPresenter extends BasePresenter<MemberView> implements MemberPresenterContract {
    public MemberPresenter(MemberView view) {
        super(view);
    }

    private void notifyViewLoaded() {
        try {
            if (isViewAttached()) {
                getView().onLoadFinished();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Runs the Realm search on the calling thread; a result that arrives while no view is attached
     * is dropped.
     */
    public void loadMemberCards(String searchKey, boolean isRefresh) {
        try {
            List<MemberCard> cardList = RealmDataManager.getInstance().searchMemberCards(searchKey);

            if (isViewAttached()) {
                getView().showMemberCards(cardList, isRefresh);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public void fetchMemberCards() {
        try {
            setLoading(true);
            // The request runs on Schedulers.io and the callbacks run on the main thread, so the
            // view and Realm calls below happen there.
            MembershipApiClient.getInstance().getMembershipCards().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new DisposableObserver<GetListMembershipCardResponse>() {
                @Override
                public void onError(Throwable error) {
                    // An error only ends loading and notifies the view; the list keeps what it
                    // already shows.
                    setLoading(false);
                    notifyViewLoaded();
                }

                @Override
                public void onNext(GetListMembershipCardResponse response) {
                    try {
                        setLoading(false);

                        // A failed or empty response saves nothing, so the reload below shows the
                        // previously stored cards.
                        if (response.isSuccess()) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                RealmDataManager.getInstance().saveMemberCards(response.getData());
                            }
                        }

                        // Reloads with an empty key and isRefresh true, so the full stored list
                        // replaces the view's items whatever the search field holds.
                        loadMemberCards("", true);
                        notifyViewLoaded();
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }

                @Override
                public void onComplete() {
                    setLoading(false);
                }
            });
        } catch (Exception e) {
            AppUtils.handleException(e);
            setLoading(false);
            notifyViewLoaded();
        }
    }
}
