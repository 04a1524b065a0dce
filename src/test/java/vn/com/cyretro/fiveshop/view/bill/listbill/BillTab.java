/*
 * Gives tests a way to move around MainActivity by visible text instead of view ids. tap finds a
 * view showing a text and clicks its nearest clickable ancestor. openTab and shown use the support
 * fragment manager's TabFragments to return the typed screen on top. rows binds every adapter item
 * so that the list is read in full.
 */
package vn.com.cyretro.fiveshop.view.bill.listbill;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.TabFragment;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

/** The user's way around MainActivity's tabs: tap a tab or a row by its text, read the rows a list screen shows. */
public class BillTab {

    /** Taps the bottom-bar tab with this title and returns the screen the tab then shows. */
    public static <T extends Fragment> T openTab(Activity main, String title, Class<T> screen) {
        // The search covers the whole window, so the first view showing the title wins, even if it
        // lies outside the bottom bar.
        tap(main.getWindow().getDecorView(), title);
        return shown(main, screen);
    }

    /** The screen of this class on top of its tab, or null. */
    public static <T extends Fragment> T shown(Activity main, Class<T> screen) {
        // Only TabFragments are checked, and only the fragment each one has on top, so a screen
        // buried under another in its tab is not found.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof TabFragment && screen.isInstance(((TabFragment) tab).getCurrentFragment())) {
                return screen.cast(((TabFragment) tab).getCurrentFragment());
            }
        }
        return null;
    }

    /** Taps the first view under root showing exactly this text (through its clickable parent). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        // The text must be shown under root and some ancestor must have a click listener; a label
        // without one passes the click to its row or button.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRunner.settle();
    }

    /** Each row of the screen's list as the user would see it scrolled into view: its visible texts joined by " | ". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> rows(Fragment screen) {
        RecyclerView list = screen.getView().findViewById(R.id.rvData);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder bound to it, so rows that were never scrolled into
            // view are read too, independent of screen height.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = AppRunner.visibleTexts(holder.itemView);
            // Items that show no text, such as spacers, are left out of the result.
            if (!texts.isEmpty()) {
                rows.add(String.join(" | ", texts));
            }
        }
        return rows;
    }

    private static View find(View view, String text) {
        // The match needs the whole text, visibility is checked on the view itself and not on its
        // parents, and the search is depth-first, taking the first match in layout order.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
