/*
 * Implemented by whoever holds the helper, which can pass the holder on to
 * DefaultItemTouchHelper.onStartDrag.
 */
package com.vallelia.hama.customview.recycle;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a row, e.g. when its drag handle is touched.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
