/*
 * Adapts BillItem rows for a multi-type list by inflating the bill row layout and filling its
 * point, time, amount, shop and read-state views. Each bind sets every view in both branches of
 * each choice, because RecyclerView reuses holders and a skipped field would keep the previous
 * row's value. A row click hands the reference id to BillItemListener, then marks the item read in
 * memory, on screen and in local storage, in that order.
 */
package vn.com.cyretro.fiveshop.view.bill.listbill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.PaymentStatus;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.realm.RealmDataManager;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * Binds only BillItem values; the host registers it per item class next to shimmer and divider
 * adapters.
 */
public class BillAdapter extends BaseAdapter<BillItem, BillAdapter.BillViewHolder> {

    /**
     * Receives row clicks; when null, taps do nothing at all, including the read marking.
     */
    private BillItemListener listener;
    /**
     * Used to resolve strings and colors during binding and clicks.
     */
    private Context context;

    public BillAdapter(final Context context, final BillItemListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Inflates without attaching to the parent so the RecyclerView can add the view itself.
     */
    @Override
    protected BillAdapter.BillViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_bill, parent, false);
        return new BillAdapter.BillViewHolder(view);
    }

    /**
     * Point text rules: cancelled shows the cancel label; positive, e.g. 120, uses the plus format
     * in the primary color; negative, e.g. -250, passes Math.abs to get 250 and uses the minus
     * format in red; zero uses the other plus format. Any exception in binding is passed to
     * handleException, leaving that row partly filled.
     */
    @Override
    protected void bindViewHolder(final BillAdapter.BillViewHolder holder, final BillItem item) {
        try {
            if (item.getPaymentStatus() == PaymentStatus.CANCELLED.getValue()) {
                holder.pointText.setText(context.getString(R.string.label_cancel));
            } else {
                if (item.getPoint() > 0) {
                    holder.pointText.setTextColor(context.getResources().getColor(R.color.colorPrimary2));
                    holder.pointText.setText(String.format(context.getString(R.string.plus_bill_point_s), AppUtils.formatNumber(item.getPoint())));
                } else if (item.getPoint() < 0) {
                    holder.pointText.setTextColor(context.getResources().getColor(R.color.colorRed3));
                    holder.pointText.setText(String.format(context.getString(R.string.minus_bill_point), AppUtils.formatNumber(Math.abs(item.getPoint()))));
                } else {
                    holder.pointText.setTextColor(context.getResources().getColor(R.color.colorPrimary2));
                    holder.pointText.setText(String.format(context.getString(R.string.plus_bill_point), AppUtils.formatNumber(item.getPoint())));
                }
            }

            // When the formatted date is null or empty the time view is cleared.
            if (!AppUtils.isNullOrEmpty(AppUtils.formatDate(item.getDate(), "dd/MM/yyyy HH:mm"))) {
                holder.timeText.setText(AppUtils.formatDate(item.getDate(), "dd/MM/yyyy HH:mm"));
            } else {
                holder.timeText.setText("");
            }
            holder.amountText.setText(AppUtils.formatAmount(item.getAmount(), ""));

            if (!AppUtils.isNullOrEmpty(item.getShopName())) {
                holder.nameText.setText(item.getShopName());
            } else {
                holder.nameText.setText("");
            }

            if (!AppUtils.isNullOrEmpty(item.getShopAddress())) {
                holder.addressText.setText(item.getShopAddress());
            } else {
                holder.addressText.setText("");
            }

            // Unread rows get the unread selector; read rows must set the white one back so a
            // reused holder loses the unread look.
            if (!item.isRead()) {
                holder.itemView.setBackgroundResource(R.drawable.selector_view_unread);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.selector_view_white);
            }
            // Reapplies the cancel label together with red, since the earlier cancelled branch
            // sets only text and would otherwise keep a reused holder's color.
            if (item.getPaymentStatus() == PaymentStatus.CANCELLED.getValue()) {
                holder.pointText.setText(context.getString(R.string.label_cancel));
                holder.pointText.setTextColor(context.getResources().getColor(R.color.colorRed3));
            }
            // The listener captures this item and holder, so a click acts on whatever item was
            // last bound to the holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listener != null) {
                            listener.openBillDetail(item.getRefId());
                            // Updates the in-memory item so a later rebind shows it read before
                            // the stored flag is reloaded.
                            item.setRead(true);
                            holder.itemView.setBackgroundResource(R.drawable.selector_view_white);
                            holder.timeText.setTextColor(context.getResources().getColor(R.color.colorTextMain));
                            // Persists the read flag by reference id so a fresh query from storage
                            // returns it as read.
                            RealmDataManager.getInstance().markBillAsRead(item.getRefId());
                        }
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Caches the five row views, looked up once per holder instead of on every bind.
     */
    protected class BillViewHolder extends RecyclerView.ViewHolder {

        private final TextView timeText;
        final TextView amountText;
        final TextView nameText;
        final TextView pointText;
        final TextView addressText;

        BillViewHolder(View itemView) {
            super(itemView);
            this.timeText = itemView.findViewById(R.id.tvTime);
            this.amountText = itemView.findViewById(R.id.tvAmount);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.pointText = itemView.findViewById(R.id.tvPoint);
            this.addressText = itemView.findViewById(R.id.tvAddress);
        }
    }

}
