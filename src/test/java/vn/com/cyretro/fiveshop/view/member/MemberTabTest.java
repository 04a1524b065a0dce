/*
 * Drives the Member tab of the main screen end to end: the card list loaded from listcard, the
 * pull-to-refresh reload, the offline path that shows only what Realm stored, the delayed
 * shop-name search, a card whose colour string cannot be parsed, and the membership code dialog.
 * Each test starts from logInAsAn and reads state straight from MemberFragment's fields (items,
 * swipeRefresh, recyclerView, errorView), so those fields must stay reachable from this package. A
 * request count taken before an action lets requestsSince show only the calls that action caused.
 */
package vn.com.cyretro.fiveshop.view.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.MemberCard;
import vn.com.cyretro.fiveshop.view.member.membercarddetail.MemberCardDetailFragment;
import vn.com.cyretro.fiveshop.view.member.usecode.MembershipCodeDialog;

public class MemberTabTest extends MemberTestBase {

    /**
     * The shop names, in order, that the Member tab must list for this user. assertEquals on lists
     * also checks order, so a change in how the list is sorted breaks every comparison with it.
     */
    private static final List<String> AN_CARDS = Arrays.asList("Cà Phê Sáng", "Bánh Mì Hòa", "Trà Sữa Mây");

    /**
     * Keeps only MemberCardItem entries from the adapter's items and skips every other kind of
     * entry, so the result can be compared directly with AN_CARDS.
     */
    private static List<String> shopNames(MemberFragment member) {
        List<String> names = new ArrayList<>();
        for (Object item : member.items) {
            if (item instanceof MemberCardItem) {
                names.add(((MemberCardItem) item).getShopName());
            }
        }
        return names;
    }

    /** What the pull gesture ends in: the refresh listener the screen set on its SwipeRefreshLayout. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter,
        // so reflection is used to fire exactly what a finished pull would fire. If the library
        // renames that field, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Settling after onRefresh lets the reload run before the caller reads the list.
        AppRunner.settle();
    }

    /** The cards from listcard, stored; a pull reloads them without doubling; offline the stored ones show and the search filters them by shop name after 500 ms, emptying the list when none matches. */
    @Test
    public void memberTabListsReloadsAndSearchesTheStoredCards() throws Exception {
        MemberFragment member = find(logInAsAn(), MemberFragment.class);
        assertEquals(AN_CARDS, shopNames(member));

        // The count is taken before the pull so that requestsSince(asked) holds only the requests
        // the pull caused.
        int asked = requestCount();
        pullToRefresh(member.swipeRefresh);
        // contains compares whole entries of the request list, so the listcard call must be
        // recorded exactly as this string, trailing space included. The message prints every new
        // request if the check fails.
        assertTrue(requestsSince(asked).toString(), requestsSince(asked).contains("GET /api/mobile/membershipcard/listcard "));
        // The same three names after the reload show that the fetched cards replace the stored
        // ones and are not appended to them.
        assertEquals(AN_CARDS, shopNames(member));

        // With a null active network the device reports no connection for the rest of this test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        asked = requestCount();
        // A fresh launch, followed to the activity it leads to, rebuilds the Member tab with no
        // network. The next assertion proves that listcard is not called, so the cards can come
        // only from Realm.
        FragmentActivity offline = (FragmentActivity) AppRunner.follow(AppRunner.launch());
        member = find(offline, MemberFragment.class);
        assertFalse(requestsSince(asked).contains("GET /api/mobile/membershipcard/listcard "));
        assertEquals(AN_CARDS, shopNames(member));

        // ivSearch reveals the search field. "tra sua" has no accents and is lower case, yet it
        // matches the accented shop name, so the filter ignores case and diacritics.
        member.getView().findViewById(R.id.ivSearch).performClick();
        ((EditText) member.getView().findViewById(R.id.edtSearch)).setText("tra sua");
        // idleFor moves the main looper clock forward by 500 ms, which lets the delayed filter
        // run. Checking before this point would still show the unfiltered list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("Trà Sữa Mây"), shopNames(member));

        ((EditText) member.getView().findViewById(R.id.edtSearch)).setText("pho");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A query that matches no shop empties both the item list and the RecyclerView's laid-out
        // children.
        assertTrue(shopNames(member).isEmpty());
        assertEquals(0, member.recyclerView.getChildCount());
        // Offline, the empty list shows the error view with its reload button.
        assertEquals(View.VISIBLE, member.errorView.getVisibility());
    }

    /** A card whose colour the phone cannot read (a short #F00) still opens its detail on a tap. */
    @Test
    public void aCardWithAnUnreadableColourStillOpens() {
        // The card is written straight into Realm before login so that the list includes it.
        // Color.parseColor accepts only six- or eight-digit hex strings and colour names, so
        // "#F00" makes it throw, and the row and its tap must cope with that.
        MemberCard card = new MemberCard();
        card.setMembershipId(1009);
        card.setShopName("Quán Mới");
        card.setMembershipCardColor("#F00");
        // getDefaultInstance hands out a reference-counted instance, and the close after the
        // transaction releases this one.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.insertOrUpdate(card));
        realm.close();

        FragmentActivity main = logInAsAn();
        // The row is found by shop name instead of a fixed position, because where the inserted
        // card lands depends on how the list is ordered.
        tapRow(find(main, MemberFragment.class).recyclerView, shopNames(find(main, MemberFragment.class)).indexOf("Quán Mới"));
        assertNotNull(find(main, MemberCardDetailFragment.class));
    }

    /** The code button shows the user's membership code as a barcode, turned upright; a tap closes it. */
    @Test
    public void showCodeShowsTheMembershipBarcode() {
        FragmentActivity main = logInAsAn();
        // vShowCode opens MembershipCodeDialog. settle lets the fragment transaction commit before
        // find looks for the dialog.
        find(main, MemberFragment.class).getView().findViewById(R.id.vShowCode).performClick();
        AppRunner.settle();

        MembershipCodeDialog code = find(main, MembershipCodeDialog.class);
        // The code is compared as exact text, so any spacing or formatting added to it breaks this
        // check.
        assertEquals("2184912345678", ((TextView) code.getView().findViewById(R.id.tvCode)).getText().toString());
        Bitmap barcode = ((BitmapDrawable) ((ImageView) code.getView().findViewById(R.id.imgBarCode)).getDrawable()).getBitmap();
        // A horizontal barcode is wider than it is tall, so a height greater than the width shows
        // the bitmap was rotated upright.
        assertTrue(barcode.getHeight() > barcode.getWidth());
        // A tap on the dialog's root view dismisses it, after which it is no longer added.
        code.getView().performClick();
        AppRunner.settle();
        assertFalse(code.isAdded());
    }
}
