/*
 * Binds each NotificationItem into an item_notification row: unread items get the unread selector
 * background and read items get the white one. Content is rendered from HTML. The avatar uses the
 * item's drawable when one is present and otherwise loads its URL with a placeholder. A row click
 * passes the item's NotificationData to the listener given at construction, then marks the item
 * read and repaints the row white. The read state is kept on the item itself, so it holds across
 * rebinds.
 */
package vn.com.cyretro.fiveshop.view.notification;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.CustomItemImage;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class NotificationAdapter extends BaseAdapter<NotificationItem, NotificationAdapter.ViewHolder> {
    /**
     * May be null; rows still bind, but clicks then neither notify anyone nor mark anything read.
     */
    private NotificationClickListener  listener;
    public NotificationAdapter(NotificationClickListener listener){
        this.listener = listener;
    }
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_notification, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, NotificationItem item) {
        // Any exception while binding goes to AppUtils.handleException, leaving the row partly
        // bound instead of breaking the list.
        try {
            if (!item.isRead()) {
                holder.itemView.setBackgroundResource(R.drawable.selector_view_unread);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.selector_view_white);
            }

            holder.contentView.setText(Html.fromHtml(item.getContent()));

            holder.timeView.setText(item.getTime());

            holder.iconView.setCircleBackground(item.getCircleBackground());
            holder.iconView.setImageInside(item.getImageInside());

            // A supplied drawable takes priority over the URL; an item built with both shows the
            // drawable and never loads the URL.
            if (item.getImage() != null) {
                holder.avatarView.setImageDrawable(item.getImage());
            } else {
                ViewUtils.loadImageWithPlaceholder(holder.avatarView, item.getImageUrl(), R.drawable.bg_store_image);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if(listener != null){
                            listener.onItemClick(item.getData());
                            // Setting read on the item, not just on the view, keeps the white
                            // background when this row is recycled and bound again.
                            item.setRead(true);
                            holder.itemView.setBackgroundResource(R.drawable.selector_view_white);
                        }

                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }


    /**
     * Holds the four child views, looked up once per inflated row so that binding does not search
     * the hierarchy again.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView,timeView;
        private ImageView avatarView;
        private CustomItemImage iconView;

        ViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_content_notification);
            timeView = view.findViewById(R.id.tv_content_time);
            avatarView = view.findViewById(R.id.iv_avatar);
            iconView = view.findViewById(R.id.icon_item);
        }
    }
}
