/*
 * Draws a blood oxygen timeline chart: a background box, labelled reference lines for 80 and 100,
 * an optional average heart rate caption, a time label under each sample, and dots joined by line
 * segments, plus a vertical marker and value caption for the touched sample. Callers hand data in
 * through initDatas, which resets the selection and schedules a redraw. onDraw recomputes the
 * margins from the measured label text on every pass. Then drawLine places the dots and uses the
 * last touch x to set touchIndex and tempTouchX, which drawTouch reads straight after, so that
 * order must hold. dispatchTouchEvent only records the finger x and requests redraws.
 */
package com.vallelia.hama.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.BloodOxygen;
import com.vallelia.hama.common.bean.ItemBean;
import com.vallelia.hama.util.ObjectUtil;

import java.util.List;

public class TimeLineBloodOxygenChartView extends View {

    private int bgColor;
    private int textColor;
    private int timeColor;
    private int hrColor;
    private float textSize;
    private float hrSize;
    private float timeSize;
    private Paint mPaint;
    private Paint hrPaint;

    //左侧刻度值
    private int MAX_VALUE = 120;
    private int MIN_VALUE = 0;
    /**
     * Indexes 1 and 2 are the two reference levels: 0 to 80 maps onto the lower third of the chart
     * height and 80 to 100 onto the middle third. Index 3 only feeds the label width measurement
     * in onDraw.
     */
    private float[] scaleY = new float[]{MIN_VALUE, 80, 100, MAX_VALUE};

    private int[] colors = new int[]{-12933088, -11030811, -274872, -758772, -1298164, -293088};

    /**
     * Distance in pixels a finger must move from its down position before the gesture counts as a
     * drag, which suppresses the click on release.
     */
    private int touchSlop;
    private boolean isShowHr = false;

    //y轴
    private float leftStartPoint;
    /**
     * onDraw overwrites all four margins from the measured label width before any use, so these
     * starting values never reach the canvas.
     */
    private float left = 30;
    private float top = 30;
    private float right = 30;
    private float bottom = 30;
    private float chartHeight;
    private float chartWidth;
    //圆点半径
    private int radiusLength = 3;
    /**
     * x of the selected dot and its index into the items list; -1 means nothing is selected, and
     * both initDatas overloads reset the index to -1.
     */
    float tempTouchX = -1;
    int touchIndex = -1;
    boolean isDrag = false;
    /**
     * Horizontal pixel step between neighbouring samples, set in onDraw only when the items list
     * is non-null.
     */
    private int pointSpace;
    //图标高度
    private float chartHeightSpan;
    float valueHeight;
    private float chartWidthSpan;
    /**
     * Built on the first draw and not rebuilt afterwards, so it keeps the margins and size
     * measured at that time.
     */
    private RectF chatRect;
    /**
     * View size stored by onSizeChanged; onDraw lays out from it and drawTouch clamps the value
     * text against w.
     */
    private int w, h;
    private DataMode dataMode;
    private int hrValue;
    public Rect selectRect;
    //触摸线
    Paint touchPaint;
    //触摸文字
    Paint touchTextPaint;
    private int offetTop;
    float touchY;
    /**
     * drawTouch points popup at popupLeft or popupRight depending on how much room is left to the
     * right of the marker.
     */
    NinePatchDrawable popup,popupLeft,popupRight,popupCenter;

    private Paint circlePaint;
    private Paint circleFloatPaint;
    private int innerCircleColor;
    /**
     * Latest finger x, written by dispatchTouchEvent. It stays 0 until the first touch, which is
     * left of the first dot, so nothing is selected then. touchX1 holds the x at ACTION_DOWN for
     * the drag test.
     */
    float touchX;
    float touchX1;
    float touchX2;

