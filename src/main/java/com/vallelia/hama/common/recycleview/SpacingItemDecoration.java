/*
 * Computes each cell's offsets from its adapter position: the column is position % spanCount, and
 * the left and right gaps are split so every column keeps the same width. Top spacing goes on the
 * first row or on later rows, depending on includeEdge.
 */
package com.vallelia.hama.common.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of spacing px between the cells of a grid of spanCount columns, and around it when
 * includeEdge.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;
    private final boolean includeEdge;

    public SpacingItemDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // e.g. spacing 30 and 3 columns give columns 0, 1, 2 left/right offsets of 30/10,
            // 20/20 and 10/30. Each column loses 40 px, and every gap, edges included, is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // e.g. spacing 30 and 3 columns give 0/20, 10/10 and 20/0. Each column loses 20 px,
            // with 30 between cells and none at the edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
