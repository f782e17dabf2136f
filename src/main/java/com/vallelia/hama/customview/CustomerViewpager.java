/*
 * When scrollble is false, both touch hooks return false, so the pager neither intercepts nor
 * handles swipes and touches go to the pages' children. Calls to setCurrentItem are unaffected,
 * and swiping is on by default.
 */
package com.vallelia.hama.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; setCurrentItem still changes pages.
 */
public class CustomerViewpager extends ViewPager {

    private boolean scrollble = true;

    public CustomerViewpager(Context context) {
        super(context);
    }

    public CustomerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: super is not called at all while swiping is off.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
