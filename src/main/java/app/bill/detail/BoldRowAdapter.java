/*
 * Displays each BoldRowItem as a label and amount pair using the item_bill_row_style_bold layout.
 * Both strings are parsed as HTML, so inline markup shows as styling. The view ids tvLabelTotalBy
 * and tvTotalSL are the same ones TotalBuyAdapter looks up in its own layout.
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

public class BoldRowAdapter extends BaseAdapter<BoldRowItem, BoldRowAdapter.BoldRowViewHolder> {

    @Override
    protected BoldRowViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BoldRowViewHolder(inflater.inflate(R.layout.item_bill_row_style_bold, parent, false));
    }

    @Override
    protected void bindViewHolder(BoldRowViewHolder holder, BoldRowItem item) {
        try {
            // The label is set before the amount, so if parsing the amount throws, the row shows
            // the new label beside the text left from its previous binding.
            holder.labelView.setText(Html.fromHtml(item.getLabel()));
            holder.totalView.setText(Html.fromHtml(item.getAmount()));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    static class BoldRowViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private TextView totalView;
        public BoldRowViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tvLabelTotalBy);
            totalView = itemView.findViewById(R.id.tvTotalSL);
        }
    }
}
