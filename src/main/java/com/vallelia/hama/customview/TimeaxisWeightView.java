/*
 * Draws a weight chart on a grid of xlen by ylen lines that is rebuilt whenever the view's size
 * changes. Each onDraw shows the latest and target values in the top rows, a target marker and
 * dashed line, and one point per entry of dataMode.arrayList joined by lines, with a hollow ring
 * on the baseline for a null entry. Point positions are stored in maps while drawing, and
 * onTouchEvent hit-tests a press against them to select a point whose value tooltip is drawn on
 * the next pass. setDatas swaps the data and clears the stored points and the selection.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.TimeLineWeightData;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.util.UnitUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 时间轴范围图
 */
public class TimeaxisWeightView extends View {

    private int height;
    private int width;

    /**
     * Counts of grid lines, not cells. Entry i is drawn at xCoordinates[i + 1], so arrayList can
     * hold at most xlen - 1 entries for i + 1 to stay inside the array.
     */
    private int ylen = 8;
    private int xlen = 9;

    private float xScale;
    private float yScale;
    /**
     * Pixels per weight unit on the vertical axis. It is only reassigned when the maximum value is
     * non-zero, so otherwise it keeps its earlier value, which starts at 0.
     */
    private float lineScale;

    private float bigTextSize;
    private float normalTextSize;
    private int textColor;

    private Paint mPaint;
    /**
     * Kept apart from mPaint so that the STROKE style used for hollow rings does not carry over to
     * the filled points and text.
     */
    private Paint kongPaint;

    private TimeLineWeightData dataMode;

    private float[] xCoordinates;
    private float[] yCoordinates;

    private NinePatchDrawable popup;
    private NinePatchDrawable popupLeft;
    private NinePatchDrawable popupRight;
    private NinePatchDrawable popupCenter;

    /**
     * Maps an entry's index to its on-screen point and value. It is filled during onDraw and read
     * by onTouchEvent and the tooltip. Null entries get no record, and for a map with several keys
     * only the last key's point remains.
     */
    private Map<Integer, MapValue> maps;
    private float touchX;
    private float touchY;
    private boolean isDrawValue;

    /**
     * -1 means no point is selected.
     */
    private int location = -1;
    private float padding = 10;
    private Rect selectRect;
    SupportFunctionInfo functionInfos = BleSdkWrapper.getSupportFunctionInfo();
    String weightUnit = "";
    private int weightUnitInt;

    public TimeaxisWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position: 0 is the large text size, 1 the normal text size and 2
        // the text colour, which defaults to opaque white.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TimeAxisWeightView);
        float def = context.getResources().getDimension(R.dimen.y30);
        float normalpSize = context.getResources().getDimension(R.dimen.y20);
        bigTextSize = array.getDimension(0, def);
        normalTextSize = array.getDimension(1, normalpSize);
        textColor = array.getColor(2, 0xffffffff);

