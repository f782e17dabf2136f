/*
 * Measures and draws text and dashed lines on a Canvas for the charts. Text size comes either from
 * glyph bounds, the tight box of the actual characters, or from font metrics, the line height
 * whatever the text.
 */
package com.id.app.comm.lib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text measures and drawing helpers of the chart views.
 */
public class ViewUtil {

    private static Rect bounds(Paint paint, String text) {
        Rect rect = new Rect();
        // The bounds are the ink of these exact glyphs, so "a" is shorter than "A". getTextHeight
        // gives a height that lines texts up.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public static float getTextRectWidth(Paint paint, String text) {
        return bounds(paint, text).width();
    }

    public static int getTextRectHeight(Paint paint, String text) {
        return bounds(paint, text).height();
    }

    /** Height of a line of the paint's font, ascent to descent. */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** A dashed horizontal line at y from x to endX, dashes and gaps dash long. */
    public static void drawLine(Canvas canvas, float x, float y, float dash, float endX, Paint paint) {
        // Each step is one dash plus one gap. Dash 5 from 0 to 12 draws 0–5 and 10–12, the last
        // clipped to endX; nothing is drawn when endX is not past x.
        for (float start = x; start < endX; start += dash * 2) {
            canvas.drawLine(start, y, Math.min(start + dash, endX), y, paint);
        }
    }

    /**
     * minutes as hours and minutes ("7 h 30 min"; minutes alone under an hour), numbers at
     * bigSize and units at smallSize, pieces gap apart, placed at x by align on baseline y.
     */
    public static void drawText(Canvas canvas, int minutes, float x, float y, float gap, float bigSize, float smallSize,
                                int color, String hourUnit, String minuteUnit, Paint.Align align) {
        // Numbers sit at even indexes and units at odd ones, which sets their sizes below. 450
        // gives "7", hourUnit, "30", minuteUnit; 60 gives "1", hourUnit, "0", minuteUnit.
        String[] pieces = minutes >= 60
                ? new String[]{String.valueOf(minutes / 60), hourUnit, String.valueOf(minutes % 60), minuteUnit}
                : new String[]{String.valueOf(minutes), minuteUnit};
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Left alignment is used because each piece is placed from a computed left edge; align is
        // applied to the whole measured width instead.
        paint.setTextAlign(Paint.Align.LEFT);
        float width = gap * (pieces.length - 1);
        for (int i = 0; i < pieces.length; i++) {
            paint.setTextSize(i % 2 == 0 ? bigSize : smallSize);
            width += paint.measureText(pieces[i]);
        }
        float left = align == Paint.Align.CENTER ? x - width / 2 : align == Paint.Align.RIGHT ? x - width : x;
        for (int i = 0; i < pieces.length; i++) {
            paint.setTextSize(i % 2 == 0 ? bigSize : smallSize);
            canvas.drawText(pieces[i], left, y, paint);
            left += paint.measureText(pieces[i]) + gap;
        }
    }
}
