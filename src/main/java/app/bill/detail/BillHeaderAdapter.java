/*
 * Binds each BillHeaderItem to a header row showing a title, an optional type label and the bill's
 * reference number. The context passed in is kept only to read the label_no_bill format string,
 * into which the reference number is placed with String.format. When the type is null or empty,
 * the type view is set to GONE, so it takes no space in the row.
 */
package app.bill.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class BillHeaderAdapter extends BaseAdapter<BillHeaderItem, BillHeaderAdapter.BillHeaderViewHolder> {

    /**
     * Used only for string resources during binding; must be non-null before any row is bound.
     */
    private Context context;

    public BillHeaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BillHeaderViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BillHeaderViewHolder(inflater.inflate(R.layout.item_bill_header_infor, parent, false));
    }

    @Override
    protected void bindViewHolder(BillHeaderViewHolder holder, BillHeaderItem item) {
        try {
            holder.titleView.setText(item.getTitle());
            // Visibility is set in both branches because holders are recycled: a row reused from
            // one that had a type would otherwise keep showing the old type text.
            if (!AppUtils.isNullOrEmpty(item.getType())) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(item.getType());
            } else {
                holder.typeView.setVisibility(View.GONE);
            }
            // With a format such as "No. %s", a ref number 42 gives "No. 42"; a null ref number is
            // inserted as the text "null".
            holder.refView.setText(String.format(context.getString(R.string.label_no_bill), item.getRefNo()));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    static class BillHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, typeView, refView;
        public BillHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitleBill);
            typeView = itemView.findViewById(R.id.tvTypeBill);
            refView = itemView.findViewById(R.id.tvRefNo);
        }
    }
}
