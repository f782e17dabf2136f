/*
 * ListView that declines to intercept a downward drag starting at the top of the list while a view
 * registered through setVisibleView is not above its parent's top. In all other cases it falls
 * back to ListView's normal interception.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class LuListView extends ListView {

    private int mTouchSlop;
    private View share_btn;
    private int lastY = 0;

    public LuListView(Context context) {
        super(context);
        init();
    }

    public LuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * This must be called before any move event arrives, because onInterceptTouchEvent reads this
     * view's top.
     */
    public void setVisibleView(View share_btn) {
        this.share_btn = share_btn;
    }

    /**
     * 重写onInterceptTouchEvent
     *
     * 根据不同的触摸事件，做不同的处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // lastY is set only on ACTION_DOWN, so dY is the total drag since the press. With
                // an 8-px slop, a press at y=100 moved to y=110 gives 10 and stops interception.
                int dY = (int) ev.getY() - lastY;
                int top = share_btn.getTop();
                if (dY > mTouchSlop && this.getFirstVisiblePosition() == 0
                        && top >= 0) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
