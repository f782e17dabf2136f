/*
 * Implements a hold-to-confirm control that draws a centred icon and a ring arc whose sweep, in
 * degrees from the top, equals progress. While the control is pressed, a Timer thread increments
 * progress every 5 ms and calls postInvalidate. At 360 it posts lockSuccess to the UI thread and
 * stops the timer. On release or cancel, the ring is reset or animated back to 0 by ObjectAnimator
 * through setProgress, and detaching stops the timer.
 */
package com.vallelia.hama.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.hama.R;

import java.util.Timer;
import java.util.TimerTask;

public class UnlockView extends View {

    private int mRingColor;
    private float mStrokeWidth;
    private Paint mPaint;
    private Bitmap unLockBitmap;
    private Drawable unLockDrawable;
    /**
     * Sweep in degrees, from 0 to 360. It is written by the Timer thread, by the touch handler and
     * by the animators.
     */
    private int progress;
    private Timer timer;
    private long duration;

    private int mYCenter;
    private int mXCenter;
    private ObjectAnimator cancelAnimator;
    private ObjectAnimator progressAnimator;

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.UnlockView);
        // Attribute 2 is the icon, 0 the ring colour and 1 the stroke width, which defaults to 10
        // px. The cast below requires the icon to be a BitmapDrawable.
        unLockDrawable = mTypedArray.getDrawable(2);
        mRingColor = mTypedArray.getColor(0, 0);
        mStrokeWidth = mTypedArray.getDimension(1, 10);
        mTypedArray.recycle();


        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        unLockBitmap = ((BitmapDrawable) unLockDrawable).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;

        if (unLockBitmap != null) {
            canvas.drawBitmap(unLockBitmap, mXCenter - unLockBitmap.getWidth() / 2, mYCenter - unLockBitmap.getHeight() / 2, mPaint);
        }

        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);

        // The arc is inset by half the stroke width so the stroke stays within the view. A start
        // angle of -90 is the top, and the sweep runs clockwise.
        if (progress >= 0) {
            RectF rectF = new RectF();
            rectF.left = mStrokeWidth / 2;
            rectF.top = mStrokeWidth / 2;
            rectF.right = getWidth() - mStrokeWidth / 2;
            rectF.bottom = getHeight() - mStrokeWidth / 2;
            canvas.drawArc(rectF, -90, progress, false, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Running return animations are cancelled so they do not overwrite progress while
                // the timer is counting up.
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                }
                if (cancelAnimator != null) {
                    cancelAnimator.cancel();
                }
                createTimer();
                // Going from 0 to 360 at one degree per 5 ms takes about 1.8 s of holding.
                if (progress <= 360) {
                    // advance the ring by one degree every 5 ms while held
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            progress++;

                            postInvalidate();

                            if (lister != null) {
                                if (progress == 360) {
                                    progress = 360;

                                    // post moves the callback from the Timer thread onto the UI
                                    // thread.
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            lister.lockSuccess();
                                        }
                                    });

                                    closeTimer();
                                }
                            }
                        }
                    }, 0, 5);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                closeTimer();
                // A completed ring is cleared at once, with no animation.
                if (progress == 360) {
                    progress = 0;
                    postInvalidate();
                } else if (progress < 120) {
                    duration = 600 + (120 - progress) * (long) 5;
                    // The name "progress" must match setProgress, which ObjectAnimator looks up by
                    // reflection.
                    progressAnimator = ObjectAnimator.ofInt(this, "progress", new int[]{progress, 120, 0}).setDuration(duration);
                    progressAnimator.setInterpolator(new LinearInterpolator());
                    progressAnimator.start();
                } else {
                    // Example: progress 200 gives 1000 ms back to 0, using the default
                    // interpolator.
                    duration = progress * (long) 5;
                    cancelAnimator = ObjectAnimator.ofInt(this, "progress", new int[]{progress, 0}).setDuration(duration);
                    cancelAnimator.start();
                }

                break;
        }
        // Returning true keeps the UP and CANCEL events of this gesture coming to this view.
        return true;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        // Stops the ticks so they do not go on updating progress after the view leaves the window.
        closeTimer();
    }

    private UnLockListener lister;

    public void setUnLockListener(UnLockListener lister) {
        this.lister = lister;
    }

    public interface UnLockListener {
        void lockSuccess();
    }

    /**
     * An existing timer is reused. closeTimer cancels the timer and sets the field to null because
     * a cancelled java.util.Timer cannot schedule again, so the next press creates a new one.
     */
    private void createTimer() {
        if (timer == null) {
            timer = new Timer();
        }

    }

    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
