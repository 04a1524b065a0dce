/*
 * Shows each LabelValuePair as a row of two text views from item_row_header. Label and value are
 * set as plain text, with no HTML parsing, unlike the footer, bold and detail adapters in this
 * package. Any failure while binding goes to AppUtils.handleException.
 */
package app.bill.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class RowHeaderAdapter extends BaseAdapter<LabelValuePair, RowHeaderAdapter.RowHeaderViewHolder> {

    @Override
    protected RowHeaderViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RowHeaderViewHolder(inflater.inflate(R.layout.item_row_header, parent, false));
    }

    @Override
    protected void bindViewHolder(RowHeaderViewHolder holder, LabelValuePair item) {
        try {
            holder.labelView.setText(item.getLabel());
            holder.valueView.setText(item.getValue());
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    static class RowHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private TextView valueView;
        public RowHeaderViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tvLabel);
            // The value goes into the view with id TvContent, the same id ChildRowAdapter looks up
            // in item_row_child.
            valueView = itemView.findViewById(R.id.TvContent);
        }
    }
}
