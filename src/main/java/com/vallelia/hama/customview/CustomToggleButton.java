/*
 * A click flips isSwitchOn through setSwitchState, which redraws, and then tells the listener the
 * new state; setSwitchState called from code redraws without telling anyone. Its default size is
 * 48 x 28 dp unless the layout sets one. The track fills the view with fully rounded ends, and the
 * white thumb sits at the left end when off and the right end when on.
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
 * On/off switch drawn as a rounded track with a round thumb. A tap flips it and tells the
 * OnSwitchListener; setSwitchState changes it without telling.
 */
public class CustomToggleButton extends View implements View.OnClickListener {

    private boolean isSwitchOn;
    private OnSwitchListener onSwitchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSwitchState(boolean isSwitchOn) {
        this.isSwitchOn = isSwitchOn;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    public void onClick(View v) {
        // The state changes before the listener runs, so the listener receives the new value.
        setSwitchState(!isSwitchOn);
        if (onSwitchListener != null) {
            // A null listener is skipped.
            onSwitchListener.onSwitched(isSwitchOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses 48 x 28 dp when the parent allows it, otherwise the exact or smaller
        // size the spec imposes.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(getResources().getColor(isSwitchOn ? R.color.toggle_on : R.color.toggle_off));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xffffffff);
        // The thumb's centre is one radius in from either end, so it sits inside the track's round
        // cap.
        float cx = isSwitchOn ? getWidth() - radius : radius;
        // The thumb radius is 40% of the height, leaving a margin of a tenth of the height; h 28
        // gives 14 - 2.8 = 11.2.
        canvas.drawCircle(cx, radius, radius - h / 10, paint);
    }

    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }
}
