/*
 * Drives the coupon screens reached from the Profile tab the way a user would, by tapping views
 * and then reading the texts they show. openCoupons logs in and lands on CouponFragment. current
 * and screen find the fragment on top of the selected bottom tab, so they always reflect the last
 * navigation. list taps one of the three status tabs and returns its RecyclerView. names and
 * clickRow work only on rows that RecyclerView has attached, and every tap is followed by
 * AppRunner.settle so that the next read sees the new screen.
 */
package app.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.coupon.usecode.CouponUseFragment;
import vn.com.cyretro.fiveshop.view.profile.coupon.coupondetail.CouponDetailFragment;
import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.TabFragment;

/** My coupons: from the Profile tab, the three coupon lists, a coupon's codes, and its details. */
@Config(qualifiers = "h1000dp") // a tall screen, so a coupon's code rows are laid out without scrolling
public class MyCouponsTest extends AppTestBase {

    @Test
    public void unusedCouponShowsItsCodesAsQrAndBarcodeAndItsDetails() {
        Activity main = openCoupons();
        assertEquals(Arrays.asList("Valid", "Expired", "Used"), tabTitles(main));
        // The first status tab holds the unused coupons, and tapping one replaces the list with
        // its use screen, which screen(main) then returns.
        clickRow(list(main, 0), "Giảm 20% đồ uống mùa đông");

        View useScreen = screen(main);
        RecyclerView codes = useScreen.findViewById(R.id.rvData);
        assertTrue(AppRunner.visibleTexts(useScreen).containsAll(Arrays.asList("2 codes", "CPS20W7K2", "CPS20W9M4")));
        // Both taps, in this order, are needed: the first tap on a code row fills its ivGenCode
        // image, and the second tap on the same row opens the barcode dialog for that code.
        View second = clickRow(codes, "CPS20W9M4");
        assertNotNull(((ImageView) second.findViewById(R.id.ivGenCode)).getDrawable());
        clickRow(codes, "CPS20W9M4");
        // ShadowDialog keeps the most recently shown dialog, which here is the one opened by the
        // second tap.
        Dialog barcode = ShadowDialog.getLatestDialog();
        assertEquals("CPS20W9M4", ((TextView) barcode.findViewById(R.id.tvCode)).getText().toString());
        assertNotNull(((ImageView) barcode.findViewById(R.id.imgBarCode)).getDrawable());
        barcode.dismiss();

        useScreen.findViewById(R.id.tvCouponUseDetail).performClick();
        // Without settle the detail fragment may not be on top yet, and screen(main) would still
        // return the use screen.
        AppRunner.settle();
        assertTrue(AppRunner.visibleTexts(screen(main)).containsAll(Arrays.asList("Cà Phê Sáng", "Giảm 20% đồ uống mùa đông",
                "01/12/2026 - 31/01/2027", "Áp dụng cho hóa đơn từ 100.000đ")));
    }

    @Test
    public void eachTabListsItsOwnStatusAndOnlyUnusedCouponsOpenTheirCodes() {
        Activity main = openCoupons();
        // Each list call taps its tab first, so these three lines switch tabs 0, 1 and 2 in turn;
        // names sees only the rows the list has attached.
        assertEquals(Arrays.asList("Giảm 20% đồ uống mùa đông", "Tặng 15.000đ cho bánh mì"), names(list(main, 0)));
        assertEquals(Arrays.asList("Mua 1 tặng 1 trà sữa"), names(list(main, 1)));
        assertEquals(Arrays.asList("Giảm 30.000đ sinh nhật"), names(list(main, 2)));

        // An expired coupon opens CouponDetailFragment directly instead of the code screen, which
        // is the "only unused" half of the test name.
        clickRow(list(main, 1), "Mua 1 tặng 1 trà sữa");
        assertEquals(CouponDetailFragment.class, current(main).getClass());
        assertTrue(AppRunner.visibleTexts(screen(main)).containsAll(Arrays.asList("Trà Sữa Mây", "01/09/2026 - 31/10/2026", "Áp dụng thứ Hai đến thứ Sáu")));
        // Going back and settling brings CouponFragment back on top, so list(main, 0) can find its
        // tabs again.
        main.onBackPressed();
        AppRunner.settle();
        clickRow(list(main, 0), "Tặng 15.000đ cho bánh mì");
        assertEquals(CouponUseFragment.class, current(main).getClass());
    }

    /** Logs in, opens the Profile tab and its Coupons row. */
    private Activity openCoupons() {
        // Child 3 of the bottom bar's lnMain is the tab this test treats as Profile; each click is
        // settled so that the next findViewById runs against the screen it opened.
        Activity main = logIn(AN_PHONE, AN_PASSWORD);
        ((ViewGroup) main.findViewById(R.id.bottomBar).findViewById(R.id.lnMain)).getChildAt(3).performClick();
        AppRunner.settle();
        main.findViewById(R.id.itemCoupon).performClick();
        AppRunner.settle();
        // This fails fast when the taps ended anywhere other than the coupon lists, before any
        // test asserts on texts.
        assertEquals(CouponFragment.class, current(main).getClass());
        return main;
    }

    /** The screen shown in the current bottom tab. */
    private static Fragment current(Activity main) {
        ViewPager tabs = main.findViewById(R.id.viewpagerMain);
        // Takes the pager item at the selected bottom tab as a TabFragment and returns the
        // fragment it has on top, so the result follows every navigation inside that tab.
        return ((TabFragment) ((androidx.fragment.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem())).getCurrentFragment();
    }

    private static View screen(Activity main) {
        return current(main).getView();
    }

    private static List<String> tabTitles(Activity main) {
        TabLayout tabs = screen(main).findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** Taps the coupon tab at the position and returns the list it shows. */
    private static RecyclerView list(Activity main, int tab) {
        View coupons = screen(main);
        ((TabLayout) coupons.findViewById(R.id.tabs)).getTabAt(tab).view.performClick();
        AppRunner.settle();
        ViewPager pager = coupons.findViewById(R.id.mViewPager);
        // The fragment for the now-selected status tab supplies its own rvData list, so callers
        // get the list for that status only.
        return ((CouponPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.rvData);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvCoupon);
            // Rows without a tvCoupon view are skipped, so a row of any other kind does not add an
            // entry.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static View clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first attached row whose visible texts include the text wins; that row is looked
            // up again after settling so the caller can inspect it after the click.
            if (AppRunner.visibleTexts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                AppRunner.settle();
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text the list shows, which makes a misspelled or
        // off-screen row easy to spot.
        throw new AssertionError("no row showing " + text + " in " + AppRunner.visibleTexts(list));
    }
}
