/*
 * List adapter that inflates the item_space layout for each SpaceItem row. The rows carry no data,
 * so binding does nothing.
 */
package app.decor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;

public class SpaceAdapter extends BaseAdapter<SpaceItem, SpaceAdapter.SpaceViewHolder> {
    
    
    @Override
    protected SpaceViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_space, parent, false);
        return new SpaceViewHolder(view);
    }
    
    /**
     * Empty because SpaceItem has no fields to show, so every space row looks the same.
     */
    @Override
    protected void onBindViewHolder(SpaceViewHolder holder, SpaceItem items) {
    
    }
    
    public class SpaceViewHolder extends RecyclerView.ViewHolder {
    
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
