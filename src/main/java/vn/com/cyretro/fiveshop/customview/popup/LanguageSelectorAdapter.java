/*
 * Binds any item type to a row with an icon and a name, through a LanguageItemCallback given at
 * construction. onCreateViewHolder inflates item_language_selector and caches its two views.
 * onBindViewHolder asks the callback for the name, the bold state and the icon, and routes a row
 * tap back to the callback. Exceptions from the callback are reported, not thrown.
 */
package vn.com.cyretro.fiveshop.customview.popup;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * One row of the language picker: icon and name. What a row shows and what a tap does come from
 * the callback.
 */
public class LanguageSelectorAdapter<T> extends BaseAdapter<T, LanguageSelectorAdapter.LanguageViewHolder> {

    /**
     * isSelected, getIconRes and getName are called on every bind, and onItemSelected on every tap
     * of a bound row.
     */
    public interface LanguageItemCallback<T> {
        boolean isSelected(T item);

        /**
         * Null shows no icon.
         */
        Integer getIconRes(T item);

        String getName(T item);

        void onItemSelected(T item);
    }

    /**
     * Never replaced after construction. Every row bound by this binder uses the same callback.
     */
    private LanguageItemCallback<T> callback;

    public LanguageSelectorAdapter(LanguageItemCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected LanguageViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed with attachToRoot false, so the row gets the RecyclerView's layout
        // params while RecyclerView attaches the row itself.
        return new LanguageViewHolder(inflater.inflate(R.layout.item_language_selector, parent, false));
    }

    @Override
    protected void onBindViewHolder(LanguageViewHolder holder, final T item) {
        try {
            holder.nameText.setText(callback.getName(item));
            // A null typeface makes TextView use the default typeface in the given style, so the
            // selected item shows in bold and all others in normal.
            holder.nameText.setTypeface(null, callback.isSelected(item) ? Typeface.BOLD : Typeface.NORMAL);
            Integer iconRes = callback.getIconRes(item);
            // Both branches set visibility because holders are reused. A row that showed an icon
            // must hide it when rebound to an item without one.
            if (iconRes != null) {
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.iconImage.setImageResource(iconRes);
            } else {
                holder.iconImage.setVisibility(View.GONE);
            }
            // A new listener replaces the previous one on every bind, so a tap on a reused holder
            // reaches the item it shows now, not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        callback.onItemSelected(item);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Looks up the icon and name views once per created row, so later binds skip findViewById.
     */
    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private TextView nameText;

        LanguageViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.ivLanguageIcon);
            nameText = itemView.findViewById(R.id.tvLanguageName);
        }
    }
}
