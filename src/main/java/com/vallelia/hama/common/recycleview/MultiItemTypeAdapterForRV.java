/*
 * Base adapter over mDatas. onCreateViewHolder inflates the layout from getItemLayoutId and wires
 * the click listeners once per holder. onBindViewHolder passes each item to the subclass's
 * convert, and getItemCount follows mDatas. A non-null list passed in is used as is, so changes
 * made to it show after a notify call.
 */
package com.vallelia.hama.common.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over datas whose row layout comes from getItemLayoutId(viewType); it
 * reports clicks and long clicks on the rows to its OnItemClickListener.
 */
public abstract class MultiItemTypeAdapterForRV<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapterForRV(Context context, List<T> datas) {
        mContext = context;
        // Not copied: the adapter and the caller share this list.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void convert(CommonRecyclerViewHolder holder, T item, int position);

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        final CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, so a row that has
            // moved reports its current index. Clicks while the position is NO_POSITION, such as
            // during removal, are ignored.
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        // With no listener this returns false, so the long press is not consumed.
        view.setOnLongClickListener(v -> onItemClickListener != null
                && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
