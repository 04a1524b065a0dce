/*
 * Calls the bill list presenter makes on its screen: show bills, or show the failed-load state.
 */
package vn.com.cyretro.fiveshop.view.bill.listbill;

import java.util.List;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.Bill;

public interface ListBillView extends BaseView {
    /**
     * A true flag means the list replaces what is shown; false means it is appended.
     */
    void showBills(final List<Bill> bills, final boolean isFirstPage);

    void showLoadError();
}
