/*
 * Binds one transaction history row: four corner texts, a time line and a detail icon. The history
 * type picks the layout. Card grants and changes show card names; point rows show a coloured point
 * amount; invoice and cancelled-invoice rows show the bill amount, shop name and address with the
 * detail icon visible. Tapping an invoice or cancelled-invoice row passes its refId to the hosting
 * BillItemListener, and these are the same rows that show the detail icon.
 */
package vn.com.cyretro.fiveshop.view.member.transactiondetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.view.bill.listbill.BillItemListener;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import app.enums.PointHistoryType;

public class TransactionHistoryAdapter extends BaseAdapter<TransactionHistoryItem, TransactionHistoryAdapter.TransactionHistoryViewHolder> {
    //region Khai báo biến
    private Context context;
    /**
     * Receives openBillDetail when an invoice row is tapped.
     */
    private BillItemListener listener;
    //endregion

    //region Constructor
    public TransactionHistoryAdapter(Context context, BillItemListener listener) {
        // The context supplies the colours and strings used in every bind.
        this.context = context;
        this.listener = listener;
    }
    //endregion

    //region Các phương thức tạo view holder
    @Override
    protected TransactionHistoryViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new TransactionHistoryViewHolder(inflater.inflate(R.layout.item_membership_history, parent, false));
    }
    //endregion

    //region Bindata lên từng item
    @Override
    protected void onBindViewHolder(TransactionHistoryViewHolder holder, final TransactionHistoryItem data) {
        // The time line uses day/month/year with 24-hour hours and minutes, and is set for every
        // type.
        try {
            //nạp ngày lên
            holder.timeText.setText(AppUtils.formatDate(data.getDate(), "dd/MM/yyyy HH:mm"));
            // The raw int type is converted to a PointHistoryType; a type with no case below
            // changes nothing except the time text.
            switch (PointHistoryType.getEnumHistoryType(data.getType())) {
                // Card grant: the new card name goes top left, the add-card label top right and
                // the description under it; the lower left text is blanked so a recycled holder
                // shows no leftover point text.
                case GrantCard:
                    //cấp thẻ
                    //nạp tên kiểu thẻ mới
                    holder.leftTopText.setText(data.getCardName());
                    holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorTextMain));
                    holder.leftBottomText.setText("");
                    holder.rightTopText.setText(context.getString(R.string.label_add_card));
                    holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorTextMain));
                    holder.rightBottomText.setText(data.getDescription());
                    holder.detailImage.setVisibility(View.INVISIBLE);
                    break;
                // Same layout as a grant, except the lower right text joins the old-card label and
                // the description with a line break. Example: an empty old name and description
                // "Upgraded" give "\nUpgraded", with a blank first line; a null description
                // becomes empty through nullToEmpty.
                case ChangeCard:
                    //đổi thẻ
                    //nạp tên kiểu thẻ mới
                    holder.leftTopText.setText(data.getCardName());
                    holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorTextMain));
                    holder.leftBottomText.setText("");
                    holder.rightTopText.setText(context.getString(R.string.label_change_card));
                    holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorTextMain));
                    //tên thẻ cũ
                    String oldCard = AppUtils.isNullOrEmpty(data.getOldCardName()) ? "" : String.format(context.getString(R.string.label_older_card), data.getOldCardName());
                    //mô tả
                    String description = AppUtils.nullToEmpty(data.getDescription());
                    //mô tả full
                    String fullDescription = oldCard + "\n" + description;
                    holder.rightBottomText.setText(fullDescription);
                    holder.detailImage.setVisibility(View.INVISIBLE);
                    break;
                // Point gain: the formatted point goes into the plus template, and both top texts
                // use the primary colour.
                case AddPoint:
                    //Cộng điểm
                    holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.leftTopText.setText(String.format(context.getString(R.string.plus_bill_point_s), AppUtils.formatPoint(data.getPoint())));
                    holder.leftBottomText.setText("");
                    holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.rightTopText.setText(context.getString(R.string.label_add_point));
                    holder.rightBottomText.setText(data.getDescription());
                    holder.detailImage.setVisibility(View.INVISIBLE);
                    break;
                // Point deduction: the absolute value goes into the minus template, so a stored
                // -50 is formatted from 50; both top texts are red.
                case MinusPoint:
                    //Trừ điểm
                    holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorRed3));
                    holder.leftTopText.setText(String.format(context.getString(R.string.minus_bill_point), AppUtils.formatPoint(Math.abs(data.getPoint()))));
                    holder.leftBottomText.setText("");
                    holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorRed3));
                    holder.rightTopText.setText(context.getString(R.string.label_sub_point));
                    holder.rightBottomText.setText(data.getDescription());
                    holder.detailImage.setVisibility(View.INVISIBLE);
                    break;
                // Purchase: the bill amount with zero decimals goes top left, the point change
                // under it coloured by sign, and the shop name and address on the right.
                case SAInvoice:
                    //Dữ liệu mua hàng
                    //Thành tiền
                    holder.leftTopText.setText(AppUtils.formatMoney(data.getAmount(), 0));
                    holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorTextMain));
                    //Điểm
                    //set màu điểm
                    if (data.getPoint() > 0) {
                        // Positive points use the plus template that takes the formatted value.
                        holder.leftBottomText.setTextColor(context.getResources().getColor(R.color.colorPrimary2));
                        holder.leftBottomText.setText(String.format(context.getString(R.string.plus_bill_point_s), AppUtils.formatPoint(data.getPoint())));
                    } else if (data.getPoint() < 0) {
                        //âm
                        holder.leftBottomText.setTextColor(context.getResources().getColor(R.color.colorRed3));
                        // Negative points are formatted from their absolute value inside the minus
                        // template.
                        holder.leftBottomText.setText(String.format(context.getString(R.string.minus_bill_point), AppUtils.formatPoint(Math.abs(data.getPoint()))));
                    } else {
                        // Zero points use a different template, plus_bill_point, in the positive
                        // colour.
                        holder.leftBottomText.setTextColor(context.getResources().getColor(R.color.colorPrimary2));
                        holder.leftBottomText.setText(String.format(context.getString(R.string.plus_bill_point), AppUtils.formatPoint(data.getPoint())));
                    }
                    //địa điểm
                    holder.rightTopText.setText(data.getShopName());
                    holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorTextMain));
                    holder.rightBottomText.setText(data.getShopAddress());
                    // The detail icon is visible only for the two invoice types, the same ones the
                    // click listener acts on.
                    holder.detailImage.setVisibility(View.VISIBLE);
                    break;
                // Cancelled purchase: the same amount and shop fields as an invoice, but the lower
                // left text is the red cancel label instead of points.
                case cancelSAInvoice:
                    //huỷ đơn
                    //Thành tiền
                    holder.leftTopText.setText(AppUtils.formatMoney(data.getAmount(), 0));
                    holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorTextMain));
                    //địa điểm
                    holder.rightTopText.setText(data.getShopName());
                    holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorTextMain));
                    holder.rightBottomText.setText(data.getShopAddress());
                    holder.detailImage.setVisibility(View.VISIBLE);
                    //huỷ, màu chữ đỏ
                    holder.leftBottomText.setText(context.getString(R.string.label_cancel));
                    holder.leftBottomText.setTextColor(context.getResources().getColor(R.color.colorRed3));
                    break;
                default:
                    break;
            }
            // A new listener is set on every bind, replacing the one from the holder's previous
            // row, so a tap always uses this row's data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //nếu loại lịch sử là dữ liệu mua hàng
                    if (data.getType() == PointHistoryType.SAInvoice.getValue() || data.getType() == PointHistoryType.cancelSAInvoice.getValue()) {
                        // Only the two invoice types open bill detail, by comparing the raw type
                        // with the enum values; taps on other rows do nothing.
                        listener.openBillDetail(data.getRefId());
                    }
                }
            });
        } catch (Exception e) {
            // An exception part way through the bind skips the remaining steps, including setting
            // the click listener.
            AppUtils.handleException(e);
        }
    }
    //endregion

    //region viewHolder item
    static class TransactionHistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is created and reused for every bind.
         */
        private TextView timeText;
        private TextView leftTopText;
        private TextView leftBottomText;
        private TextView rightTopText;
        private TextView rightBottomText;
        private ImageView detailImage;

        public TransactionHistoryViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tvTime);
            // tvLeft1 and tvLeft2 are the top and bottom texts on the left; tvRight1 and tvRight2
            // are the same on the right.
            leftTopText = itemView.findViewById(R.id.tvLeft1);
            leftBottomText = itemView.findViewById(R.id.tvLeft2);
            rightTopText = itemView.findViewById(R.id.tvRight1);
            rightBottomText = itemView.findViewById(R.id.tvRight2);
            // Detail icon, toggled between visible and invisible by history type.
            detailImage = itemView.findViewById(R.id.imgDetail);
        }
    }
    //endregion
}
