/*
 * MultiType calls onCreateViewHolder and onBindViewHolder, and these forward to createViewHolder
 * and bindViewHolder. A binder that implements neither hook fails on first use with an
 * UnsupportedOperationException.
 */
package vn.com.cyretro.fiveshop.customview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds one item class of a MultiTypeAdapter. A subclass overrides either createViewHolder and
 * bindViewHolder or MultiType's own onCreateViewHolder and onBindViewHolder; the former are
 * reached through the latter.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    /**
     * A subclass that overrides this method cuts the forwarding, so its createViewHolder is then
     * never called.
     */
    @Override
    protected VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(VH holder, T item) {
        bindViewHolder(holder, item);
    }

    /**
     * Reached only when the subclass does not override onCreateViewHolder.
     */
    protected VH createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The message uses the runtime class name, so it names the concrete binder that lacks the
        // hook rather than BaseAdapter.
        throw new UnsupportedOperationException(getClass().getName() + " creates no view holder");
    }

    /**
     * Reached only when the subclass does not override onBindViewHolder.
     */
    protected void bindViewHolder(VH holder, T item) {
        throw new UnsupportedOperationException(getClass().getName() + " binds no view holder");
    }
}
