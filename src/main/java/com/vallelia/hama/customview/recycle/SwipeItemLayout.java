/*
 * Slides a row's content with translationX, kept between minus the menu's width and 0, which
 * uncovers the menu as the content moves left. The nested listener watches all of a RecyclerView's
 * touches. On down it records the row hit and its current slide. On a mostly horizontal move past
 * the touch slop it takes the gesture, then drags that row and snaps it open or shut on release.
 * At most one row is tracked as open, and touching elsewhere closes it and consumes that gesture.
 */
package com.vallelia.hama.customview.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row whose content (its last child) slides left to uncover a menu behind it (its first
 * child, with layout_gravity end). OnSwipeItemTouchListener slides rows from a RecyclerView's
 * touches and closes an open row when another row is touched.
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        // A row with a single child has no menu, so the width is 0 and the content cannot slide.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void slideTo(float x) {
        // Clamps x into the range from -menuWidth to 0. For example, with a 200 px menu, x = -260
        // becomes -200 and x = 30 becomes 0.
        content().setTranslationX(Math.max(-menuWidth(), Math.min(0, x)));
    }

    public void open() {
        slideTo(-menuWidth());
    }

    public void close() {
        slideTo(0);
    }

    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private SwipeItemLayout touched;
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        private float startX;
        private boolean swiping;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    swiping = false;
                    View child = rv.findChildViewUnder(downX, downY);
                    // Rows with only one child have no menu and are not tracked.
                    touched = child instanceof SwipeItemLayout && ((SwipeItemLayout) child).getChildCount() > 1
                            ? (SwipeItemLayout) child : null;
                    // Starting from the current translation lets a drag on an open row continue
                    // from -menuWidth instead of jumping back.
                    startX = touched != null ? touched.content().getTranslationX() : 0;
                    if (opened != null && opened != touched) {
                        // The touch only closes the open row.
                        opened.close();
                        opened = null;
                        touched = null;
                        // Intercepting sends the rest of this gesture to onTouchEvent, which
                        // ignores it because touched is now null.
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Swiping starts only on a row, once the horizontal distance exceeds both the
                    // slop and the vertical distance. With a slop of 16, dx 20 and dy 8 start a
                    // swipe, while dx 20 and dy 25 leave the list to scroll.
                    if (touched != null && !swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        swiping = true;
                    }
                    // Returning true routes the remaining events of the gesture to onTouchEvent.
                    return swiping;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moves by the finger's total offset from the down point. With startX -200 and
                    // the finger 50 px to the right, the content sits at -150.
                    touched.slideTo(startX + e.getX() - downX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps open only past half the menu. With a 200 px menu, -120 opens the row
                    // and -80 closes it.
                    if (touched.content().getTranslationX() < -touched.menuWidth() / 2f) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                    }
                    // Cleared so that events arriving before the next down are ignored.
                    touched = null;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
