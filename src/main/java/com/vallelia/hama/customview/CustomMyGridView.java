/*
 * A GridView that measures to the full height of its content by replacing the height constraint it
 * is given.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView as tall as all its rows, for use inside a ScrollView.
 */
public class CustomMyGridView extends GridView {

    public CustomMyGridView(Context context) {
        super(context);
    }

    public CustomMyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid measure every row instead of stopping at
        // the parent's limit; the shift keeps the size clear of the two top bits that hold the
        // mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
