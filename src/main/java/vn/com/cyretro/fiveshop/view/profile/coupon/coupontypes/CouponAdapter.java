/*
 * Binds CouponItem rows in the coupon list. Each row is inflated from item_coupon and gets the
 * promotion name, the shop name, a formatted count, the date range and a 96 dp square promotion
 * image. A tap on a row passes the item's underlying Coupon to the CouponSelectListener given in
 * the constructor. createViewHolder and bindViewHolder override the BaseAdapter hooks that produce
 * and fill a holder. Every bind step catches and logs its own exceptions.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.ImageType;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class CouponAdapter extends BaseAdapter<CouponItem, CouponAdapter.CouponViewHolder> {

    /**
     * The context is used for string resources and date formatting; the listener receives row
     * taps.
     */
    private Context context;
    private CouponSelectListener listener;

    public CouponAdapter(Context context, CouponSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected CouponViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the list adds the row view to the parent itself.
        return new CouponViewHolder(inflater.inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    protected void bindViewHolder(CouponViewHolder holder, final CouponItem item) {
        try {
            holder.promotionNameText.setText(item.getPromotionName());
            holder.shopNameText.setText(item.getShopName());
            // The count is converted to a String before formatting, so coupon_count must use a
            // string placeholder; a %d placeholder would throw there, and the catch would log it.
            holder.countText.setText(String.format(this.context.getString(R.string.coupon_count), String.valueOf(item.getCouponCount())));
            holder.expiryText.setText(AppUtils.formatDateRange(this.context, item.getApplyFromDate(), item.getApplyToDate()));
            // dpToPx converts 96 dp to pixels for both sides, so on a 3x screen the request is 288
            // by 288 px.
            ViewUtils.loadImageUrl(holder.couponImage, ImageUploadClient.getCompanyImageUrl(ImageType.Promotion, item.getCompanyCode(), item.getPromotionPhotoName(), AppUtils.dpToPx(96), AppUtils.dpToPx(96), false));
            // The click listener is replaced on each bind because holders are reused for other
            // items; the final item it captures is the one this bind shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The listener receives the original Coupon kept inside the item, not the
                        // CouponItem wrapper.
                        listener.onCouponSelected(item.getCoupon());
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Caches the row's view lookups so a bind does not repeat findViewById.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {

        private TextView promotionNameText, shopNameText, countText, expiryText;
        private ImageView couponImage;

        public CouponViewHolder(View itemView) {
            super(itemView);

            this.promotionNameText = itemView.findViewById(R.id.tvCoupon);
            this.shopNameText = itemView.findViewById(R.id.tvShopName);
            this.countText = itemView.findViewById(R.id.tvCount);
            this.expiryText = itemView.findViewById(R.id.tvEx);
            this.couponImage = itemView.findViewById(R.id.ivCoupon);
        }
    }

}
