/*
 * position holds the value under the centre line as a float. A drag moves it by the finger's
 * travel, converted from pixels to marks and clamped to minValue..maxValue, and lifting the finger
 * snaps it to the nearest step. onDraw places each step's mark relative to position, skips marks
 * that fall off-screen and labels the centre with the snapped value from getData. initData sets
 * the range and mark spacing and re-clamps position, while setData places position as an offset
 * from the current minimum, so initData has to come first for the offset to use the right minimum.
 */
package com.vallelia.hama.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallelia.hama.R;

/**
 * Horizontal ruler for picking a value between a minimum and a maximum: the marks slide under a
 * fixed middle line as the finger drags, and the value under the line is shown above it with the
 * unit. A mark every step, a longer one every midMark steps, a number every bigMark steps.
 */
public class BaseRulerNewView extends View {

    /**
     * Unit shown, set by the caller: pounds or stones rather than kilograms.
     */
    public boolean isLb;
    /**
     * Read only when isLb is false, so isLb wins if both are set.
     */
    public boolean isWeightSt;

    /**
     * Until initData is called these defaults give a 0..100 ruler with one mark per unit.
     */
    private int maxValue = 100;
    private int minValue;
    private int midMark = 5;
    private int bigMark = 10;
    private int step = 1;
    /**
     * Value under the middle line, fractional while dragging.
     */
    private float position;
    private float lastX;
    /**
     * Pixel distance between neighbouring marks, 10 dp at the screen's density.
     */
    private final float markSpace;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseRulerNewView(Context context) {
        this(context, null);
    }

    public BaseRulerNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markSpace = 10 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * @param units not shown: the unit after the value follows isLb and isWeightSt
     */
    public void initData(String[] units, int maxValue, int minValue, int midMark, int bigMark, int step) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        // Values below 1 become 1, so the modulo tests in onDraw and the division in getData never
        // see zero.
        this.midMark = Math.max(1, midMark);
        this.bigMark = Math.max(1, bigMark);
        this.step = Math.max(1, step);
        // Keeps the current value if it fits the new range; otherwise it moves to the nearer end.
        position = Math.max(minValue, Math.min(maxValue, position));
        invalidate();
    }

    /**
     * @param offset the value minus the minimum given to initData
     */
    public void setData(int offset) {
        // Example: min 30 and offset 45 put the line at 75; offsets past the range stop at
        // maxValue.
        position = Math.max(minValue, Math.min(maxValue, minValue + offset));
        invalidate();
    }

    /**
     * {minimum, value - minimum}: the two add up to the value picked.
     */
    public int[] getData() {
        // Rounds to the nearest step counted from the minimum: with min 30, step 5 and position
        // 42.6, (12.6 / 5) = 2.52 rounds to 3, giving 45.
        int value = minValue + Math.round((position - minValue) / step) * step;
        return new int[]{minValue, value - minValue};
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right lowers the value: pixels moved divided by markSpace is the number
                // of marks passed, each worth one step. For example, with markSpace 30 px and step
                // 1, a 60 px move to the right subtracts 2.
                position -= (event.getX() - lastX) / markSpace * step;
                position = Math.max(minValue, Math.min(maxValue, position));
                lastX = event.getX();
                break;
            default:
                int[] data = getData();
                // Up, cancel and every other action snap position to the step that getData rounds
                // to.
                position = data[0] + data[1];
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float bottom = getHeight();
        float textSize = getHeight() / 5f;
        paint.setColor(getResources().getColor(R.color.ruler_mark));
        paint.setTextSize(textSize * 0.7f);
        for (int value = minValue; value <= maxValue; value += step) {
            // Marks are one markSpace apart per step and measured from the value under the line,
            // so the mark equal to position lands exactly at center.
            float x = center + (value - position) / step * markSpace;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            int index = (value - minValue) / step;
            // Long marks every bigMark steps, medium every midMark, short otherwise; index counts
            // steps from the minimum, so the labelled values are minValue, minValue + bigMark *
            // step and so on.
            float length = index % bigMark == 0 ? bottom / 3 : index % midMark == 0 ? bottom / 4 : bottom / 6;
            canvas.drawLine(x, bottom - length, x, bottom, paint);
            if (index % bigMark == 0) {
                canvas.drawText(String.valueOf(value), x, bottom - length - 4, paint);
            }
        }
        int[] data = getData();
        paint.setColor(getResources().getColor(R.color.ruler_value));
        // The centre line is drawn after the marks so that it lies on top of them.
        canvas.drawLine(center, bottom / 2, center, bottom, paint);
        paint.setTextSize(textSize);
        String unit = getResources().getString(isLb ? R.string.unit_lbs : isWeightSt ? R.string.unit_st : R.string.unit_kg);
        canvas.drawText((data[0] + data[1]) + " " + unit, center, textSize, paint);
    }
}
