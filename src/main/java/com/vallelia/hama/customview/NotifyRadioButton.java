/*
 * notify sets a flag, and onDraw reads it to paint a dot over the normal radio-button drawing;
 * notify also invalidates, so the change shows at once.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.vallelia.hama.R;

/**
 * Tab button that can show a red dot at its top right, e.g. for an available update.
 */
public class NotifyRadioButton extends RadioButton {

    private boolean hasNotify;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NotifyRadioButton(Context context) {
        this(context, null);
    }

    public NotifyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(getResources().getColor(R.color.notify_dot));
    }

    public void notify(boolean hasNotify) {
        this.hasNotify = hasNotify;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasNotify) {
            // The radius is 4 dp. At density 2 it is 8 px, and the centre sits 16 px from the top
            // at three quarters of the width.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() * 0.75f, radius * 2, radius, dotPaint);
        }
    }
}
