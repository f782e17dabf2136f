/*
 * A text view that reports a press on its left or right compound drawable to a listener. On each
 * ACTION_DOWN it compares the touch's raw x with each drawable's edge area and calls the matching
 * listener. It then passes the event to the normal text view handling, so ordinary clicks still
 * work.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawableTextView extends AppCompatTextView {
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            if (onDrawableLeftListener != null) {
                // Index 0 is the left drawable and 2 the right. The hit area spans the total left
                // padding plus the drawable's width.
                Drawable drawable = getCompoundDrawables()[0];
                // The raw x is a screen coordinate, while getLeft() and getRight() are relative to
                // the parent. The area therefore lines up with the drawable when the parent starts
                // at screen x 0.
                if (drawable != null && event.getRawX() <= (getLeft() + getTotalPaddingLeft() + drawable.getBounds().width())) {
                    onDrawableLeftListener.onDrawableLeftClick();
                }
            }

            // Checked independently of the left test, so one press fires both listeners when the
            // two areas overlap.
            if (onDrawableRightListener != null) {
                Drawable drawable = getCompoundDrawables()[2];
                if (drawable != null && event.getRawX() >= (getRight() - getTotalPaddingRight() - drawable.getBounds().width())) {
                    onDrawableRightListener.onDrawableRightClick();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private OnDrawableLeftListener onDrawableLeftListener;

    public void setOnDrawableLeftListener(OnDrawableLeftListener onDrawableLeftListener) {
        this.onDrawableLeftListener = onDrawableLeftListener;
    }

    public interface OnDrawableLeftListener {
        public void onDrawableLeftClick();
    }


    private OnDrawableRightListener onDrawableRightListener;

    public void setOnDrawableRightListener(OnDrawableRightListener onDrawableRightListener) {
        this.onDrawableRightListener = onDrawableRightListener;
    }

    public interface OnDrawableRightListener {
        public void onDrawableRightClick();
    }
}
