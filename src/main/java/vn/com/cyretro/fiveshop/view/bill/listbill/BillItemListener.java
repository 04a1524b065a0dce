/*
 * Callback the bill adapter uses to open one bill's detail by reference id.
 */
package vn.com.cyretro.fiveshop.view.bill.listbill;

public interface BillItemListener {
    void openBillDetail(String refId);
}
