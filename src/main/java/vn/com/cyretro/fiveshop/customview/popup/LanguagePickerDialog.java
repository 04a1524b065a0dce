/*
 * Wraps a RecyclerView backed by a MultiTypeAdapter in a PopupWindow. The constructor sets the
 * items and styling, registerAdapter maps each item class to its binder, and show opens the popup.
 * Register a binder for every item class in the list before calling show, because the list is
 * bound when the popup is first laid out.
 */
package vn.com.cyretro.fiveshop.customview.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Popup list anchored to a view. Each item class is shown by the adapter registered for it; a tap
 * outside closes it.
 */
public class LanguagePickerDialog extends PopupWindow {
    private MultiTypeAdapter adapter;

    public LanguagePickerDialog(Activity activity, List<?> items) {
        super(activity);
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        RecyclerView listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Converts 4 dp to pixels for the popup's shadow depth.
        setElevation(AppUtils.dpToPx(4));
        // Outside-touchable plus focusable makes a tap outside the popup dismiss it, and lets the
        // popup take key events such as Back while it is open.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The bound ties the item class to the binder's item type, so a binder can only be registered
     * for a class it can actually bind.
     */
    public <T> void registerAdapter(Class<? extends T> itemClass, BaseAdapter<T, ?> itemAdapter) {
        adapter.register(itemClass, itemAdapter);
    }

    /**
     * Shows the list below the anchor, or over it when overlapAnchor is true.
     */
    public void show(View anchor, boolean overlapAnchor) {
        // Set before showAsDropDown, because the overlap flag is read when the popup is positioned
        // against the anchor.
        PopupWindowCompat.setOverlapAnchor(this, overlapAnchor);
        showAsDropDown(anchor);
    }
}
