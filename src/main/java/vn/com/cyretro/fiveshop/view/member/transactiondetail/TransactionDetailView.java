/*
 * View contract for the transaction screen, adding nothing beyond BaseView's methods.
 */
package vn.com.cyretro.fiveshop.view.member.transactiondetail;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface TransactionDetailView extends BaseView {
}
