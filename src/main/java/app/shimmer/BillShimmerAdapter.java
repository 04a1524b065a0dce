/*
 * List adapter whose rows are item_shimmer_bill views showing an animated shimmer effect. BillItem
 * rows carry no data, so binding only starts the animation.
 */
package app.shimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;

public class BillShimmerAdapter extends BaseAdapter<BillItem, BillShimmerAdapter.BillViewHolder> {

    @Override
    protected BillViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_shimmer_bill, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(BillViewHolder holder, BillItem items) {
        // Started on every bind, so recycled rows restart the animation.
        holder.shimmerLayout.startShimmer();
    }

    protected class BillViewHolder extends RecyclerView.ViewHolder {
        private ShimmerFrameLayout shimmerLayout;

        BillViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be a ShimmerFrameLayout, or this cast throws
            // ClassCastException when the row is created.
            shimmerLayout = (ShimmerFrameLayout) itemView;
        }
    }

}
