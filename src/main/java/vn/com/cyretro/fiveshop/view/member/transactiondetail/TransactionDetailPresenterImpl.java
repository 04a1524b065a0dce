/*
 * Presenter with no logic of its own; paging and data loading are done in the fragment through
 * requestData and bindResult.
 */
package vn.com.cyretro.fiveshop.view.member.transactiondetail;

import vn.com.cyretro.fiveshop.base.BasePresenter;

public class TransactionDetailPresenterImpl extends BasePresenter<TransactionDetailView> implements TransactionDetailPresenter {
    // region khởi tạo construct
    public TransactionDetailPresenterImpl(TransactionDetailView view) {
        super(view);
    }
    //endRegion
}
