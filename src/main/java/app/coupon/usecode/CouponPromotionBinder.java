/*
 * Binds the promotion summary row at the top of the coupon list: name, remaining code count, a
 * status badge, the validity date range and a company image. The status badge is chosen from the
 * count alone. The detail link hands the row's full Coupon back to the CouponSelectListener, which
 * in CouponUseFragment opens the coupon detail screen. Any exception during binding goes to
 * AppUtils.handleException, so views after the failing step keep whatever the recycled holder
 * showed before.
 */
package app.coupon.usecode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.ImageType;
import vn.com.cyretro.fiveshop.view.profile.coupon.coupontypes.CouponSelectListener;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.network.ImageUploadClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class CouponPromotionBinder extends BaseAdapter<CouponPromotionItem, CouponPromotionBinder.PromotionViewHolder> {
    private Context context;
    private CouponSelectListener listener;

    public CouponPromotionBinder(CouponSelectListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected PromotionViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_coupon_use_code_detail, parent, false);
        return new PromotionViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final PromotionViewHolder holder, final CouponPromotionItem item) {
        try {
            holder.couponNameText.setText(item.getPromotionName());
            // The count is inserted as text into the coupon_count format string.
            holder.countText.setText(String.format(this.context.getString(R.string.coupon_count), String.valueOf(item.getCouponCount())));
            // Example: a count of 3 shows the coupon_label_count badge on the up-to-date
            // background, while 0 or any negative count shows the used badge.
            if (item.getCouponCount() > 0) {
                holder.statusText.setText(this.context.getString(R.string.coupon_label_count));
                holder.statusText.setBackground(this.context.getResources().getDrawable(R.drawable.bg_coupon_status_up_to_date));
            } else {
                holder.statusText.setText(this.context.getString(R.string.coupon_label_used));
                holder.statusText.setBackground(this.context.getResources().getDrawable(R.drawable.bg_coupon_status_used));
            }

            // The date range text is built from the item's apply-from and apply-to dates.
            holder.expiryText.setText(AppUtils.formatDateRange(this.context, item.getApplyFromDate(), item.getApplyToDate()));
            // The image URL is built from the item's company code and photo name, for a 96 dp
            // square converted to pixels.
            ViewUtils.loadImageUrl(holder.couponImage, ImageUploadClient.getCompanyImageUrl(ImageType.Promotion,
                    item.getCompanyCode(), item.getPhotoName(), AppUtils.dpToPx(96), AppUtils.dpToPx(96), false));

            // Only the detail text is clickable, not the whole row, and the listener receives the
            // original Coupon rather than this item.
            holder.useDetailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCouponSelected(item.getCoupon());
                }
            });
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    static class PromotionViewHolder extends RecyclerView.ViewHolder {

        private TextView couponNameText;

        private TextView countText;

        private TextView statusText;

        private TextView expiryText;

        private TextView useDetailText;

        private ImageView couponImage;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            this.couponNameText = itemView.findViewById(R.id.tvCoupon);
            this.countText = itemView.findViewById(R.id.tvCount);
            this.expiryText = itemView.findViewById(R.id.tvEx);
            this.statusText = itemView.findViewById(R.id.tvStatus);
            this.useDetailText = itemView.findViewById(R.id.tvCouponUseDetail);
            this.couponImage = itemView.findViewById(R.id.ivCoupon);
        }
    }
}
