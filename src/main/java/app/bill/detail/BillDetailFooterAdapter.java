/*
 * Supplies a fixed footer row: each BillDetailFooter item inflates item_bill_detail_footer, and
 * nothing is bound because the item carries no data, so the layout's own content is all that
 * appears.
 */
package app.bill.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;

public class BillDetailFooterAdapter extends BaseAdapter<BillDetailFooter, BillDetailFooterAdapter.BillDetailFooterViewHolder> {

    @Override
    protected BillDetailFooterViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot leaves adding the view to the RecyclerView, which
        // requires a detached view.
        return new BillDetailFooterViewHolder(inflater.inflate(R.layout.item_bill_detail_footer, parent, false));
    }

    /**
     * Left empty because there is no item field to write into the view.
     */
    @Override
    protected void bindViewHolder(BillDetailFooterViewHolder holder, BillDetailFooter item) {

    }

    static class BillDetailFooterViewHolder extends RecyclerView.ViewHolder {
        public BillDetailFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
