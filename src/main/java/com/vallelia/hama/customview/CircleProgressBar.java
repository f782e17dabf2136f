/*
 * Draws a full ring in the track colour, then an arc of progress * 3.6 degrees in the value colour
 * starting at the top, inside the largest centred square. setProgress clamps the value to 0..100
 * and redraws.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.hama.R;

/**
 * Ring with an arc from the top, clockwise, for progress 0..100.
 */
public class CircleProgressBar extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the stroke, which is centred on the oval's edge, stays
        // inside the view.
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        // Centres the square: a 200 x 100 view gets a 100-pixel square shifted 50 pixels right.
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setColor(getResources().getColor(R.color.progress_track));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.progress_value));
        // -90 degrees is the top; progress 25 sweeps 90 degrees clockwise, ending at the right.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
