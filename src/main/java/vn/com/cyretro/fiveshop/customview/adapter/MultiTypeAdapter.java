package vn.com.cyretro.fiveshop.customview.adapter;

/**
 * RecyclerView adapter that picks the BaseAdapter registered for each item's class
 * (register(Class, BaseAdapter)); the rows are given with setItems and read back with getItems.
 */
public class MultiTypeAdapter extends me.drakeet.multitype.MultiTypeAdapter {
}
