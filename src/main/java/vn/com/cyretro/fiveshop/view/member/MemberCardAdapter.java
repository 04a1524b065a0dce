/*
 * Binds one member card row inside a multi-type list. createViewHolder inflates the row layout,
 * and the view holder looks up its child views once. bindViewHolder then fills in the shop name,
 * card name, points, background colour and a barcode from the MemberCardItem. The barcode uses the
 * card number, or the signed-in user's membership code when the card has none. A tap passes the
 * row's MemberCard to the OnMemberCardClickListener given at construction, and errors while
 * binding or clicking go to AppUtils.handleException instead of propagating.
 */
package vn.com.cyretro.fiveshop.view.member;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MemberCardAdapter extends BaseAdapter<MemberCardItem, MemberCardAdapter.MemberCardViewHolder> {
    /**
     * Supplies the resources for the fallback colour and the context for barcode drawing, for as
     * long as the adapter lives.
     */
    private Context context;
    private OnMemberCardClickListener listener;

    public MemberCardAdapter(Context context, OnMemberCardClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected MemberCardViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new MemberCardViewHolder(layoutInflater.inflate(R.layout.item_member_card, viewGroup, false));
    }

    @Override
    protected void bindViewHolder(MemberCardViewHolder memberCardViewHolder, final MemberCardItem item) {
        try {
            // Both views are set visible on every bind, so a recycled holder never keeps a
            // visibility left over from an earlier row.
            memberCardViewHolder.logoContainer.setVisibility(View.VISIBLE);
            memberCardViewHolder.divider.setVisibility(View.VISIBLE);

            memberCardViewHolder.shopNameText.setText(item.getShopName());
            memberCardViewHolder.contentText.setText(item.getCardName());
            // String.valueOf turns the long into text: 1250 points show as "1250".
            memberCardViewHolder.pointsText.setText(String.valueOf(item.getPoints()));

            // An empty colour, or one Color.parseColor cannot parse, falls back to colorPrimary, so
            // the barcode and click setup below still run for this row.
            if (AppUtils.isNullOrEmpty(item.getColor())) {
                memberCardViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                try {
                    memberCardViewHolder.cardView.setCardBackgroundColor(Color.parseColor(item.getColor()));
                } catch (IllegalArgumentException e) {
                    memberCardViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }

            String cardNo = item.getCardNo();
            // A null or empty card number falls back to the user's membership code, which is then
            // used for both the barcode image and the text below it.
            if (AppUtils.isNullOrEmpty(cardNo)) {
                cardNo = UserInfo.getUserInfo().getMembershipCode();
            }
            AppUtils.displayBarcode(context, cardNo, memberCardViewHolder.barcodeImage, 0);

            memberCardViewHolder.barcodeText.setText(cardNo);
            // A new listener is set on each bind and captures this row's item, so a recycled view
            // always reports the card it currently shows; with a null listener a tap does nothing.
            memberCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (listener != null) {
                            listener.onMemberCardClick(item.getMemberCard());
                        }
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            // Steps that ran before a failure stay applied, so the row can be left partly bound;
            // the exception goes to handleException rather than stopping the list.
            AppUtils.handleException(e);
        }
    }

    protected class MemberCardViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private TextView shopNameText;
        private TextView contentText;
        private TextView pointsText;
        private CardView cardView;
        private TextView barcodeText;
        private ImageView barcodeImage;
        private RelativeLayout logoContainer;

        /**
         * Each child view is found once when the holder is created, so binding only has to set
         * values.
         */
        public MemberCardViewHolder(View itemView) {
            super(itemView);
            shopNameText = itemView.findViewById(R.id.tv_name_shop);
            contentText = itemView.findViewById(R.id.tv_content_card);
            pointsText = itemView.findViewById(R.id.tv_points);
            cardView = itemView.findViewById(R.id.view_card);
            barcodeText = itemView.findViewById(R.id.tvBarCode);
            barcodeImage = itemView.findViewById(R.id.iv_barcode);
            logoContainer = itemView.findViewById(R.id.rlLogoContainer);
            divider = itemView.findViewById(R.id.view);
        }
    }
}
