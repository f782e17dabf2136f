/*
 * Draws one rounded bar from the left edge whose length is value / max of the view width, capped
 * at the full width. The colour is read from the layout attribute once at construction, and
 * setData stores both numbers and redraws.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.hama.R;

/**
 * Horizontal bar for minutes spent in one heart-rate zone: as long as value / max of the width, in
 * app:rectColor.
 */
public class BurningRectView extends View {

    private int value;
    private int max;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BurningRectView(Context context) {
        this(context, null);
    }

    public BurningRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BurningRectView);
        paint.setColor(a.getColor(R.styleable.BurningRectView_rectColor, getResources().getColor(R.color.detail_chart_series1)));
        // The colour has been read before the TypedArray is recycled.
        a.recycle();
    }

    public void setData(int value, int max) {
        this.value = value;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A max or value of zero or less draws nothing.
        if (max <= 0 || value <= 0) {
            return;
        }
        float radius = getHeight() / 2f;
        // The length is at least the height so the round caps form a full pill; for example, width
        // 300, value 30 and max 120 give 75 px.
        rect.set(0, 0, Math.max(2 * radius, getWidth() * Math.min(1f, (float) value / max)), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
