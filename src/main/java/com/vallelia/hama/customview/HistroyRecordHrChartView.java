/*
 * Draws a heart-rate history chart: a background, labelled gridlines at the zone thresholds, an
 * optional left axis line, start and end time labels under the chart, and a heart-rate polyline
 * coloured by zone. A caller hands over a DataMode through initDatas, which stores it and copies
 * its three thresholds into scaleY. onSizeChanged records the chart size, and onDraw paints
 * nothing until a DataMode is set. drawHrLine then maps each sample's time and value into pixels
 * and splits every segment where it crosses a threshold. Zero-valued samples are bridged using
 * tempX1 and tempY1, which carry the last valid point across the gap.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.TimeLineHeartRateItem;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;

import java.util.List;

public class HistroyRecordHrChartView extends View {

    private float chartWidth;
    private float chartHeight;
    private DataMode dataMode;
    private boolean isDrawY = true;
    /**
     * Heart-rate range mapped onto the full view height: MIN_VALUE sits at the bottom edge and
     * MAX_VALUE at the top.
     */
    private int MAX_VALUE = 225;
    private int MIN_VALUE = 30;
    /**
     * Five zone bounds. Entries 0 and 4 stay at the range limits, and entries 1 to 3 are replaced
     * by initDatas when the DataMode has an interval.
     */
    private float[] scaleY = new float[]{MIN_VALUE, 60, 120, 180, MAX_VALUE};
    /**
     * drawHrLine indexes this with the band number j, from 1 to 4, so a segment lying between
     * scaleY[j-1] and scaleY[j] is drawn in colors[j].
     */
    private int[] colors = new int[]{0xff3AA820, 0xff57AEE5, 0xffFEF4AA, 0xffFFCD65, 0xffF4643C, 0xffF4643C};
    private Paint mPaint;
    private Paint hrPaint;

    private int bgColor;
    private int textColor;
    private int timeColor;
    private int hrColor;
    private float textSize;
    private float timeSize;
    private float hrSize;

    private float left = 30;
    private float top = 30;
    private float chartWidthSpan;
    private float chartHeightSpan;
    /**
     * Last non-zero sample seen before a run of zero values. A tempY1 of 0 means no gap is
     * pending.
     */
    private float tempY1 = 0.0f;
    private float tempX1 = 0.0f;
    private boolean isHaveDraw;

    public HistroyRecordHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in this styleable: 0 is the background, 1 the hr colour,
        // 2 the hr size, 3 the text colour, 4 the text size, 5 the time colour and 6 the time
        // size. A missing colour falls back to 0 and a missing size to 16 px.
        int[] styleable = R.styleable.SportTypeHrChartView;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable);
        bgColor = typedArray.getColor(0, 0);
        textColor = typedArray.getColor(3, 0);
        timeColor = typedArray.getColor(5, 0);
        hrColor = typedArray.getColor(1, 0);
        textSize = typedArray.getDimension(4, 16);
        timeSize = typedArray.getDimension(6, 16);
        hrSize = typedArray.getDimension(2, 16);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The whole view size becomes the chart area. onDraw and drawHrLine scale every coordinate
        // from these two fields.
        super.onSizeChanged(w, h, oldw, oldh);
        chartWidth = w;
        chartHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before initDatas is called, the view stays blank, not even showing the background.
        if (this.dataMode == null) return;
        mPaint.setTextSize(textSize);
        // Every draw restarts the origin at 0,0, so the initial 30 values of left and top never
        // reach the canvas.
        left = 0;
        top = 0;

        // Pixels per bpm. With a height of 390 px, span is 390 / 195 = 2, so 120 bpm lands at y =
        // 390 - (120 - 30) * 2 = 210.
        float span = (chartHeight) / (MAX_VALUE - MIN_VALUE);

        mPaint.setColor(bgColor);
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(textColor);
        // With MIN_VALUE at 30 this is the bottom edge of the chart. The "30" label and its line
        // are drawn there only when the first threshold is at least 30.
        float value0y = top + chartHeight - (30 - MIN_VALUE) * span;

        float textBoundsHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf((int) scaleY[1]));
        if (scaleY[1] >= 30){
            canvas.drawText(String.valueOf("30"), 0, value0y - ScreenUtil.dp2px(2), mPaint);
            ViewUtil.drawLine(canvas, left, value0y, ScreenUtil.dp2px(5), left * 3 / 2 + chartWidth, mPaint);
        }


        float y1 = top + chartHeight - (scaleY[1] - MIN_VALUE) * span;
        // Keeps labels apart: if a gridline sits closer than 4/3 of the text height above the one
        // below it, both the line and its label move up to exactly that gap. With text 30 px high
        // and lines at 390 and 370, y1 moves to 370 - (40 - 20) = 350.
        if (value0y - y1 < textBoundsHeight * 4 / 3) {
            y1 = y1 - (textBoundsHeight * 4 / 3 - (value0y - y1));
        }
        canvas.drawText(String.valueOf((int) scaleY[1]), 0, y1 - ScreenUtil.dp2px(2), mPaint);
        ViewUtil.drawLine(canvas, left, y1, ScreenUtil.dp2px(5), left * 3 / 2 + chartWidth, mPaint);

        // Compares against the already adjusted y1, so one push can cascade upward through y2 and
        // y3.
        float y2 = top + chartHeight - (scaleY[2] - MIN_VALUE) * span;
        if (y1 - y2 < textBoundsHeight * 4 / 3) {
            y2 = y2 - (textBoundsHeight * 4 / 3 - (y1 - y2));
        }
        canvas.drawText(String.valueOf((int) scaleY[2]), 0, y2, mPaint);
        ViewUtil.drawLine(canvas, left, y2, ScreenUtil.dp2px(5), left * 3 / 2 + chartWidth, mPaint);

        float y3 = top + chartHeight - (scaleY[3] - MIN_VALUE) * span;
        if (y2 - y3 < textBoundsHeight * 4 / 3) {
            y3 = y3 - (textBoundsHeight * 4 / 3 - (y2 - y3));
        }
        canvas.drawText(String.valueOf((int) scaleY[3]), 0, y3 - ScreenUtil.dp2px(2), mPaint);
        ViewUtil.drawLine(canvas, left, y3, ScreenUtil.dp2px(5), left * 3 / 2 + chartWidth, mPaint);

        // Y轴线,是否要显示这个Y轴
        if (isDrawY) {
            mPaint.setColor(textColor);
            canvas.drawLine(left, 0, left, top + chartHeight, mPaint);
        }

        // 底部时间段配置： 起始时间+ 结束时间
        mPaint.setTextSize(timeSize);
        mPaint.setColor(timeColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        String startTime = dataMode.getStartTime();
        // The time labels sit below the chart bottom, lowered by the text height plus 5 dp.
        float startY = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, startTime) + ScreenUtil.dp2px(5);
        canvas.drawText(startTime, left, startY, mPaint);
        float endX = left + chartWidth;
        String endTime = dataMode.getEndTime();
        mPaint.setTextAlign(Paint.Align.RIGHT);
        // Right alignment makes the end label finish at the chart's right edge.
        canvas.drawText(endTime, endX, startY, mPaint);

        drawHrLine(canvas, span, dataMode.getItems());

    }

    /**
     * 画心率线
     *
     * @param canvas 画布
     * @param span   每单位心率值对应的高度
     */
    private void drawHrLine(Canvas canvas, float span, List<TimeLineHeartRateItem> heartRateValueList) {
        hrPaint.setStrokeWidth(7.0f);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        // 清除上一次绘制遗留的缺口起点
        tempX1 = 0;
        tempY1 = 0;
        if (heartRateValueList != null && heartRateValueList.size() > 0) {
            // The x scale assumes samples are ordered by time, so the last item's hrTime spans the
            // full chart width.
            float xTimeTotal = heartRateValueList.get(heartRateValueList.size() - 1).getHrTime();
            chartWidthSpan = chartWidth / xTimeTotal;
            chartHeightSpan = span;
            float startX = left;
            top = 0;
            float startY = top + chartHeight;
            for (int i = 0; i < heartRateValueList.size(); i++) {
                if (i != 0) {
                    float temp1X = tempX1;
                    float temp1Y = tempY1;
                    // With a pending gap, the segment starts from the remembered valid point
                    // instead of the previous sample.
                    if (tempY1 == 0) {
                        temp1X = heartRateValueList.get(i - 1).getHrTime();
                        temp1Y = heartRateValueList.get(i - 1).getHrValue();
                    }
                    float temp2X = heartRateValueList.get(i).getHrTime();
                    float temp2Y = heartRateValueList.get(i).getHrValue();

                    // 遇到心率为0的点时，记住最后一个有效点，跨过缺口后再连线
                    if (temp1Y == 0 || temp2Y == 0) {
                        if (temp1Y != 0) {
                            tempX1 = temp1X;
                            tempY1 = temp1Y;
                        } else if (temp2Y != 0) {
                            tempX1 = temp2X;
                            tempY1 = temp2Y;
                        }
                        continue;
                    }

                    // A drawable segment clears the pending gap, so the next step starts from the
                    // previous sample again.
                    tempX1 = 0;
                    tempY1 = 0;
                    // Walks the bands upward from bottom to top. Each crossing draws the piece
                    // inside the current band, then shortens the segment to start at the crossing,
                    // so later bands only see what is left.
                    for (int j = 1; j < scaleY.length; j++) {
                        if (temp1Y <= scaleY[j] && temp2Y >= scaleY[j]) {
                            float hydrometry = scaleY[j];
                            // Rising case, solved by linear interpolation. From (0,50) to (10,150)
                            // with a bound of 100, timeScale = 50 * 10 / 100 = 5, so (0,50) to
                            // (5,100) is drawn and the start becomes (5,100). Anything above
                            // scaleY[4] is never drawn.
                            float timeScale = (scaleY[j] - temp1Y) * (temp2X - temp1X) / (temp2Y - temp1Y) + temp1X;
                            hrPaint.setColor(colors[j]);
                            canvas.drawLine(startX + temp1X * chartWidthSpan, startY - (temp1Y - MIN_VALUE) * chartHeightSpan,
                                    startX + timeScale * chartWidthSpan, startY - (hydrometry - MIN_VALUE) * chartHeightSpan, hrPaint);
                            temp1Y = hydrometry;
                            temp1X = timeScale;
                        } else if (temp1Y > scaleY[j] && temp2Y < scaleY[j]) {
                            float hydrometry = scaleY[j];
                            // Falling case, drawn from the lower end up to the crossing. From
                            // (0,150) to (10,50) with a bound of 100, timeScale = 5, so (10,50) to
                            // (5,100) is drawn and the end moves to (5,100).
                            float timeScale = (temp1Y - scaleY[j]) * (temp2X - temp1X) / (temp1Y - temp2Y) + temp1X;
                            hrPaint.setColor(colors[j]);
                            canvas.drawLine(startX + temp2X * chartWidthSpan, startY - (temp2Y - MIN_VALUE) * chartHeightSpan,
                                    startX + timeScale * chartWidthSpan, startY - (hydrometry - MIN_VALUE) * chartHeightSpan, hrPaint);
                            temp2Y = hydrometry;
                            temp2X = timeScale;
                        } else if (temp1Y <= scaleY[j] && temp2Y <= scaleY[j]) {
                            // What is left of the segment is drawn only when both ends lie inside
                            // the band between scaleY[j-1] and scaleY[j].
                            if (temp1Y >= scaleY[j - 1] && temp2Y >= scaleY[j - 1]) {
                                hrPaint.setColor(colors[j]);
                                canvas.drawLine(startX + temp1X * chartWidthSpan, startY - (temp1Y - MIN_VALUE) * chartHeightSpan,
                                        startX + temp2X * chartWidthSpan, startY - (temp2Y - MIN_VALUE) * chartHeightSpan, hrPaint);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 初始化历史记录运动心率数据
     *
     * @param dataMode 心率item，起始时间点item
     */
    public void initDatas(DataMode dataMode) {
        // dataMode must not be null, since getInterval is called on it next. This overload does
        // not request a redraw itself.
        this.dataMode = dataMode;
        // Without an interval, scaleY keeps whatever thresholds it already holds, either from an
        // earlier call or the defaults 60, 120 and 180.
        if (dataMode.getInterval() != null) {
            scaleY[1] = dataMode.getInterval().getBurn_fat_threshold();
            scaleY[2] = dataMode.getInterval().getAerobic_threshold();
            scaleY[3] = dataMode.getInterval().getLimit_threshold();
        }
    }

    /**
     * Also decides whether onDraw paints the left axis line.
     */
    public void initDatas(DataMode dataMode, boolean isDrawY) {
        this.dataMode = dataMode;
        this.isDrawY = isDrawY;
        if (dataMode.getInterval() != null) {

            // This overload fills the thresholds in the same order as initDatas(DataMode), and
            // it posts a redraw. The band drawing compares neighbours in scaleY as ascending
            // bounds.
            scaleY[1] = dataMode.getInterval().getBurn_fat_threshold();
            scaleY[2] = dataMode.getInterval().getAerobic_threshold();
            scaleY[3] = dataMode.getInterval().getLimit_threshold();

        }
        // postInvalidate queues the redraw, so this overload can be called from a thread other
        // than the UI thread.
        postInvalidate();
    }

    /**
     * Input for one chart: the two time labels, the samples ordered by hrTime, and an optional
     * interval whose thresholds set the zone bounds.
     */
    public static class DataMode {
        private String startTime;
        private String endTime;
        private List<TimeLineHeartRateItem> items;
        private ProHealthHeartRate interval;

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

        public List<TimeLineHeartRateItem> getItems() {
            return items;
        }

        public void setItems(List<TimeLineHeartRateItem> items) {
            this.items = items;
        }

        public ProHealthHeartRate getInterval() {
            return interval;
        }

        public void setInterval(ProHealthHeartRate interval) {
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
}
