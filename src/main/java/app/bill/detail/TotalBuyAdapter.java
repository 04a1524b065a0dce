/*
 * Renders each ItemBillFootTotalBuy as a label and total row from item_bill_total_by, parsing both
 * strings as HTML. It uses the same view ids as BoldRowAdapter but also limits the total to one
 * line. That limit is set once when the holder is created rather than on each bind, since it does
 * not depend on the item.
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
import vn.com.cyretro.fiveshop.entity.ItemBillFootTotalBuy;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class TotalBuyAdapter extends BaseAdapter<ItemBillFootTotalBuy, TotalBuyAdapter.TotalBuyViewHolder> {


    @Override
    protected TotalBuyViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TotalBuyViewHolder(inflater.inflate(R.layout.item_bill_total_by, parent, false));
    }

    @Override
    protected void bindViewHolder(TotalBuyViewHolder holder, ItemBillFootTotalBuy item) {
        try {
            holder.labelView.setText(Html.fromHtml(item.getLabel()));
            // The label is set first, so if the amount fails to parse, the recycled row keeps its
            // old total beside the new label.
            holder.totalView.setText(Html.fromHtml(item.getAmount()));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    static class TotalBuyViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private TextView totalView;
        public TotalBuyViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tvLabelTotalBy);
            totalView = itemView.findViewById(R.id.tvTotalSL);
            try {
                // Set once per holder and kept across recycling; if tvTotalSL is missing from the
                // layout, this throws and the error is logged.
                totalView.setMaxLines(1);
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    }
}
