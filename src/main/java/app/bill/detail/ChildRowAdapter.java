/*
 * Shows one InvoiceDetailSummary per row in a single text view from item_row_child. The summary is
 * parsed as HTML, so the <i> wrapper InvoiceDetailSummary adds renders the whole line in italics.
 * A summary left null, because its detail list was null or empty, is passed to Html.fromHtml
 * unchanged.
 */
package app.bill.detail;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class ChildRowAdapter extends BaseAdapter<InvoiceDetailSummary, ChildRowAdapter.ChildRowViewHolder> {

    @Override
    protected ChildRowViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ChildRowViewHolder(inflater.inflate(R.layout.item_row_child, parent, false));
    }

    @Override
    protected void bindViewHolder(ChildRowViewHolder holder, InvoiceDetailSummary item) {
        try {
            holder.contentView.setText(Html.fromHtml(item.getSummary()));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    static class ChildRowViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;

        /**
         * Finds the text view once per holder, so each bind only sets its text.
         */
        public ChildRowViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.TvContent);
        }
    }
}
