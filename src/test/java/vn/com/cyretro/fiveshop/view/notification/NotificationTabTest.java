/*
 * Checks the Notifications tab inside the main screen. It covers the list from the server, taps
 * that open the linked bill, coupon, card or browser hand-off, read state kept across launches,
 * and a push that reloads the list. Rows are found by their content with the HTML removed. Read
 * state is judged by which drawable resource the row's background was created from.
 */
package vn.com.cyretro.fiveshop.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.firebase.messaging.RemoteMessage;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.ReadNotificationParam;
import vn.com.cyretro.fiveshop.worker.MyFirebaseMessagingService;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class NotificationTabTest extends AppTestBase {

    @Test
    public void tabListsNotificationsAndATapOpensTheBillAndMarksItRead() {
        NotificationFragment tab = openNotificationTab(logIn(AN_PHONE, AN_PASSWORD));
        assertEquals(13, tab.recyclerView.getAdapter().getItemCount()); // one page, Page -1: no footer, no repeat
        View bill = row(tab, "Cà Phê Sáng updated one of your bills.");
        // Tapping the row opens the bill and marks the notification read, which the fresh launch
        // below then has to show.
        bill.performClick();
        AppRunner.settle();
        assertTrue(AppRunner.visibleTexts(tab.getActivity()).toString(), AppRunner.visibleTexts(tab.getActivity()).contains("No. BH000124"));

        // A new launch rebuilds the tab, so the read look must come from what was saved, not from
        // the first tab's in-memory item.
        NotificationFragment again = openNotificationTab(AppRunner.follow(AppRunner.launch()));
        assertTrue(shownRead(row(again, "Cà Phê Sáng updated one of your bills.")));
    }

    @Test
    public void couponCardAndLomasRowsOpenTheirOwnScreens() {
        Activity main = logIn(AN_PHONE, AN_PASSWORD);
        NotificationFragment tab = openNotificationTab(main);
        row(tab, "sent you a coupon for 20% off").performClick();
        AppRunner.settle();
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains("Giảm 20% đồ uống mùa đông"));
        // onBackPressed returns to the list between taps, so each row is tapped from the same tab
        // fragment.
        main.onBackPressed();
        row(tab, "deducted 20 points").performClick();
        AppRunner.settle();
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains("38 points"));
        main.onBackPressed();
        row(tab, "has moved its membership programme to the Lomas app").performClick();
        // The switch row opens the browser directly, with no dialog and no settle, so the started
        // intent is already recorded when it is read.
        assertEquals("https://lomas.example.com/member/redirect?phone=84912345678&companyCode=trasuamay&source=2",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPushReloadsTheTab() {
        NotificationFragment tab = openNotificationTab(logIn(AN_PHONE, AN_PASSWORD));
        String cancelled = "because bill TS000057";
        // The cancelled-bill row starts out unread.
        assertTrue(!shownRead(row(tab, cancelled)));
        ReadNotificationParam readElsewhere = new ReadNotificationParam();
        readElsewhere.setNotificationDataId(9011);
        readElsewhere.setDeviceType(1);
        readElsewhere.setUserId(UserInfo.getUserInfo().getUserId());
        // blockingFirst waits for the server's reply, so the read state is stored before the push
        // arrives. This mirrors a read made on another device.
        NotificationApi.getInstance().markNotificationRead(readElsewhere).blockingFirst();

        // A push of type 1 with no Data is enough to make the open tab reload. The row can then
        // show as read only because the reload fetched the server's new state.
        Map<String, String> welcome = new HashMap<>();
        welcome.put("NotificationType", "1");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").setData(welcome).build());
        AppRunner.settle();
        assertTrue(shownRead(row(tab, cancelled)));
    }

    private static NotificationFragment openNotificationTab(Activity main) {
        ((ViewGroup) main.findViewById(R.id.bottomBar).findViewById(R.id.lnMain)).getChildAt(2).performClick();
        AppRunner.settle();
        // Only one level of child fragments is searched. A NotificationFragment nested any deeper
        // reaches the AssertionError.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                if (child instanceof NotificationFragment) {
                    return (NotificationFragment) child;
                }
            }
        }
        throw new AssertionError("No Notifications tab");
    }

    /** The row whose text holds the words, scrolled into view. */
    private static View row(NotificationFragment tab, String words) {
        int i = 0;
        // fromHtml removes the markup so the words match the visible text. Rows are scanned from 0
        // until one matches. With no match, get(i) runs past the end and throws
        // IndexOutOfBoundsException, and the cast assumes every item up to the match is a
        // NotificationItem.
        while (!Html.fromHtml(((NotificationItem) tab.items.get(i)).getContent()).toString().contains(words)) {
            i++;
        }
        tab.recyclerView.scrollToPosition(i);
        AppRunner.settle();
        return tab.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    private static boolean shownRead(View row) {
        // A row counts as read only when its background was created from selector_view_white; any
        // other background counts as unread.
        return shadowOf(row.getBackground()).getCreatedFromResId() == R.drawable.selector_view_white;
    }
}
