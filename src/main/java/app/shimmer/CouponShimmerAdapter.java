/*
 * List adapter whose rows are item_shimmer_coupon views showing an animated shimmer effect.
 * CouponItem rows carry no data, so binding only starts the animation.
 */
package app.shimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class CouponShimmerAdapter extends BaseAdapter<CouponItem, CouponShimmerAdapter.CouponViewHolder> {

  @Override
  protected CouponViewHolder onCreateViewHolder (LayoutInflater layoutInflater, ViewGroup parent) {
    View view = layoutInflater.inflate(R.layout.item_shimmer_coupon, parent, false);
    return new CouponViewHolder(view);
  }

  @Override
  protected void onBindViewHolder (CouponViewHolder holder, CouponItem items) {
    // Started on every bind, so recycled rows restart the animation; a failure to start is caught
    // and logged rather than thrown.
    try {
      holder.shimmerLayout.startShimmer();
    } catch (Exception ex) {
      AppUtils.logException(ex);
    }
  }

  protected class CouponViewHolder extends RecyclerView.ViewHolder {
    private ShimmerFrameLayout shimmerLayout;

    CouponViewHolder (View itemView) {
      super(itemView);
      // The layout's root view must be a ShimmerFrameLayout, or this cast throws
      // ClassCastException when the row is created.
      shimmerLayout = (ShimmerFrameLayout) itemView;
    }
  }

}
