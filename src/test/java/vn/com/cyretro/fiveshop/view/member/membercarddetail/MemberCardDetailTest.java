/*
 * Checks the card detail screen that opens when a Member tab row is tapped: the first card's info
 * tab and Rules tab, and the third card, which offers the switch dialog and hands off to the
 * browser. Positions 0 and 2 refer to the order of the card list this user gets at login.
 */
package vn.com.cyretro.fiveshop.view.member.membercarddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.member.MemberTestBase;
import vn.com.cyretro.fiveshop.view.member.memberdetail.MemberDetailFragment;
import vn.com.cyretro.fiveshop.view.member.regulationdetail.RegulationDetailFragment;

public class MemberCardDetailTest extends MemberTestBase {

    /** A card's detail shows its points, colour and barcode from carddetail, and its Rules tab the shop's rules from cardrule. */
    @Test
    public void cardDetailShowsTheCardAndItsRules() {
        FragmentActivity main = logInAsAn();
        openCard(main, 0);

        View card = find(main, MemberDetailFragment.class).getView();
        // texts reads only visible views, so each expected string must be on screen, not just set
        // on a hidden view. containsAll ignores order and any extra texts.
        assertTrue(texts(card).toString(), texts(card).containsAll(java.util.Arrays.asList("Cà Phê Sáng", "420 points", "Thẻ Vàng", "CPS000123")));
        // The card background is compared with the parsed hex colour as an int, so any change in
        // how the card colour is applied shows up as a mismatch.
        assertEquals(Color.parseColor("#C8962E"), ((CardView) card.findViewById(R.id.view_card)).getCardBackgroundColor().getDefaultColor());
        assertNotNull(((ImageView) card.findViewById(R.id.iv_barcode)).getDrawable());
        // The first card is not convertible, so opening it must not bring up the switch dialog.
        assertNull(find(main, SwitchToLomasDialogFragment.class));

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        AppRunner.settle();
        assertTrue(texts(find(main, RegulationDetailFragment.class).getView()).contains("Thẻ Vàng giảm 10%."));
        // The transactions button is hidden while the Rules tab is selected.
        assertEquals(View.GONE, main.findViewById(R.id.btnTransactionsDetail).getVisibility());
    }

    /** A convertible card offers the switch to Lomas, naming the shop; OK opens the redirect in the browser. */
    @Test
    public void convertibleCardOffersTheSwitchToLomas() {
        FragmentActivity main = logInAsAn();
        openCard(main, 2);

        SwitchToLomasDialogFragment offer = find(main, SwitchToLomasDialogFragment.class);
        // The dialog's first visible text must begin with the shop name in capitals followed by a
        // space.
        assertTrue(texts(offer.getView()).toString(), texts(offer.getView()).get(0).startsWith("TRÀ SỮA MÂY "));
        offer.getView().findViewById(R.id.btnAccept).performClick();
        AppRunner.settle();

        // OK starts an ACTION_VIEW intent instead of an in-app screen. Its data string must match
        // character for character, query order included.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://lomas.example.com/member/redirect?phone=84912345678&companyCode=trasuamay&source=2", browser.getDataString());
        // Accepting also dismisses the dialog.
        assertFalse(offer.isAdded());
    }
}
