/*
 * onMeasure scales the measured height by scalePre, so changing the scale and requesting a layout
 * is all it takes to fold the view. setScalePre clamps the value and requests a layout, the
 * animators call it frame by frame, and each new animation cancels the running one.
 */
package com.vallelia.hama.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Folding card body: its height is its content's height times the scale (1 = open, 0 = closed),
 * and the animators fold it open or shut.
 */
public class ScaleView extends FrameLayout {

    private float scalePre = 1f;
    private ValueAnimator animator;

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back to fully open, stopping a running fold (a recycled list row).
     */
    public void init() {
        if (animator != null) {
            animator.cancel();
        }
        setScalePre(1f);
    }

    /**
     * The open height follows the measured content, so showing or hiding the map only needs a new
     * layout.
     */
    public void isShowMap(boolean showMap) {
        requestLayout();
    }

    public void setScalePre(float scalePre) {
        // Clamped to 0..1, so an overshooting value such as 2 still gives at most full height.
        this.scalePre = Math.max(0f, Math.min(1f, scalePre));
        requestLayout();
    }

    public void openAnimator() {
        animate(scalePre, 1f);
    }

    public void closeAnimator() {
        animate(scalePre, 0f);
    }

    /**
     * Starts from the current scale, so reversing mid-fold continues from where the fold is
     * instead of jumping. The 300 ms duration stays the same however short the distance.
     */
    private void animate(float from, float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to).setDuration(300);
        animator.addUpdateListener(a -> setScalePre((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured at full size first; only this view's height shrinks. Content 400
        // px tall at scale 0.25 measures 100 px.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * scalePre));
    }
}