    /**
     * Attributes are read by position from the SportTypeHrChartView styleable: 0 background, 1
     * heart rate colour, 2 its size, 3 text colour, 4 text size, 5 time colour, 6 time size.
     * Colours default to transparent and sizes to 16 px.
     */
    public TimeLineBloodOxygenChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SportTypeHrChartView);
        bgColor = a.getColor(0, 0x00000000);
        textColor = a.getColor(3, 0x00000000);
        timeColor = a.getColor(5, 0x00000000);
        hrColor = a.getColor(1, 0x00000000);
        textSize = a.getDimension(4, 16);
        timeSize = a.getDimension(6, 16);
        hrSize = a.getDimension(2, 16);
        a.recycle();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(textColor);
        circlePaint.setStrokeWidth(2);

        circleFloatPaint = new Paint();
        circleFloatPaint.setAntiAlias(true);
        circleFloatPaint.setStyle(Paint.Style.FILL);
        circleFloatPaint.setColor(bgColor);

        colors = new int[]{getResources().getColor(R.color.time_line_hr_color_1), getResources().getColor(R.color.time_line_hr_color_2), getResources().getColor(R.color.time_line_hr_color_3), getResources().getColor(R.color.time_line_hr_color_4), getResources().getColor(R.color.time_line_hr_color_5), getResources().getColor(R.color.time_line_hr_color_6)};
        innerCircleColor = getResources().getColor(R.color.timeline_item_bg);

        // These casts succeed only if the three popup drawables are nine-patch resources.
        popupLeft = ((NinePatchDrawable) getResources().getDrawable(R.drawable.popup_left));
        popupRight = ((NinePatchDrawable) getResources().getDrawable(R.drawable.popup_right));
        popupCenter = ((NinePatchDrawable) getResources().getDrawable(R.drawable.popup));
        selectRect = new Rect();

        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        ScreenUtil.initScreen(((Activity) context));
        touchTextPaint.setColor(Color.WHITE);
        touchTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        touchTextPaint.setTextSize(ScreenUtil.dip2px(12));
        touchTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == dataMode) {
            return;
        }
        mPaint.setTextSize(textSize);
        // Measures the scale values in their float text form, such as 100.0, and keeps the widest;
        // that width sets every margin below.
        float maxHeight = getMaxValueWidth(String.valueOf(scaleY[1]), String.valueOf(scaleY[2]), String.valueOf(scaleY[3]), mPaint);
        float textWdith = ViewUtil.getTextRectHeight(mPaint, String.valueOf(scaleY[1]));
        // Example: a label width of 60 px and 10 dp equal to 30 px give left 90, top 45, bottom 60
        // and leftStartPoint 120.
        left = maxHeight + ScreenUtil.dip2px(10);
        top = left / 2;
        right = 0;
        bottom = left * 2 / 3;



        leftStartPoint = left * 4 / 3;

        chartWidth = w - left - right;
        // Chart height leaves out the top and bottom margins; the time labels are drawn in the
        // bottom margin.
        chartHeight = h - top - bottom;
        offetTop = 0;
        int span = MAX_VALUE;
        //draw bg
        mPaint.setColor(bgColor);
        if (chatRect == null) {
            chatRect = new RectF(left, offetTop, left + chartWidth, top + chartHeight);
        }
        canvas.drawRect(chatRect, mPaint);

        //区域划线
        mPaint.setColor(textColor);
        //80
        float startY;
        float offsetLine;
        float lineX = left / 2;
        // The 80 line sits two thirds down the chart, exactly where drawLine places a value of 80.
        startY = top + offetTop + 2.0f / 3 * chartHeight;
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) (scaleY[1])), lineX, startY + textWdith / 2, mPaint);
        offsetLine = chartWidth + left * 3 / 2;
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left - ScreenUtil.dip2px(5), startY, ScreenUtil.dp2px(5), offsetLine, mPaint);
        //100
        float startY1;
        // The 100 line sits one third down, where drawLine places a value of 100.
        startY1 = top + 1.0f / 3 * chartHeight + offetTop;
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) (scaleY[2])), lineX, startY1 + textWdith / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        offsetLine = chartWidth + left * 3 / 2;
        ViewUtil.drawLine(canvas, left - ScreenUtil.dip2px(5), startY1, ScreenUtil.dp2px(5), offsetLine, mPaint);
        if (isShowHr) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(hrColor);
            mPaint.setTextSize(hrSize);
            String string = getResources().getString(R.string.time_heart_avg) + " " + hrValue + " " + getResources().getString(R.string.heart_unit);
            float textHeight = ViewUtil.getTextRectHeight(mPaint, string);
            // The caption is right-aligned, so it ends at the chart's right edge and is pushed one
            // text height below the top margin.
            canvas.drawText(string, left + chartWidth, top +textHeight, mPaint);
        }
            //左侧线
        mPaint.setColor(textColor);
        // Vertical axis from the top of the view down to the chart's bottom edge.
        canvas.drawLine(left, offetTop, left, top + chartHeight, mPaint);

        //时间
        if (null != dataMode.getItems()) {
            mPaint.setTextSize(timeSize);
            mPaint.setColor(timeColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float timeTextWidth = ViewUtil.getTextRectHeight(mPaint, "11:11");
            float startY3 = top + chartHeight + timeTextWidth + ScreenUtil.dp2px(5);
            // Always one sixth of the usable width, whatever the item count. For example, w 1080
            // and leftStartPoint 120 give (1080 - 180) / 6 = 150, so seven samples sit at x = 120,
            // 270 and so on up to 1020.
            pointSpace = (int) ((w - leftStartPoint * 1.5) / 6);
            for (int i = 0; i < dataMode.getItems().size(); i++) {
                // totalOffTime is printed as hours and minutes by dividing by 60, e.g. 135 becomes
                // 02:15, centred under the matching dot.
                canvas.drawText(StringUtil.format("%02d", dataMode.getItems().get(i).totalOffTime / 60) + ":" + StringUtil.format("%02d", dataMode.getItems().get(i).totalOffTime % 60), leftStartPoint + pointSpace * i, startY3, mPaint);
            }
        }
        // drawLine must run before drawTouch because it updates the selection from the current
        // touchX.
        drawLine(canvas, dataMode.getItems());
        drawTouch(canvas);

    }

    //画线
    private void drawLine(Canvas canvas, List<ItemBean> values) {
        // A null or empty list draws no dots and leaves the selection fields unchanged.
        if (values == null || values.size() == 0) {
            return;
        }
        hrPaint.setStrokeWidth(4);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        hrPaint.setColor(textColor);
        circleFloatPaint.setStrokeWidth(4);
        float radius = ScreenUtil.dip2px(radiusLength);
        if (values != null && values.size() > 0) {
            chartWidthSpan = (chartWidth - ScreenUtil.dip2px(10)) / 60;
            valueHeight = top + chartHeight;

            float startX = 0;
            float startY = 0;
            for (int i = 0; i < values.size(); i++) {
                float value = values.get(i).value;
                float startX1 = leftStartPoint + pointSpace * i;
                float startY1 = 0;
                // Values up to 80 use the lower third of the chart. With chartHeight 300, a value
                // of 40 lands 50 px above valueHeight and 80 lands on the 80 line. Values from 80
                // to 100 add their share of the middle third on top.
                if (value <= scaleY[1]) {
                    chartHeightSpan = chartHeight / 3 / scaleY[1];
                    startY1 = valueHeight - value * chartHeightSpan + offetTop;
                } else if (value <= scaleY[2]) {
                    chartHeightSpan = chartHeight / 3 / (scaleY[2] - scaleY[1]);
                    startY1 = valueHeight - (chartHeight / 3 + (value - scaleY[1]) * chartHeightSpan) + offetTop;
                }
                //圆点外圈
                circlePaint.setColor(innerCircleColor);
                // This pass uses the style the paint last had: STROKE from the constructor for the
                // first dot this view ever draws, FILL after that. Later dots therefore get an
                // inner-colour disc under the text-colour ring.
                canvas.drawCircle(startX1, startY1, radius, circlePaint);
                circlePaint.setAntiAlias(true);
                //圆点中间
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(textColor);
                canvas.drawCircle(startX1, startY1, radius, circlePaint);
                circlePaint.setStyle(Paint.Style.FILL);

                if (i > 0) {
                    // The segment runs from just left of this dot to just right of the previous
                    // one, trimmed by the dot radius on x. It is drawn with circlePaint at stroke
                    // width 2.
                    canvas.drawLine(startX1 - ScreenUtil.dip2px(radiusLength), startY1, startX + ScreenUtil.dip2px(radiusLength), startY, circlePaint);
                }
                // A dot is selected when the finger is at or right of it but left of its
                // neighbour; for the last dot any x at or past it counts. With x = 120, 270, ...,
                // a finger at 300 selects index 1. A finger left of the first dot matches nothing
                // and keeps the earlier selection.
                if (i < values.size() - 1) {
                    float nextPointX = leftStartPoint + (i + 1) * pointSpace;
                    if (touchX >= startX1 && touchX < nextPointX) {
                        tempTouchX = startX1;
                        touchIndex = i;
                    }
                } else if (i == values.size() - 1) {
                    if (touchX >= startX1) {
                        tempTouchX = startX1;
                        touchIndex = i;
                    }
                }
                // Remembered so the next iteration can draw its connecting segment back to this
                // dot.
                startX = startX1;
                startY = startY1;
            }
        }
    }


    /**
     * Returns the largest of the three text widths.
     */
    private float getMaxValueWidth(String max, String state, String min, Paint mPaint) {
        float rectWidth1 = ViewUtil.getTextRectWidth(mPaint, max);
        float rectWidth2 = ViewUtil.getTextRectWidth(mPaint, state);
        float rectWidth3 = ViewUtil.getTextRectWidth(mPaint, min);
        float max1 = rectWidth1 > rectWidth2 ? rectWidth1 : rectWidth2;
        return max1 > rectWidth3 ? max1 : rectWidth3;
    }


    /**
     * postInvalidate may be called off the UI thread. The one-argument overload below keeps the
     * earlier isShowHr and hrValue.
     */
    public void initDatas(DataMode dataMode, boolean isShowHr, int hrValue) {
        touchIndex = -1;
        this.dataMode = dataMode;
        this.isShowHr = isShowHr;
        this.hrValue = hrValue;
        postInvalidate();
    }

    public void initDatas(DataMode dataMode) {
        touchIndex = -1;
        this.dataMode = dataMode;
        postInvalidate();
    }

    /**
     * Input holder for the chart. This view reads only items and startTime from it, and drawTouch
     * parses startTime.
     */
    public static class DataMode {
        private String startTime;
        private String endTime;
        private List<ItemBean> items;
        private BloodOxygen interval;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<ItemBean> getItems() {
            return items;
        }

        public void setItems(List<ItemBean> items) {
            this.items = items;
        }

        public BloodOxygen getInterval() {
            return interval;
        }

        public void setInterval(BloodOxygen interval) {
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "DataMode{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", items=" + items +
                    ", interval=" + interval +
                    '}';
        }
    }

    private void drawTouch(Canvas canvas) {
        if (null == dataMode) {
            return;
        }
        // Nothing is drawn without items or a current selection.
        if (ObjectUtil.isCollectionEmpty(dataMode.items)) {
            return;
        }
        if (touchIndex == -1) {
            return;
        }
        float chartHeightSpan = chartHeight / MAX_VALUE;

        //触摸竖线
        touchPaint.setColor(Color.WHITE);
        touchPaint.setStrokeWidth(1);

        // The marker spans the full height of chatRect at the selected dot's x.
        canvas.drawLine(tempTouchX, chatRect.top, tempTouchX, chatRect.bottom, touchPaint);

        String max = getResources().getString(R.string.max_heigh) + ": " + dataMode.getItems().get(touchIndex).maxValue + "%";
        String min = getResources().getString(R.string.min_low) + ": " + dataMode.getItems().get(touchIndex).minValue + "%";
        String value = dataMode.getItems().get(touchIndex).value + "%";
        String text = dataMode.startTime;
        String[] split;

        // startTime is accepted either with the literal marker, whose minute part loses its
        // trailing unit character, or as hh:mm. Both forms yield hour and minute strings.
        if (text.contains("時間")) {
            split = text.split("時間");
            if (split.length >= 2) {
                split = new String[]{split[0], split[1].replace("分", "")};
            }
        } else {
            split = text.split(":");
        }
        int hour = 0;
        int minute = 0;
        try {
            if (split.length >= 2) {
                // Adds the sample's offTime minutes to the start time: 08:30 plus 45 gives 555
                // minutes, shown as 09:15. A parse failure, or fewer than two parts, leaves 00:00.
                int timeBegin = Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1]) + (dataMode.getItems().get(touchIndex).offTime);
                hour = timeBegin / 60;
                minute = timeBegin % 60;
            }
        } catch (Exception e) {
            e.printStackTrace();
            minute = 0;
        }


        text = StringUtil.format("%02d", (hour)) + ":" + StringUtil.format("%02d", (minute));


        float maxTextWidth = touchTextPaint.measureText(max);

        float timeTextWidth = touchTextPaint.measureText(text);

        float minTextWidth = touchTextPaint.measureText(min);

        float valueTextWidth = touchTextPaint.measureText(value);


        // The popup anchor uses the same pieced scale as the dots, so a value of 90 with
        // chartHeight 300 sits 150 px above valueHeight.
        float touchValue = dataMode.getItems().get(touchIndex).value;
        // Values above 100 leave touchY at 0.
        touchY = touchValue <= scaleY[1] ? valueHeight - touchValue * (chartHeight / 3 / scaleY[1]) + offetTop
                : touchValue <= scaleY[2] ? valueHeight - (chartHeight / 3 + (touchValue - scaleY[1]) * (chartHeight / 3 / (scaleY[2] - scaleY[1]))) + offetTop : 0;
        popup = popupLeft;
        // If either the max text or the time text would pass the right edge after a 10 dp gap, the
        // right-hand popup is used.
        if (tempTouchX + ScreenUtil.dp2px(10) + maxTextWidth > getWidth()) {
            popup = popupRight;
        }
        if (tempTouchX + ScreenUtil.dp2px(10) + timeTextWidth > getWidth()) {
            popup = popupRight;
        }

        int space = ScreenUtil.dp2px(15);
        int spaceHeight = ScreenUtil.dp2px(15);
        // Bounds and text are set only for a positive touchY, which excludes values above 100.
        if (touchY>0) {
            if (popup == popupRight) {
                selectRect.bottom = (int) touchY;
                selectRect.top = (int) (selectRect.bottom - ViewUtil.getTextHeight(touchTextPaint) * 2);
                selectRect.left = (int) tempTouchX;
                // The box spans from the marker to the widest of the max, time and min texts plus
                // 15 dp. It is two text heights tall above the dot, and the left popup adds 15 dp
                // more height.
                selectRect.right = (int) ((int) tempTouchX + Math.max(maxTextWidth, Math.max(timeTextWidth, minTextWidth))) + space;
            } else {
                selectRect.bottom = (int) touchY;
                selectRect.top = (int) (selectRect.bottom - ViewUtil.getTextHeight(touchTextPaint) * 2) - spaceHeight;
                selectRect.left = (int) tempTouchX;
                selectRect.right = (int) ((int) tempTouchX + Math.max(maxTextWidth, Math.max(timeTextWidth, minTextWidth))) + space;
            }
            LogUtil.d(selectRect);
            popup.setBounds(selectRect);

            // The text x is pulled back so the text ends at the view's right edge. For example, w
            // 1080, marker 1040 and text width 90 give x 990. The text sits one text height above
            // the dot.
            canvas.drawText(value, tempTouchX + valueTextWidth > w ? w - valueTextWidth : tempTouchX, touchY -( ViewUtil.getTextHeight(touchTextPaint)), touchTextPaint);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded for every action, so the next onDraw moves the selection under the finger.
        touchX = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX1 = touchX;
                isDrag = false;
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDrag) {
                    // The gesture becomes a drag once the finger moves horizontally more than
                    // touchSlop from its down position; after that it stays a drag until the next
                    // ACTION_DOWN.
                    if (Math.abs(touchX - touchX1) > touchSlop) {
                        isDrag = true;
                    }
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A release with no drag counts as a click. No redraw happens here, so the
                // selection stays where the finger lifted.
                if (!isDrag) {
                    performClick();
                }
                break;
        }
        // Every event is consumed without calling super, so View's own onTouchEvent never runs,
        // and click listeners fire only through the performClick call above.
        return true;
    }
}
