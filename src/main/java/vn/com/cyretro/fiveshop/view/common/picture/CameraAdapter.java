/*
 * Binds the single camera tile of the picture grid by inflating its layout and wiring a click that
 * calls the CameraListener given at construction. The tile shows no item data, so binding does
 * nothing and all the work happens in the click handler. Exceptions thrown there go to the app's
 * shared handler.
 */
package vn.com.cyretro.fiveshop.view.common.picture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class CameraAdapter extends BaseAdapter<CameraItem, CameraAdapter.CameraViewHolder> {
    /**
     * May be null, in which case clicks on the camera tile do nothing.
     */
    private CameraListener listener;

    public CameraAdapter(CameraListener listener) {
        this.listener = listener;
    }

    @Override
    protected CameraViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CameraViewHolder(inflater.inflate(R.layout.item_take_picture, parent, false));
    }

    /**
     * Left empty because a CameraItem has no fields to display.
     */
    @Override
    protected void onBindViewHolder(CameraViewHolder holder, CameraItem item) {

    }

    protected class CameraViewHolder extends RecyclerView.ViewHolder {
        CameraViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listener != null) {
                            listener.openCamera();
                        }
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }
            });
        }
    }
}
