/*
 * Adds only resetTopView to SwipeRefreshLayout, which turns the refreshing state off so the
 * spinner goes away; the two constructors serve creation from code and from a layout.
 */
package com.vallelia.hama.module.home;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The home timeline's pull-to-sync frame. resetTopView puts the pulled-down top back.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetTopView() {
        setRefreshing(false);
    }
}
