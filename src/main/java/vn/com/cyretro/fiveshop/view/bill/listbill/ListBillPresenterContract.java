/*
 * Marker interface that ties the bill list presenter to the base Presenter type.
 */
package vn.com.cyretro.fiveshop.view.bill.listbill;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface ListBillPresenterContract extends Presenter {
}
