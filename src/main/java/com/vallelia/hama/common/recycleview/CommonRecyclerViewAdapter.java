/*
 * Fixes the row layout for MultiItemTypeAdapterForRV: every viewType inflates layoutId, and
 * subclasses only implement convert.
 */
package com.vallelia.hama.common.recycleview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter with one row layout.
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiItemTypeAdapterForRV<T> {
    private final int layoutId;

    public CommonRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layoutId;
    }

    /** Replaces the rows with datas (which may be the adapter's own list). */
    public void setData(List<T> datas) {
        // The copy is made before clearing because datas may be mDatas itself; clearing first
        // would empty the source too. A null datas leaves no rows.
        List<T> copy = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }
}
