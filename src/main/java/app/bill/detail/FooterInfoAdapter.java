/*
 * Renders each FooterInfoItem as a label and amount row from item_bill_detail_info_footer, parsing
 * both strings as HTML. bindViewHolder hands the work to the holder's bind. Exceptions are caught
 * inside bind and again in bindViewHolder, so the outer catch only sees failures that occur
 * outside bind's own try block.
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

public class FooterInfoAdapter extends BaseAdapter<FooterInfoItem, FooterInfoAdapter.FooterInfoViewHolder> {

    @Override
    protected FooterInfoViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FooterInfoViewHolder(inflater.inflate(R.layout.item_bill_detail_info_footer, parent, false));
    }

    @Override
    protected void bindViewHolder(FooterInfoViewHolder holder, FooterInfoItem item) {
        try {
            holder.bind(item);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public class FooterInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private TextView totalView;
        /**
         * Looks up the label and amount views once per holder; the layout must contain views with
         * ids tvLabel and tvTotal.
         */
        public FooterInfoViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tvLabel);
            totalView = itemView.findViewById(R.id.tvTotal);
        }

        public void bind(FooterInfoItem item) {
            try {
                // If the label parses but the amount throws, the row keeps its previous amount
                // text next to the new label.
                labelView.setText(Html.fromHtml(item.getLabel()));
                totalView.setText(Html.fromHtml(item.getAmount()));
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    }
}
