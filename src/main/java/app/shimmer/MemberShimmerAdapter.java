/*
 * List adapter whose rows are item_shimmer_member views showing an animated shimmer effect.
 * MemberItem rows carry no data, so binding only starts the animation.
 */
package app.shimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;

public class MemberShimmerAdapter extends BaseAdapter<MemberItem, MemberShimmerAdapter.MemberViewHolder> {

    @Override
    protected MemberViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_shimmer_member, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(MemberViewHolder holder, MemberItem items) {
        // Started on every bind, so recycled rows restart the animation.
        holder.shimmerLayout.startShimmer();
    }

    protected class MemberViewHolder extends RecyclerView.ViewHolder {
        private ShimmerFrameLayout shimmerLayout;

        MemberViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be a ShimmerFrameLayout, or this cast throws
            // ClassCastException when the row is created.
            shimmerLayout = (ShimmerFrameLayout) itemView;
        }
    }

}
