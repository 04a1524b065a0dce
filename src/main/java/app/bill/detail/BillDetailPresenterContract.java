/*
 * Marker contract for the bill detail presenter, adding nothing to Presenter.
 */
package app.bill.detail;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface BillDetailPresenterContract extends Presenter {
}
