/*
 * A slide-to-unlock control: a handle bitmap is dragged across a track bitmap, and the covered
 * part of an under-layer bitmap is revealed behind it. The constructor turns three attribute
 * drawables into bitmaps and widens the two backgrounds by 1.5, which fixes both the measured size
 * and the drag range from 0 to the track width minus the handle width. onTouchEvent follows only
 * drags that start on the handle and moves x. It calls SlideUnLockListener.unLock once per gesture
 * when the handle reaches the end. Releasing short of the end snaps the handle back, and reset
 * does the same from code.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.hama.R;

/**
 * 滑动解锁的自定义控件
 */

public class SlideUnLockView extends LinearLayout {
    private Drawable slideDrawable;
    private Drawable slideBgDrawable;
    private Drawable slideUnderBgDrawable;
    private Paint textPaint;
    private int textNormalColor;
    private int textGradientColor;
    private float textSize;
    private String text;
    /**
     * Offset from the touch X to the handle's left edge; half the handle width keeps the finger
     * centred on the handle.
     */
    private float startX;
    private float startY;
    //是否已滑到终点
    private boolean isLock = false;
    //是否有效点击
    private boolean startLocationEffective = false;
    private SlideUnLockListener listener;
    private Bitmap slideBitmap;
    private int slideMinWidth;
    private int slideMaxWidth;
    /**
     * Current left edge of the handle in pixels, kept between slideMinWidth and slideMaxWidth
     * while dragging.
     */
    private float x;
    private int w;
    private int h;
    private Bitmap slideBgBitmap;
    private Bitmap slideUnderBgBitmap;
    private int slideWidth;

    public SlideUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideUnLockView);
        // Indices 0 to 6 follow the styleable's declaration order; the three drawables must be set
        // and must be BitmapDrawables for drawable2Bitmap.
        slideDrawable = typedArray.getDrawable(0);
        slideBgDrawable = typedArray.getDrawable(1);
        slideUnderBgDrawable = typedArray.getDrawable(2);
        textNormalColor = typedArray.getColor(5, Color.TRANSPARENT);
        textGradientColor = typedArray.getColor(4, Color.TRANSPARENT);
        // Falls back to 16 pixels when no size is given.
        textSize = typedArray.getDimension(6, 16);
        text = typedArray.getString(3);
        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);


        slideBitmap = drawable2Bitmap(slideDrawable);
        // The handle keeps its size, while both backgrounds below are stretched to 1.5 times their
        // width.
        slideBitmap = getBitmap(slideBitmap, slideBitmap.getWidth() * 1, slideBitmap.getHeight() * 1);
        slideBgBitmap = drawable2Bitmap(slideBgDrawable);
        slideBgBitmap = getBitmap(slideBgBitmap, (int) (slideBgBitmap.getWidth() * 1.5), slideBgBitmap.getHeight() * 1);
        slideUnderBgBitmap = drawable2Bitmap(slideUnderBgDrawable);
        slideUnderBgBitmap = getBitmap(slideUnderBgBitmap, (int) (slideUnderBgBitmap.getWidth() * 1.5), slideUnderBgBitmap.getHeight() * 1);

        slideMinWidth = 0;
        // Example: a 300-pixel track and an 80-pixel handle give a drag range of 0 to 220.
        slideMaxWidth = slideBgBitmap.getWidth() - slideBitmap.getWidth();
        this.slideWidth = slideBitmap.getWidth();
        startX = slideWidth / 2;
        startY = 0;
        setWillNotDraw(false);

    }

    /**
     * Builds a filtered copy scaled per axis; e.g. 200x50 to 300x50 uses factors 1.5 and 1.
     */
    public Bitmap getBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes the view to the track bitmap, overriding whatever the parent's measure specs
        // allow.
        setMeasuredDimension(slideBgBitmap.getWidth(), slideBgBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (x > 0 && slideUnderBgBitmap != null) {
            // Crops the under-layer from its left edge to the handle's centre, so the revealed
            // area follows the handle; x = 100 with an 80-pixel handle gives a width of 140.
            Bitmap copyBitmap = Bitmap.createBitmap(slideUnderBgBitmap, 0, 0, (int) (x + slideBitmap.getWidth() / 2.0F), slideUnderBgBitmap.getHeight());
            canvas.drawBitmap(copyBitmap, startY, startY, textPaint);

        }
        canvas.drawBitmap(slideBitmap, x, startY, textPaint);
    }

    //文本绘制在中间
    private float getTextHeight() {
        return slideBitmap.getHeight() - (slideBitmap.getHeight() - ViewUtil.getTextRectHeight(textPaint, text)) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 手指放在图片上
                // A press counts only within the handle's resting span, 0 to the handle width from
                // the view's left edge; a press elsewhere leaves later moves ignored.
                if (event.getX() >= slideMinWidth && event.getX() <= slideWidth) {
                    isLock = false;
                    //有效点击
                    startLocationEffective = true;
                } else {
                    //无效点击，不属于图片范围
                    startLocationEffective = false;
                }
                break;
            case (MotionEvent.ACTION_UP): //当手指抬起
                // A release short of the end snaps the handle back to 0; once the end is reached
                // the handle stays there until reset.
                if (x < slideMaxWidth)
                    x = 0;
                break;
            case (MotionEvent.ACTION_MOVE):// 手指滑动
                if (startLocationEffective) {
                    x = event.getX() - startX;
                    if (x <= slideMinWidth) {
                        x = slideMinWidth;
                    }
                    // The listener is notified only on the first move event that reaches the end
                    // in a gesture.
                    if (x >= slideMaxWidth) {
                        x = slideMaxWidth;
                        if (!isLock && listener != null)
                            listener.unLock();
                        isLock = true;
                    }

                }
                break;
        }

        // Every event redraws, and returning true keeps the rest of the gesture coming to this
        // view.
        postInvalidate();
        return true;
    }

    //恢复默认的位置
    public void reset() {
        // isLock is left as is here; it is cleared by the next valid press on the handle.
        x = slideMinWidth;
        postInvalidate();
    }

    /**
     * Horizontal gradient from the normal to the gradient text color across the view's width,
     * clamped beyond both ends.
     */
    private Shader getShader() {
        float x1 = 0.0f;
        return new LinearGradient(x1, 0.0f, w, 0.0f, new int[]{textNormalColor, textGradientColor}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
    }

    //将Drawable转化为Bitmap
    private Bitmap drawable2Bitmap(Drawable drawable) {
        // A drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public void setSlideUnLockListener(SlideUnLockListener listener) {
        this.listener = listener;
    }

    /**
     * Callback fired by onTouchEvent when the handle first reaches the end of the track in a
     * gesture.
     */
    public interface SlideUnLockListener {
        public void unLock();
    }

}
