/*
 * Screen operations the bill detail presenter drives: loading state, error display, and clearing
 * or showing an invoice.
 */
package app.bill.detail;

import vn.com.cyretro.fiveshop.base.BaseView;
import vn.com.cyretro.fiveshop.entity.SAInvoice;

public interface BillDetailView extends BaseView {
    void showInvoice(SAInvoice invoice);
    void hideLoading();
    void showLoading();
    void showError();
    void clearInvoice();
}
