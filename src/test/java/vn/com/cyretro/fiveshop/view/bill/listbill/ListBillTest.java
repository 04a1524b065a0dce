/*
 * Tests the bill tab against the server's four bills. store writes a bill into Realm as if an
 * earlier visit had saved it. shops trims each row that BillTab.rows returns down to its shop
 * name. The tests cover the order of the list, what the first page and later pages do to stored
 * bills, the offline fallback, and the delayed search.
 */
package vn.com.cyretro.fiveshop.view.bill.listbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.bill.detail.BillDetailFragment;
import app.notice.BillChangedEvent;
import io.realm.Realm;
import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.Bill;
import vn.com.cyretro.fiveshop.worker.realm.RealmDataManager;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class ListBillTest extends AppTestBase {

    private static ListBillFragment openBills(Activity main) {
        return BillTab.openTab(main, main.getString(R.string.tab_bill), ListBillFragment.class);
    }

    /** A bill as an earlier visit stored it. */
    private static void store(String refId, String shopName) {
        Bill bill = new Bill();
        bill.setRefId(refId);
        bill.setShopName(shopName);
        // With its date set to the epoch, a stored bill sorts after every server bill, which is
        // why it shows up last.
        bill.setRefDate(new Date(0L));
        Realm realm = Realm.getDefaultInstance();
        // insertOrUpdate overwrites a bill that shares its refId rather than adding a second copy.
        realm.executeTransaction(r -> r.insertOrUpdate(bill));
        realm.close();
    }

    /** The shop name of each row the list shows. */
    private static List<String> shops(ListBillFragment bills) {
        List<String> rows = BillTab.rows(bills);
        // Keeps the text before the first " | ", so "Cà Phê Sáng | +25 points | …" becomes "Cà Phê
        // Sáng". A row needs at least two texts, or substring is given -1 and throws.
        rows.replaceAll(row -> row.substring(0, row.indexOf(" | ")));
        return rows;
    }

    @Test
    public void theBillTabListsTheBillsNewestFirstAndAnOpenedOneIsRead() {
        Activity main = logIn(AN_PHONE, AN_PASSWORD);
        ListBillFragment bills = openBills(main);
        List<String> rows = BillTab.rows(bills);
        // rows is passed as the message, so a failure shows every row.
        assertEquals(rows.toString(), 4, rows.size());
        assertEquals("Cà Phê Sáng | +25 points | 35 Hàng Bài, Hoàn Kiếm, Hà Nội | 10/12/2026 18:20 | 250.000", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("Trà Sữa Mây | Cancelled"));
        assertTrue(rows.get(3), rows.get(3).startsWith("Cà Phê Sáng | -50 points") && rows.get(3).contains("18/10/2026 19:05"));

        BillTab.tap(bills.getView(), "Trà Sữa Mây");
        assertNotNull(BillTab.shown(main, BillDetailFragment.class));
        // Opening a bill marks it read in Realm, and the search finds it there by part of its shop
        // name.
        assertTrue(RealmDataManager.getInstance().searchBills("Trà Sữa").get(0).isRead());
    }

    @Test
    public void theFirstPageReplacesTheStoredBillsAndALaterOneAddsToThem() {
        store("sa-0001", "Quán Cũ");
        Activity main = logIn(AN_PHONE, AN_PASSWORD);
        ListBillFragment bills = openBills(main);
        // sa-0001 "Quán Cũ" is gone: the first page replaced every stored bill.
        assertEquals(Arrays.asList("Cà Phê Sáng", "Trà Sữa Mây", "Cà Phê Sáng", "Cà Phê Sáng"), shops(bills));

        // A bill notice reloads with the saved token; asked with an older one, the server sends all four bills again.
        store("sa-0002", "Quán Cũ");
        // A saved token makes the reload a later page, so the four bills it brings are added to
        // the stored ones and sa-0002 stays. That gives four plus "Quán Cũ" last, because of its
        // epoch date.
        AppPreferences.getInstance().putString("LAST_BILL_TOKENPAGE", "older-token");
        EventBus.getDefault().post(new BillChangedEvent());
        AppRunner.settle();
        assertEquals(Arrays.asList("Cà Phê Sáng", "Trà Sữa Mây", "Cà Phê Sáng", "Cà Phê Sáng", "Quán Cũ"), shops(bills));
    }

    @Test
    public void offlineTheTabShowsTheStoredBills() {
        Activity main = logIn(AN_PHONE, AN_PASSWORD);
        // The bill is stored after login, so the login's own fetch does not replace it.
        store("sa-0001", "Quán Cũ");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tab reads from Realm only, and the assertion that follows
        // checks that no error view is shown.
        shadowOf(network).setActiveNetworkInfo(null);
        ListBillFragment bills = openBills(main);
        assertEquals(Collections.singletonList("Quán Cũ"), shops(bills));
        assertEquals(View.GONE, bills.errorView.getVisibility());
    }

    @Test
    public void theSearchFiltersByShopNameHalfASecondAfterTyping() {
        ListBillFragment bills = openBills(logIn(AN_PHONE, AN_PASSWORD));
        bills.getView().findViewById(R.id.ivSearch).performClick();
        AppRunner.settle();
        bills.searchEdit.setText("tra sua");
        // After 300 ms of the looper clock the filter has not yet run and all four rows remain;
        // 300 ms more passes the half second and the filter applies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(4, shops(bills).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The query "tra sua" matches "Trà Sữa Mây", so the comparison ignores accents.
        assertEquals(Collections.singletonList("Trà Sữa Mây"), shops(bills));

        bills.searchEdit.setText("pho");
        AppRunner.settle();
        // A query that matches nothing leaves no attached rows and shows noDataView.
        assertEquals(0, bills.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, bills.noDataView.getVisibility());
    }
}
