/*
 * Adapts a list for a ListView. getView hands convertView to ViewHolder.get and passes the
 * resulting holder to convert. A subclass overrides convert either by position or by item.
 */
package com.vallelia.hama.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over datas whose rows are layoutId, filled by convert: override
 * convert(ViewHolder, int position) or convert(ViewHolder, T item).
 */
public class LuAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    protected int layoutId;

    public LuAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        // A null list becomes an empty list owned by the adapter. A given list is kept, not
        // copied, so outside changes show after notifyDataSetChanged.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, position);
        return holder.getConverView();
    }

    public void convert(ViewHolder holder, int position) {
        // The position overload looks up the item and calls the item overload, so overriding
        // either one is enough.
        convert(holder, getItem(position));
    }

    public void convert(ViewHolder holder, T item) {
    }

    public List<T> getEntities() {
        return datas;
    }

    /** Replaces the rows with list (which may be datas itself). */
    public void addAllAndClear(List<T> list) {
        // Copying first matters when list is datas itself: otherwise clearing datas would empty
        // the source before addAll reads it. A null list simply clears the rows.
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        datas.clear();
        datas.addAll(copy);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }
}
