/*
 * Supplies ItemTouchHelper with allowed directions and two on/off switches, and turns its move and
 * swipe events into adapter positions for the listener. Both switches start false, so no row can
 * be long-press dragged or swiped until setDragEnable or setSwipeEnable is called.
 * getMovementFlags always allows vertical drags and horizontal swipes, so the switches alone
 * decide what happens.
 */
package com.vallelia.hama.customview.recycle;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets rows be dragged up and down and swiped sideways, each only while enabled, and hands the
 * moves and swipes to the adapter's OnItemTouchCallbackListener.
 */
public class DefaultItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final OnItemTouchCallbackListener listener;
    private boolean dragEnable;
    private boolean swipeEnable;

    public DefaultItemTouchHelperCallback(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /**
     * When this is false, a drag can still begin through startDrag, as
     * DefaultItemTouchHelper.onStartDrag does.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's answer tells ItemTouchHelper whether the move happened. Returning false
        // leaves the row where it was.
        return listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored, so left and right swipes are handled alike.
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    /**
     * Implemented by an adapter whose rows can be moved or swiped away.
     */
    public interface OnItemTouchCallbackListener {
        /**
         * @return whether the row was moved from srcPosition to targetPosition
         */
        boolean onMove(int srcPosition, int targetPosition);

        void onSwiped(int adapterPosition);
    }
}