        array.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        kongPaint = new Paint();
        kongPaint.setAntiAlias(true);

        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_right);
        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup);

        selectRect = new Rect();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // onDraw indexes xCoordinates and yCoordinates, so the grid must exist before data is
        // drawn.
        calculation(w, h);
    }

    /**
     * Example: w = 800 and h = 700 give xScale = 800 / 8 = 100 and yScale = 700 / 7 = 100, so
     * xCoordinates runs 0, 100 … 800 and yCoordinates runs 0, 100 … 700.
     */
    private void calculation(int w, int h) {
        xScale = w / (xlen - 1.0f);
        yScale = h / (ylen - 1.0f);

        xCoordinates = new float[xlen];
        for (int i = 0; i < xlen; i++) {
            xCoordinates[i] = i * xScale;
        }

        yCoordinates = new float[ylen];
        for (int i = 0; i < ylen; i++) {
            yCoordinates[i] = i * yScale;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        weightUnitInt = BleSdkWrapper.getWeightUnit();
        if (dataMode != null) {
            weightUnit = dataMode.weightUnit;
            // Each number is right-aligned so it ends 10 px left of its column, and its unit
            // starts 10 px right of it. The baseline sits a tenth of a row above grid row 1.
            float textX = xCoordinates[1] - 10;
            float y2 = yCoordinates[1] - yScale / 10;
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setTextSize(bigTextSize);
            mPaint.setColor(textColor);

            canvas.drawText(StringUtil.format("%.1f", dataMode.lastWeightValue), textX, y2, mPaint);
            textX = xCoordinates[1] + 10;
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(weightUnit, textX, y2, mPaint);

            textX = xCoordinates[xlen - 1 - 1] - 10;
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(StringUtil.format("%.1f", dataMode.targetValue), textX, y2, mPaint);

            textX = xCoordinates[xlen - 1 - 1] + 10;
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(weightUnit, textX, y2, mPaint);

            mPaint.setTextSize(normalTextSize);
            // Alpha is set after setColor, so the captions are drawn slightly faint. They sit
            // below row 1 by the caption's text height plus 20 px.
            mPaint.setAlpha(200);
            mPaint.setTextAlign(Paint.Align.CENTER);
            textX = xCoordinates[1];
            y2 = yCoordinates[1] + ViewUtil.getTextRectHeight(mPaint, dataMode.lastWeightStr) + 20;
            canvas.drawText(dataMode.lastWeightStr, textX, y2, mPaint);
            textX = xCoordinates[xlen - 1 - 1] - 10;
            canvas.drawText(dataMode.targetStr, textX, y2, mPaint);


            mPaint.setTextAlign(Paint.Align.CENTER);

            // top is the largest value. The plot band runs from top2 down to the baseline bottom.
            // Example with yScale 100 and ylen 8: top2 = 233.3, bottom = 633.3 and all = 400, so a
            // maximum of 80 gives lineScale 5, and a value of 60 is drawn at y = 633.3 - 300 =
            // 333.3.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), dataMode.resourceId);
            float top = getMaxValue(dataMode);
            float top2 = yCoordinates[2] + yScale / 3;
            float bottom = yCoordinates[ylen - 1 - 1] + yScale / 3;
            float all = bottom - top2;
            if (top != 0) {
                lineScale = all / top;
            }

            // The marker is centred on column 1 at the target's height. Its label starts at the
            // marker's right edge and is lowered a fifth of a row.
            canvas.drawBitmap(bitmap, xCoordinates[1] - bitmap.getWidth() / 2f, bottom - bitmap.getHeight() / 2f - lineScale * dataMode.targetValue, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(dataMode.targetValue + weightUnit, xCoordinates[1] + bitmap.getWidth() / 2f, bottom - bitmap.getHeight() / 2f - lineScale * dataMode.targetValue + yScale / 5, mPaint);

            // dashed target line
            mPaint.setTextAlign(Paint.Align.CENTER);
            float dstart = xCoordinates[1] + bitmap.getWidth() / 2f;
            float dend = xCoordinates[xlen - 1 - 1];
            // dy equals bottom - lineScale * targetValue, the marker's centre height. Dashes are 5
            // px long on a 10 px step, running from the marker's right edge to column xlen - 2.
            float dy = yCoordinates[ylen - 1 - 1] - lineScale * dataMode.targetValue + yScale / 3;
            while (dstart <= dend) {
                canvas.drawLine(dstart, dy, dstart + 5, dy, mPaint);
                dstart += 10;
            }

            // Points and joining lines use a 3 px stroke at full alpha, which undoes the 200 set
            // for the captions.
            mPaint.setStrokeWidth(3f);
            mPaint.setAlpha(255);
            // Each entry maps an x-axis label (the key) to a value string parsed as a float. Entry
            // i sits at column i + 1.
            List<Map<String, String>> arrayList = dataMode.arrayList;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> map = arrayList.get(i);
                Map<String, String> lastmap = null;
                if (i != 0) {
                    lastmap = arrayList.get(i - 1);
                }
                if (map != null) {
                    for (String key : map.keySet()) {
                        String value = map.get(key);

                        float floatValue = NumUtil.parseFloat(value);

                        float x = xCoordinates[i + 1];
                        float y = yCoordinates[ylen - 1 - 1] + yScale / 3 - lineScale * floatValue;
                        canvas.drawCircle(x, y, 10, mPaint);

                        // The line comes from the previous entry's point, or from the baseline at
                        // the previous column when that entry was null. A previous map with
                        // several keys yields one line per key.
                        if (i > 0) {
                            float lastx = xCoordinates[(i - 1) + 1];
                            if (lastmap != null) {
                                for (String lastkey : lastmap.keySet()) {
                                    String lastvalue = lastmap.get(lastkey);
                                    float lastfloatValue = NumUtil.parseFloat(lastvalue);
                                    float lasty = yCoordinates[ylen - 1 - 1] + yScale / 3 - lastfloatValue * lineScale;

                                    canvas.drawLine(lastx, lasty, x, y, mPaint);
                                }
                            } else {
                                float lasty = yCoordinates[ylen - 1 - 1] + yScale / 3 - 0 * lineScale;

                                canvas.drawLine(lastx, lasty, x, y, mPaint);
                            }
                        }
                        // The key is written under the baseline, lowered by its text height plus
                        // 20 px.
                        canvas.drawText(key, xCoordinates[i + 1], yCoordinates[ylen - 1 - 1] + yScale / 3 + ViewUtil.getTextRectHeight(mPaint, key) + 20, mPaint);

                        // maps is created on first use. put overwrites index i, which is why only
                        // the last key of an entry is kept.
                        if (maps == null) {
                            maps = new HashMap<>();
                        }
                        MapValue mapValue = new MapValue(x, y, floatValue, dataMode.weightUnit);
                        maps.put(i, mapValue);
                    }
                } else {
                    // empty point for a missing entry
                    float x = xCoordinates[i + 1];
                    float y = yCoordinates[ylen - 1 - 1] + yScale / 3 - lineScale * 0;
                    // A null entry is treated as value 0: a ring of radius 8 with a 2 px stroke in
                    // the text colour.
                    kongPaint.setColor(textColor);
                    kongPaint.setStyle(Paint.Style.STROKE);
                    kongPaint.setStrokeWidth(2f);
                    canvas.drawCircle(x, y, 8, kongPaint);
                    kongPaint.setColor(Color.TRANSPARENT);
                    canvas.drawCircle(x, y, 10, kongPaint);

                    if (i > 0) {
                        float lastx = xCoordinates[(i - 1) + 1];
                        if (lastmap != null) {
                            for (String lastkey : lastmap.keySet()) {
                                String lastvalue = lastmap.get(lastkey);
                                float lastfloatValue = NumUtil.parseFloat(lastvalue);
                                float lasty = yCoordinates[ylen - 1 - 1] + yScale / 3 - lastfloatValue * lineScale;

                                // Lines touching a null entry are shortened by 10 px at both ends.
                                canvas.drawLine(lastx + 10, lasty, x - 10, y, mPaint);
                            }
                        } else {
                            float lasty = yCoordinates[ylen - 1 - 1] + yScale / 3 - 0 * lineScale;

                            canvas.drawLine(lastx + 10, lasty, x - 10, y, mPaint);
                        }
                    }

                }
            }


            // Faint 1 px vertical guides are drawn from top2 to the baseline at each entry's
            // column.
            mPaint.setStrokeWidth(1f);
            mPaint.setAlpha(100);
            for (int i = 0; i < arrayList.size(); i++) {
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawLine(xCoordinates[i + 1], top2, xCoordinates[i + 1], bottom, mPaint);
            }
            // The tooltip is drawn only for a selection made by onTouchEvent. A zero value returns
            // before anything is drawn, which is safe here because this is the last step.
            if (isDrawValue) {
                if (location != -1) {
                    MapValue mapValue = maps.get(location);
                    if (mapValue.value == 0) {
                        return;
                    }
                    // The box width is measured from the value plus the unit from UnitUtil. The
                    // text drawn inside uses weightUnit.
                    String title = StringUtil.format("%.1f", mapValue.value) + UnitUtil.getCurUnit(getResources());
                    float width = ViewUtil.getTextRectWidth(mPaint, title);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    mPaint.setAlpha(100);

                    // The box is 4/3 of the text width, centred on the point. It spans from y -
                    // xScale / 2 - 30 to y - 30, and a triangle points from y - 30 down to y - 20.
                    // With xScale 100 the text baseline lands at y - 43.3.
                    canvas.drawRect(mapValue.x - width * 2 / 3, mapValue.y - xScale / 2 - padding * 3, mapValue.x + width * 2 / 3, mapValue.y - padding * 3, mPaint);

                    Path path = new Path();
                    path.moveTo(mapValue.x, mapValue.y - padding * 2);
                    path.lineTo(mapValue.x + padding, mapValue.y - padding * 3);
                    path.lineTo(mapValue.x - padding, mapValue.y - padding * 3);
                    path.close();
                    canvas.drawPath(path, mPaint);

                    mPaint.setAlpha(255);
                    canvas.drawText(StringUtil.format("%.1f", mapValue.value) + weightUnit, mapValue.x, mapValue.y - (xScale / 3 - padding) - padding * 2, mPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled. A hit is a square of half-side xScale / 5 around a stored
        // point (20 px when xScale is 100), and the first match in HashMap iteration order wins.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isDrawValue = false;
            touchX = event.getX();
            touchY = event.getY();
            if (maps != null) {
                for (Integer integer : maps.keySet()) {
                    float x = maps.get(integer).x;
                    float y = maps.get(integer).y;
                    if (touchX < x + xScale / 5 && touchX > x - xScale / 5 && touchY < y + xScale / 5 && touchY > y - xScale / 5) {
                        isDrawValue = true;
                        location = integer;
                        invalidate();
                        break;
                    }
                }
            }

        }
        // Returning false means the view does not consume the gesture, so later events of that
        // gesture are not delivered here.
        return false;
    }

    /**
     * The stored points are cleared rather than kept, because they belong to the old data. They
     * are rebuilt by the next onDraw.
     */
    public void setDatas(TimeLineWeightData data) {
        this.dataMode = data;
        if (maps != null) {
            maps.clear();
        }
        isDrawValue = false;
        location = -1;
        invalidate();
    }

    /**
     * Returns the largest parsed value across non-null entries, or the target if that is larger.
     * Because it starts at 0, negative values never lower it, and an empty list with a target of 0
     * gives 0.
     */
    public float getMaxValue(TimeLineWeightData dataMode) {
        float max = 0;
        List<Map<String, String>> arrayList = dataMode.arrayList;
        for (int i = 0; i < arrayList.size(); i++) {
            Map<String, String> map = arrayList.get(i);

            if (map != null) {
                for (String key : map.keySet()) {
                    String value = map.get(key);

                    float floatValue = NumUtil.parseFloat(value);
                    if (floatValue > max) {
                        max = floatValue;
                    }
                }
            }
        }

        if (dataMode.targetValue > max) {
            max = dataMode.targetValue;
        }

        return max;
    }

    /**
     * Holds a point's position in view pixels together with its parsed value.
     */
    private class MapValue {
        public float x;
        public float y;
        public float value;
        public String unit;

        public MapValue(float x, float y, float value, String unit) {
            this.x = x;
            this.y = y;
            this.value = value;
            this.unit = unit;
        }
    }
}
