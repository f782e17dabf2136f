/*
 * Binds each sport to a row with an icon, a name, a check box and a drag handle. It works over the
 * caller's list, which it reorders and shrinks in place. Checking goes through toggle, which keeps
 * the checked count between min and max and tells the listener when a tap is refused. Dragging
 * starts from the handle through OnStartDragListener; the touch helper then calls onMove and
 * onSwiped, which move or remove entries in datas.
 */
package com.vallelia.hama.common.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.recycle.DefaultItemTouchHelperCallback;
import com.vallelia.hama.customview.recycle.OnStartDragListener;
import com.vallelia.hama.module.device.more.SportModelData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sport modes shown on the watch: each row can be checked (between min and max checked) and
 * dragged by its handle to change the order.
 */
public class SportSortDragAdapter extends RecyclerView.Adapter<SportSortDragAdapter.Holder>
        implements DefaultItemTouchHelperCallback.OnItemTouchCallbackListener {

    public interface OnCheckedLimitedListener {
        void onCheckedCountMax();

        void onCheckedCountMin();
    }

    private final List<SportModelData> datas;
    private final int max;
    private final int min;
    private final OnStartDragListener dragListener;
    private OnCheckedLimitedListener checkedListener;

    public SportSortDragAdapter(List<SportModelData> datas, int max, int min, OnStartDragListener dragListener) {
        // The caller's list is used directly, so reordering and removals show in it; null becomes
        // an empty list.
        this.datas = datas == null ? new ArrayList<SportModelData>() : datas;
        this.max = max;
        this.min = min;
        this.dragListener = dragListener;
    }

    public void setOnCheckedCountListener(OnCheckedLimitedListener listener) {
        this.checkedListener = listener;
    }

    /** The checked sports in the current order. */
    public ArrayList<SportModelData> getSelectedList() {
        // Order follows datas, so after drags it matches the order on screen.
        ArrayList<SportModelData> list = new ArrayList<>();
        for (SportModelData data : datas) {
            if (data.isChecked()) {
                list.add(data);
            }
        }
        return list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_sort_drag, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SportModelData data = datas.get(position);
        holder.icon.setImageResource(data.getSmallImageId());
        holder.name.setText(data.getName());
        holder.check.setChecked(data.isChecked());
        // The holder is passed instead of the bound position, so toggle reads the row's current
        // position even after drags.
        holder.check.setOnClickListener(v -> toggle(holder));
        holder.drag.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragListener != null) {
                dragListener.onStartDrag(holder);
            }
            // Returning false leaves the touch unconsumed, so the handle's normal handling still
            // runs after the drag starts.
            return false;
        });
    }

    private void toggle(Holder holder) {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the row is between layouts, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        SportModelData data = datas.get(position);
        int checked = getSelectedList().size();
        // The click has already flipped the box, so a refused tap sets it back. For example, with
        // max 4 and 4 rows checked, tapping an unchecked row leaves it unchecked and calls
        // onCheckedCountMax.
        if (!data.isChecked() && checked >= max) {
            holder.check.setChecked(false);
            if (checkedListener != null) checkedListener.onCheckedCountMax();
            return;
        }
        // Unchecking is refused when the count is at or below min. For example, with min 1 and
        // only this row checked, it stays checked and onCheckedCountMin is called.
        if (data.isChecked() && checked <= min) {
            holder.check.setChecked(true);
            if (checkedListener != null) checkedListener.onCheckedCountMin();
            return;
        }
        // Only an allowed tap changes the data; the box already shows the new state, so the row is
        // not rebound.
        data.setIsChecked(!data.isChecked());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public boolean onMove(int srcPosition, int targetPosition) {
        if (srcPosition < 0 || targetPosition < 0 || srcPosition >= datas.size() || targetPosition >= datas.size()) {
            return false;
        }
        if (srcPosition < targetPosition) {
            // Adjacent swaps carry the item to its target and shift the rows in between by one.
            // For example, moving position 1 to 3 in A B C D gives A C D B.
            for (int i = srcPosition; i < targetPosition; i++) Collections.swap(datas, i, i + 1);
        } else {
            for (int i = srcPosition; i > targetPosition; i--) Collections.swap(datas, i, i - 1);
        }
        notifyItemMoved(srcPosition, targetPosition);
        return true;
    }

    @Override
    public void onSwiped(int adapterPosition) {
        if (adapterPosition >= 0 && adapterPosition < datas.size()) {
            // The entry also leaves the caller's list, since datas is that list.
            datas.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox check;
        final ImageView drag;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sport_sort_icon);
            name = itemView.findViewById(R.id.sport_sort_name);
            check = itemView.findViewById(R.id.sport_sort_check);
            drag = itemView.findViewById(R.id.sport_sort_drag);
        }
    }
}
