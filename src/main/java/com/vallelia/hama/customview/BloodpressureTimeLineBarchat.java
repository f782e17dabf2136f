/*
 * Draws up to seven bars in equal slots across the width. It takes the first seven entries of the
 * list and reverses them, so the list's first entry is the last bar drawn. Each bar spans the
 * systolic to diastolic heights on a clamped 40..200 mmHg scale, below a band kept for the labels.
 * setData only stores the list reference and redraws.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.BloodDataBean;

import java.util.List;

/**
 * The latest blood pressure readings (newest first in the list, drawn oldest on the left): a bar
 * from diastolic to systolic on a 40..200 mmHg scale, red from 140 systolic or 90 diastolic, the
 * systolic value above it.
 */
public class BloodpressureTimeLineBarchat extends View {

    private static final int MAX_BARS = 7;
    private static final int MIN_MMHG = 40;
    private static final int MAX_MMHG = 200;

    private List<BloodDataBean> datas;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public BloodpressureTimeLineBarchat(Context context) {
        this(context, null);
    }

    public BloodpressureTimeLineBarchat(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(getResources().getColor(R.color.detail_chart_text));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<BloodDataBean> datas) {
        this.datas = datas;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int count = Math.min(MAX_BARS, datas.size());
        // Leaves 1.5 text heights above the plot so that a systolic label at 200 mmHg still fits.
        float top = textPaint.getTextSize() * 1.5f;
        float height = getHeight() - top;
        // Slots are always a seventh of the width, so fewer readings leave the right side empty.
        float slot = (float) getWidth() / MAX_BARS;
        float barWidth = slot / 3;
        for (int i = 0; i < count; i++) {
            // count - 1 - i reverses the first count entries: with 3 readings, slot 0 gets
            // datas[2] and slot 2 gets datas[0].
            BloodDataBean data = datas.get(count - 1 - i);
            float x = (i + 0.5f) * slot;
            float ySys = top + height * (1 - fraction(data.systolic));
            float yDia = top + height * (1 - fraction(data.diastolic));
            // The bottom is at least one bar width below the top, so a reading whose diastolic is
            // at or above its systolic still shows a short bar.
            bar.set(x - barWidth / 2, ySys, x + barWidth / 2, Math.max(yDia, ySys + barWidth));
            // Either value reaching its threshold colours the whole bar as high.
            boolean high = data.systolic >= 140 || data.diastolic >= 90;
            barPaint.setColor(getResources().getColor(high ? R.color.pressure_high : R.color.pressure_normal));
            canvas.drawRoundRect(bar, barWidth / 2, barWidth / 2, barPaint);
            canvas.drawText(String.valueOf(data.systolic), x, ySys - 4, textPaint);
        }
    }

    private static float fraction(int mmHg) {
        // Clamped, then scaled: 120 gives (120 - 40) / 160 = 0.5, 250 gives 1 and 30 gives 0.
        return (Math.max(MIN_MMHG, Math.min(MAX_MMHG, mmHg)) - MIN_MMHG) / (float) (MAX_MMHG - MIN_MMHG);
    }
}
