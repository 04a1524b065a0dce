/*
 * Shows the fixed title row, inflated from item_coupon_title, that separates the promotion summary
 * from the code rows.
 */
package app.coupon.usecode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;

public class CouponTitleBinder extends BaseAdapter<CouponTitleItem, CouponTitleBinder.TitleViewHolder> {
    @Override
    protected TitleViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_coupon_title, parent, false);
        return new TitleViewHolder(view);
    }

    /**
     * CouponTitleItem carries no data, so the inflated layout is shown as it is and binding sets
     * nothing.
     */
    @Override
    protected void onBindViewHolder(final TitleViewHolder holder, final CouponTitleItem item) {

    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
