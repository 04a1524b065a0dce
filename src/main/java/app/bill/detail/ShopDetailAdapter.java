/*
 * Binds each ShopDetailItem to a shop header that always shows the name and shows the address and
 * telephone only when they are non-empty. The context passed in is kept only to read the
 * label_shop_tel format string, into which the phone number is placed with String.format. Both
 * optional views have their visibility set on every bind. As a result, a recycled holder does not
 * keep an address or phone from the shop it showed before.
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

public class ShopDetailAdapter extends BaseAdapter<ShopDetailItem, ShopDetailAdapter.ShopDetailViewHolder> {

    /**
     * Held for string resource lookups during binding.
     */
    private Context context;

    public ShopDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ShopDetailViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ShopDetailViewHolder(inflater.inflate(R.layout.item_shop_detail, parent, false));
    }

    @Override
    protected void bindViewHolder(ShopDetailViewHolder holder, ShopDetailItem item) {
        try {
            // The name is set without a check; a null name leaves the view empty.
            holder.shopNameView.setText(item.getShopName());

            // A null or empty address hides the view with GONE, so no blank line remains in the
            // layout.
            if (!AppUtils.isNullOrEmpty(item.getShopAddress())) {
                holder.shopAddressView.setVisibility(View.VISIBLE);
                holder.shopAddressView.setText(item.getShopAddress());
            } else {
                holder.shopAddressView.setVisibility(View.GONE);
            }

            // An empty or null tel hides the view. Otherwise, with a format such as "Tel: %s", a
            // tel of 0123 is shown as "Tel: 0123".
            if (!AppUtils.isNullOrEmpty(item.getShopTel())) {
                holder.shopTelView.setVisibility(View.VISIBLE);
                holder.shopTelView.setText(String.format(context.getString(R.string.label_shop_tel), item.getShopTel()));
            } else {
                holder.shopTelView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    static class ShopDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView shopNameView, shopAddressView, shopTelView;
        public ShopDetailViewHolder(View itemView) {
            super(itemView);
            shopNameView = itemView.findViewById(R.id.tvShopName);
            shopAddressView = itemView.findViewById(R.id.tvShopAddress);
            shopTelView = itemView.findViewById(R.id.tvShopTel);
        }
    }
}
