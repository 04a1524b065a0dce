/*
 * These tests cover the bill detail screen, reached from the Bills tab after logging in. Each test
 * logs in and may first seed Realm with a stored Bill or SAInvoice. It then opens the bill by shop
 * name from the list and compares the rows the fragment renders as text. Together they check that
 * the server's bill replaces a stored invoice with the same number. They also check that with no
 * active network the stored invoice is shown and the error view stays hidden.
 */
package app.bill.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.Bill;
import vn.com.cyretro.fiveshop.entity.SAInvoice;
import vn.com.cyretro.fiveshop.view.bill.listbill.BillTab;
import vn.com.cyretro.fiveshop.view.bill.listbill.ListBillFragment;

public class BillDetailTest extends AppTestBase {

    /** Opens the Bills tab and taps the bill of the shop with this name. */
    private static BillDetailFragment openBill(Activity main, String shopName) {
        // The tab is found by its localised title, and the tapped row must show exactly this shop
        // name. The fragment shown after the tap is returned.
        ListBillFragment bills = BillTab.openTab(main, main.getString(R.string.tab_bill), ListBillFragment.class);
        BillTab.tap(bills.getView(), shopName);
        return BillTab.shown(main, BillDetailFragment.class);
    }

    /** An invoice as an earlier visit stored it. */
    private static void storeInvoice(String refId, String refNo, String cashierName) {
        SAInvoice invoice = new SAInvoice();
        invoice.setRefId(refId);
        invoice.setRefNo(refNo);
        invoice.setShopName("Cà Phê Sáng");
        invoice.setCashierName(cashierName);
        // The total matches the server bill's 250.000, so only the cashier and the item rows tell
        // the two sources apart.
        invoice.setTotalAmount(250000);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.insertOrUpdate(invoice));
        realm.close();
    }

    @Test
    public void aBillOpensFromTheListWithItsItemsTotalsAndPayments() {
        BillDetailFragment bill = openBill(logIn(AN_PHONE, AN_PASSWORD), "Cà Phê Sáng");
        // Each row joins its label and values with " | ". Amounts use the "." grouping of
        // AppUtils.formatNumber, so 130000 shows as "130.000".
        assertEquals(Arrays.asList(
                "Cà Phê Sáng | 35 Hàng Bài, Hoàn Kiếm, Hà Nội | Tel: 02439381234",
                "Sales bill | No. BH000124",
                "Date of sale | 10/12/2026 18:20",
                "Sales staff | Minh",
                "Cashier | Lan",
                "Customer | Nguyễn Văn An",
                "Membership card | Thẻ Vàng",
                "Phone | +84912345678",
                "Status | Paid",
                "Item | Qty | Price | Amount",
                "Combo Sáng - Suất | 2 | 65.000 | 130.000",
                "Cà phê sữa đá: 2 Ly, Bánh croissant: 2 Cái",
                "Bạc xỉu - Ly | 2 | 40.000 | 80.000",
                "Trà đào cam sả - Ly | 1 | 40.000 | 40.000",
                "Total quantity | 5",
                "Total to pay | 250.000",
                "Cash | 250.000",
                "Change given | 0"), BillTab.rows(bill));
    }

    @Test
    public void theStoredInvoiceGivesWayToTheServersOne() {
        // The stored invoice has the same number, BH000124, but cashier Hùng. The rows must still
        // show the server's cashier Lan and its item lines.
        storeInvoice("sa-1005", "BH000124", "Hùng");
        List<String> rows = BillTab.rows(openBill(logIn(AN_PHONE, AN_PASSWORD), "Cà Phê Sáng"));
        assertTrue(rows.toString(), rows.contains("Cashier | Lan") && rows.contains("Combo Sáng - Suất | 2 | 65.000 | 130.000"));
    }

    @Test
    public void aBillTheServerCannotGiveShowsItsStoredInvoice() {
        Activity main = logIn(AN_PHONE, AN_PASSWORD);
        Bill stored = new Bill();
        stored.setRefId("sa-0009");
        stored.setShopName("Quán Cũ");
        stored.setRefDate(new Date(0L));
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.insertOrUpdate(stored));
        realm.close();
        storeInvoice("sa-0009", "BH000009", "Hùng");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, any connectivity check through getActiveNetworkInfo reports
        // offline, so only stored data can fill the screen.
        shadowOf(network).setActiveNetworkInfo(null);

        BillDetailFragment bill = openBill(main, "Quán Cũ");
        List<String> rows = BillTab.rows(bill);
        assertTrue(rows.toString(), rows.contains("Sales bill | No. BH000009") && rows.contains("Cashier | Hùng"));
        // The error view must stay hidden, because the stored invoice counts as a result even
        // while offline.
        assertEquals(View.GONE, bill.errorView.getVisibility());
    }
}
