/*
 * Marker presenter type for the transaction screen, adding nothing to Presenter.
 */
package vn.com.cyretro.fiveshop.view.member.transactiondetail;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface TransactionDetailPresenter extends Presenter {
}
