/*
 * List adapter whose rows are item_shimmer_notification views showing an animated shimmer effect.
 * NotificationItem rows carry no data, so binding only starts the animation.
 */
package app.shimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;

public class NotificationShimmerAdapter extends BaseAdapter<NotificationItem, NotificationShimmerAdapter.NotificationViewHolder> {

    @Override
    protected NotificationViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_shimmer_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(NotificationViewHolder holder, NotificationItem items) {
        // Started on every bind, so recycled rows restart the animation.
        holder.shimmerLayout.startShimmer();
    }

    protected class NotificationViewHolder extends RecyclerView.ViewHolder {
        private ShimmerFrameLayout shimmerLayout;

        NotificationViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be a ShimmerFrameLayout, or this cast throws
            // ClassCastException when the row is created.
            shimmerLayout = (ShimmerFrameLayout) itemView;
        }
    }

}
