/*
 * Renders each BillDetailRow as one line of four text views: item name with its unit appended,
 * quantity, unit price and total amount. A holder looks up its views once when created, and bind
 * writes the row's strings into them. Only the name is parsed as HTML; the other three are set as
 * plain text. Exceptions are caught in both bindViewHolder and bind and passed to
 * AppUtils.handleException, so a failing row is logged instead of thrown out of binding.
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

public class BillDetailRowAdapter extends BaseAdapter<BillDetailRow, BillDetailRowAdapter.BillDetailRowViewHolder> {

    @Override
    protected BillDetailRowViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BillDetailRowViewHolder(inflater.inflate(R.layout.item_bill_detail_row, parent, false));
    }

    @Override
    protected void bindViewHolder(BillDetailRowViewHolder holder, BillDetailRow item) {
        try {
            holder.bind(item);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public class BillDetailRowViewHolder extends RecyclerView.ViewHolder {
        private TextView commodityNameView;
        private TextView quantityView;
        private TextView unitPriceView;
        private TextView totalAmountView;

        /**
         * Finds the four text views once per holder, so each later bind of a recycled holder only
         * sets text.
         */
        public BillDetailRowViewHolder(View itemView) {
            super(itemView);
            commodityNameView = itemView.findViewById(R.id.tvCommodityName);
            quantityView = itemView.findViewById(R.id.tvQuantity);
            unitPriceView = itemView.findViewById(R.id.tvUnitPrice);
            totalAmountView = itemView.findViewById(R.id.tvTotalAmount);
        }

        public void bind(BillDetailRow detailRow) {
            try {
                String unitName = detailRow.getUnitName();
                String itemName = detailRow.getItemName();
                // A non-empty unit name is appended to the name. For example, "Tea" and "Cup" become
                // "Tea - Cup".
                if (!AppUtils.isNullOrEmpty(unitName)) {
                    itemName = itemName + " - " + unitName;
                }
                // Html.fromHtml renders markup such as <b> in the name as styling and decodes
                // entities like &amp;; plain text passes through unchanged.
                commodityNameView.setText(Html.fromHtml(itemName));
                // Quantity, unit price and total arrive as ready-made strings, so no number
                // formatting happens here.
                quantityView.setText(detailRow.getQuantity());
                unitPriceView.setText(detailRow.getUnitPrice());
                totalAmountView.setText(detailRow.getTotalAmount());
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    }
}
