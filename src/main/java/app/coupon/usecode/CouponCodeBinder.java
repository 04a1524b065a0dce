/*
 * Binds each coupon code row of a multi-type list, shown either as a collapsed header or as an
 * expanded panel with a generated code image. Each row keeps its state in CouponCodeItem.selected,
 * and selectedPosition records which position was last bound as selected. The click handler reads
 * that position to collapse the old row before expanding the tapped one, while a tap on the
 * already expanded row calls CodeSelectListener.showUseCodeDialog instead. Every tap ends with a
 * full list refresh, and the rebinding pass is what changes the visibility and selectedPosition.
 */
package app.coupon.usecode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class CouponCodeBinder extends BaseAdapter<CouponCodeItem, CouponCodeBinder.CodeViewHolder> {
    private Context context;
    /**
     * Stays 0 until a selected row is bound, and the list's item at that index may not be a code
     * item, hence the instanceof check on click.
     */
    private int selectedPosition = 0;
    private CodeSelectListener listener;

    public CouponCodeBinder(Context context, CodeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected CodeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_coupon_use_code, parent, false);
        return new CodeViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final CodeViewHolder holder, final CouponCodeItem item) {
        try {
            holder.codeText.setText(item.getCouponCode());
            // The same code goes into both the header and the expanded panel, so it reads the same
            // in either state.
            holder.codeLabel.setText(item.getCouponCode());
            if (item.isSelected()) {
                // Recording the position at bind time keeps the click handler in step with the row
                // that is actually expanded after each refresh.
                this.selectedPosition = holder.getLayoutPosition();
                holder.headerView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                AppUtils.generateCodeImage(context, item.getCouponCode(), holder.qrImageView,0);
            } else {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tapping another code expands it; tapping the expanded one opens the dialog
                        if (holder.getLayoutPosition() != selectedPosition) {
                            // Example: with codes at positions 2 to 4 and 2 expanded, tapping 4
                            // clears item 2's flag and sets item 4's, and the refresh then rebinds
                            // 4 as selectedPosition.
                            if (CouponCodeBinder.this.getAdapter().getItems().get(selectedPosition) instanceof CouponCodeItem)
                                ((CouponCodeItem) CouponCodeBinder.this.getAdapter().getItems().get(selectedPosition)).setSelected(false);
                        } else{
                            listener.showUseCodeDialog(item.getCouponCode());
                        }
                        item.setSelected(true);
                        CouponCodeBinder.this.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                       AppUtils.handleException(e);
                    }
                }
            });


        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    static class CodeViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout headerView;

        private LinearLayout contentView;

        private ImageView qrImageView;

        private TextView codeText;

        private TextView codeLabel;

        public CodeViewHolder(View itemView) {
            super(itemView);
            this.headerView = itemView.findViewById(R.id.viewHeader);
            this.contentView = itemView.findViewById(R.id.viewContent);
            this.qrImageView = itemView.findViewById(R.id.ivGenCode);
            this.codeText = itemView.findViewById(R.id.tvItemCouponCode);
            this.codeLabel = itemView.findViewById(R.id.tvCode);
        }

    }
}
