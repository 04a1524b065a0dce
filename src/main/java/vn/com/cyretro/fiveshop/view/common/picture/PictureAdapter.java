/*
 * Binds each gallery image tile of the picture grid. It loads the image at the item's path into
 * the thumbnail and shows the check mark when the item is selected. Each view holder remembers the
 * item it last bound, because its click handler needs that item. A click flips the item's selected
 * flag in place, then passes the same item to the PictureSelectListener, which decides what the
 * new selection means.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class PictureAdapter extends BaseAdapter<PictureItem, PictureAdapter.PictureViewHolder> {
    private PictureSelectListener listener;

    public PictureAdapter(PictureSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected PictureViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PictureViewHolder(inflater.inflate(R.layout.item_select_picture, parent, false));
    }

    @Override
    protected void onBindViewHolder(PictureViewHolder holder, PictureItem item) {
        try {
            ViewUtils.loadLocalImageScaled(holder.imageView, item.getPath());
            ViewUtils.setVisible(holder.checkView, item.isSelected());
            // Stores the bound item so the click handler, created once per holder, acts on
            // whichever item the recycled view shows now.
            holder.setItem(item);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView checkView;
        /**
         * Item last bound to this holder; it is replaced on every bind as views are recycled.
         */
        private PictureItem item;

        PictureViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imgPicture);
            this.checkView = view.findViewById(R.id.imgCheck);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listener != null) {
                            // The flag is flipped before the listener is called, so the listener
                            // reads the new state. With a null listener the flag stays unchanged.
                            getItem().setSelected(!getItem().isSelected());
                            listener.onPictureToggled(getItem());
                        }
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }
            });
        }

        public PictureItem getItem() {
            return item;
        }

        public void setItem(PictureItem item) {
            this.item = item;
        }
    }
}
