/*
 * List adapter that inflates the item_divider layout for each DividerItem row. The rows carry no
 * data, so binding does nothing.
 */
package app.decor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;

public class DividerAdapter extends BaseAdapter<DividerItem, DividerAdapter.DividerViewHolder> {
    
    @Override
    protected DividerViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_divider, parent, false);
        return new DividerViewHolder(view);
    }
    
    /**
     * Empty because DividerItem has no fields to show, so every divider row looks the same.
     */
    @Override
    protected void onBindViewHolder(DividerViewHolder holder, DividerItem items) {
    
    }
    
    public class DividerViewHolder extends RecyclerView.ViewHolder {
    
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
