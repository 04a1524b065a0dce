/*
 * Follows a card's transaction history from the detail screen. It checks that rows load 20 per
 * page until the server signals the end, and that tapping a row opens the bill. rows counts only
 * TransactionHistoryItem entries, and historyRequests counts only the history GETs after a given
 * point.
 */
package vn.com.cyretro.fiveshop.view.member.transactiondetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.bill.detail.BillDetailFragment;
import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.member.MemberTestBase;

public class TransactionDetailTest extends MemberTestBase {

    private static long rows(TransactionDetailFragment history) {
        return history.items.stream().filter(item -> item instanceof TransactionHistoryItem).count();
    }

    private static long historyRequests(int since) {
        return requestsSince(since).stream().filter(r -> r.startsWith("GET /api/mobile/membership/membershiphistory ")).count();
    }

    /** The card's history comes 20 rows a page until the server says Page -1; an invoice row opens its bill. */
    @Test
    public void historyPagesToTheEndAndAnInvoiceRowOpensTheBill() {
        FragmentActivity main = logInAsAn();
        openCard(main, 0);
        // The count is taken before the tap, so historyRequests sees only the calls the history
        // screen makes, including its first load.
        int asked = requestCount();
        main.findViewById(R.id.btnTransactionsDetail).performClick();
        AppRunner.settle();

        TransactionDetailFragment history = find(main, TransactionDetailFragment.class);
        RecyclerView list = history.getView().findViewById(R.id.rvData);
        assertEquals(20, rows(history));
        // The first scroll to the last item asks for the next page, which brings 6 rows and the
        // end marker. The second scroll must not ask again. That gives 20 + 6 = 26 rows from
        // exactly 2 history requests, the first of them being the opening load.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(history.items.size() - 1);
            AppRunner.settle();
        }
        assertEquals(26, rows(history));
        assertEquals(2, historyRequests(asked));

        // Row 0 is an invoice entry, and tapping it opens BillDetailFragment showing that bill's
        // number.
        tapRow(list, 0);
        assertTrue(texts(find(main, BillDetailFragment.class).getView()).contains("No. BH000124"));
    }
}
