/*
 * Shows a static title row from the item_bill_detail_row_title layout for each BillDetailRowTitle
 * item. The item holds no data, so binding changes nothing and the layout's own content is what
 * appears.
 */
package app.bill.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class BillDetailRowTitleAdapter extends BaseAdapter<BillDetailRowTitle, BillDetailRowTitleAdapter.BillDetailRowTitleViewHolder> {

    @Override
    protected BillDetailRowTitleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BillDetailRowTitleViewHolder(inflater.inflate(R.layout.item_bill_detail_row_title, parent, false));
    }

    @Override
    protected void bindViewHolder(BillDetailRowTitleViewHolder holder, BillDetailRowTitle item) {
        // Routes any exception from bind to AppUtils.handleException instead of letting it leave
        // bindViewHolder.
        try {
            holder.bind(item);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public class BillDetailRowTitleViewHolder extends RecyclerView.ViewHolder {
        public BillDetailRowTitleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empty because BillDetailRowTitle has no fields to apply to the view.
         */
        public void bind(BillDetailRowTitle title) {

        }
    }
}
