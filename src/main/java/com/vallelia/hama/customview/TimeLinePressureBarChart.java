/*
 * initDatas stores the readings and flags and redraws. onDraw then lays out three strips from top
 * to bottom: room for the highest value, the bars, and the hour labels. Each reading's minute maps
 * to an x position across the width and its value to a bar height, and the same mapping places the
 * highest-value label over its bar.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.ItemBean;

import java.util.List;

/**
 * Day of stress readings: one bar per reading at its minute of the day (ItemBean.offTime,
 * 0..1440), as tall as its value (ItemBean.maxValue, 0..100) and coloured by band: above 80 high,
 * above 60 medium, above 30 normal, else relaxed.
 */
public class TimeLinePressureBarChart extends View {

    private static final int MINUTES_OF_DAY = 24 * 60;
    private static final int[] BAND_COLORS = {R.color.pressure_relaxed, R.color.pressure_normal,
            R.color.pressure_medium, R.color.pressure_high};

    private List<ItemBean> items;
    private boolean showTimeLabels;
    private boolean showMaxValue;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeLinePressureBarChart(Context context) {
        this(context, null);
    }

    public TimeLinePressureBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(getResources().getColor(R.color.detail_chart_text));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param showTimeLabels hours 0, 6, 12, 18 and 24 under the bars
     * @param showMaxValue   the highest value above its bar
     */
    public void initDatas(List<ItemBean> items, boolean showTimeLabels, boolean showMaxValue) {
        this.items = items;
        this.showTimeLabels = showTimeLabels;
        this.showMaxValue = showMaxValue;
        invalidate();
    }

    /**
     * The thresholds are strict: 80 is medium and 81 high, 30 relaxed and 31 normal.
     */
    private static int bandOf(int value) {
        return value > 80 ? 3 : value > 60 ? 2 : value > 30 ? 1 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each reserved strip is one and a half text heights tall, and only reserved when its flag
        // is set.
        float labelHeight = showTimeLabels ? textPaint.getTextSize() * 1.5f : 0;
        float top = showMaxValue ? textPaint.getTextSize() * 1.5f : 0;
        float bottom = getHeight() - labelHeight;
        float width = getWidth();
        if (showTimeLabels) {
            for (int hour = 0; hour <= 24; hour += 6) {
                // Clamped one text size in from each edge, so the first and last labels are not
                // cut off; 24 % 24 prints the last label as 00:00.
                float x = Math.max(textPaint.getTextSize(), Math.min(width - textPaint.getTextSize(), hour / 24f * width));
                canvas.drawText(String.format("%02d:00", hour % 24), x, getHeight() - 2, textPaint);
            }
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        // About a quarter hour per bar (96 per day), never under 2 px; a 960 px view gives 10 px
        // bars.
        float barWidth = Math.max(2, width / 96);
        ItemBean highest = items.get(0);
        for (ItemBean item : items) {
            // Using width - barWidth keeps the last minute's bar inside the view: minute 720 on
            // 960 px with 10 px bars starts at 475. Minutes outside 0..1440 are clamped.
            float x = Math.min(MINUTES_OF_DAY, Math.max(0, item.getOffTime())) / (float) MINUTES_OF_DAY * (width - barWidth);
            float h = Math.min(100, Math.max(0, item.getMaxValue())) / 100f * (bottom - top);
            // The colour uses the unclamped value, so a reading above 100 is drawn at full height
            // in the high colour.
            barPaint.setColor(getResources().getColor(BAND_COLORS[bandOf(item.getMaxValue())]));
            canvas.drawRect(x, bottom - h, x + barWidth, bottom, barPaint);
            // The strict > keeps the first of equal maxima.
            if (item.getMaxValue() > highest.getMaxValue()) {
                highest = item;
            }
        }
        if (showMaxValue) {
            float x = Math.min(MINUTES_OF_DAY, Math.max(0, highest.getOffTime())) / (float) MINUTES_OF_DAY * (width - barWidth) + barWidth / 2;
            float h = Math.min(100, highest.getMaxValue()) / 100f * (bottom - top);
            canvas.drawText(String.valueOf(highest.getMaxValue()), x, bottom - h - 2, textPaint);
        }
    }
}
