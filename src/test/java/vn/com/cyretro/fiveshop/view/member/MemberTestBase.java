/*
 * Helpers shared by the Member tab tests: logging in the test user, finding fragments nested at
 * any depth, reading the visible text of a view tree, tapping list rows, and slicing ApiServer's
 * request log. The usual pattern is to take requestCount before an action and pass that number to
 * requestsSince afterwards.
 */
package vn.com.cyretro.fiveshop.view.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiServer;
import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

/** Ground for the Member tab's tests: ways to reach the screens inside MainActivity. */
public abstract class MemberTestBase extends AppTestBase {

    /** An's MainActivity, logged in from the launcher. */
    protected FragmentActivity logInAsAn() {
        // logIn comes from AppTestBase. The cast assumes the activity it returns is a
        // FragmentActivity.
        return (FragmentActivity) logIn(AN_PHONE, AN_PASSWORD);
    }

    /** The first fragment of the type, searched through the activity's fragments and their children. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * The search is depth first. Each fragment is tested before its children, and the first match
     * in getFragments order wins, so when there are two instances the earlier or outer one is
     * returned. Fragments that are not added are not searched inside. The method returns null when
     * nothing matches, which callers use to assert that a fragment is absent.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts shown in a view and its visible children. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, and empty TextViews are skipped. The
        // walk is pre-order, with a parent's text before its children's, which is why callers can
        // rely on get(0) being the top text.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the row at the position of a list, scrolled into view first. */
    public static void tapRow(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, and settle runs it so that the row's holder
        // exists. findViewHolderForAdapterPosition returns null for a row that is not laid out,
        // and the next line then throws NullPointerException.
        list.scrollToPosition(position);
        AppRunner.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRunner.settle();
    }

    /** From the Member tab, the card at the position of the list opened. */
    protected static void openCard(FragmentActivity main, int position) {
        // Looking up rvData in the Member fragment's view, rather than in the activity, limits the
        // search to the Member tab's list.
        tapRow(find(main, MemberFragment.class).getView().findViewById(R.id.rvData), position);
    }

    /** The requests the server has answered since it had answered the given number. */
    public static List<String> requestsSince(int count) {
        // The copy is taken while holding the list's own monitor and then returned, so requests
        // recorded later do not change the caller's result. count must lie between 0 and the
        // current size, or subList throws.
        List<String> all = ApiServer.requests();
        synchronized (all) {
            return new ArrayList<>(all.subList(count, all.size()));
        }
    }

    /**
     * Pairs with requestsSince: the size now is the index at which the next answered request will
     * be recorded.
     */
    public static int requestCount() {
        return ApiServer.requests().size();
    }
}
