/*
 * Draws a heart-rate line chart whose segments are coloured by heart-rate zone. A caller fills a
 * DataMode with start and end labels, time-ordered TimeLineHeartRateItem points and optional zone
 * thresholds, then passes it to initDatas, which copies the thresholds into valueY and schedules a
 * redraw. Each onDraw recomputes the margins from the label text size and from the size saved by
 * onSizeChanged. It then paints the background, three labelled threshold lines, the left axis and
 * the time labels, and hands the points to drawHrLine. drawHrLine splits every segment at each
 * threshold it crosses, so each piece takes the colour of the band it lies in.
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

public class SportTypeHrChartView extends View {
    public static final int MIN_VALUE = 30;
    public static final int MAX_VALUE = 225;
    /**
     * 纵坐标分界值
     */
    private float[] valueY = new float[]{MIN_VALUE, 60, 120, 180, MAX_VALUE};
    /**
     * 线绘制颜色
     */
    private int[] colors = new int[]{0xff3aa820, 0xff57aee5, 0xfffef4aa, 0xffffcd65, 0xfff4643c, 0xfff4643c};
    private int w, h;
    private float top = 30, right = 30, left = 30, bottom = 30;//tool chart left向右偏移的距离 ，bottom向下偏移的距离
    private float chartWidth, chartHeight;//折线绘制区域
    private float chartWidthSpan, chartHeightSpan;//每秒/每次心率折线图上对应的长度单位
    private int bgColor, textColor, timeColor, hrColor;//背景色，分割线文字颜色，时间文字颜色，心率折线color
    private float textSize, timeSize, hrSize;

    private Paint mPaint;

    private Paint hrPaint;//心率画笔

    private SportTypeHrChartView.DataMode dataMode;

    float maxTextWidth;
    float maxTextHeight;
    //整个Y轴分度
    float chartYSpace;

    public SportTypeHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index, so the indices must follow the attribute order
        // declared in the SportTypeHrChartView styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = a.getColor(0, 0);
        textColor = a.getColor(3, 0);
        timeColor = a.getColor(5, 0);
        hrColor = a.getColor(1, 0);
        textSize = a.getDimension(4, 16f);
        timeSize = a.getDimension(6, 16f);
        hrSize = a.getDimension(2, 16f);
        a.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }

    /**
     * Recomputed on every draw because it depends on textSize and on w and h from onSizeChanged.
     * Example: labels 40 px wide and 10 dp equal to 30 px give left 70, top 35, bottom about 46.7
     * and right 0.
     */
    private void initData() {
        mPaint.setTextSize(textSize);
        maxTextWidth = getMaxValueWidth(String.valueOf(valueY[1]), String.valueOf(valueY[2]), String.valueOf(valueY[3]), mPaint);
        maxTextHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf(valueY[1]));
        //距离边界的尺寸
        left = maxTextWidth + ScreenUtil.dip2px(10f);
        top = left / 2f;
        right = 0;
        bottom = left * 2 / 3f;
        //绘制区域尺寸
        chartWidth = w - left - right;
        chartHeight = h - top - bottom;
        // Pixels per bpm. A value v is placed v * chartHeight / 195 above the chart bottom; for
        // example, 120 lies 240 px up when chartHeight is 390.
        chartYSpace = chartHeight / (MAX_VALUE - MIN_VALUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initDatas has supplied a DataMode.
        if (dataMode == null)
            return;
        initData();
        mPaint.setColor(bgColor);

        //画折线区背景
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

        //画分割线
        mPaint.setColor(textColor);
        float ruleRightCenter = left / 2f; //左侧分割线区域，中心位置

        //画第一根分割线
        float ruleLeftFirst = top + chartHeight - chartYSpace * valueY[1];  //根据常量 burnFat
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The label is centred in the left margin and shifted down by half its height, so it lines
        // up vertically with its threshold line.
        canvas.drawText(String.valueOf((int) valueY[1]), ruleRightCenter, ruleLeftFirst + maxTextHeight / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, ruleLeftFirst, ScreenUtil.dp2px(5f), left * 3 / 2f + chartWidth, mPaint);

        //画第二根分割线
        float ruleLeftSecond = top + chartHeight - chartYSpace * valueY[2];  //根据常量 aerobic
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) valueY[2]), ruleRightCenter, ruleLeftSecond + maxTextHeight / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, ruleLeftSecond, ScreenUtil.dp2px(5f), left * 3 / 2f + chartWidth, mPaint);

        //画第三根分割线
        float ruleLeftThird = top + chartHeight - chartYSpace * valueY[3];  //根据常量limit
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) valueY[3]), ruleRightCenter, ruleLeftThird + maxTextHeight / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, ruleLeftThird, ScreenUtil.dp2px(5f), left * 3 / 2f + chartWidth, mPaint);

        //画左侧竖线
        mPaint.setColor(textColor);
        // The left axis runs from the very top of the view, not from top, down to the chart
        // bottom.
        canvas.drawLine(left, 0, left, top + chartHeight, mPaint);

        //画底部记录文字
        mPaint.setTextSize(timeSize);
        mPaint.setColor(timeColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        String startTime = dataMode.getStartTime();
        // Time labels sit one text height plus 5 dp below the chart. The start label is
        // left-aligned at the chart's left edge and the end label is right-aligned at its right
        // edge.
        float bottomY = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, startTime) + ScreenUtil.dp2px(5f);
        canvas.drawText(startTime, left, bottomY, mPaint);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        String endTime = dataMode.getEndTime();
        float rightX = left + chartWidth;
        canvas.drawText(endTime, rightX, bottomY, mPaint);

        //画心率线
        drawHrLine(canvas, dataMode.getItems());

    }

    /**
     * 绘制心率分段着色的折线
     */
    private void drawHrLine(Canvas canvas, List<TimeLineHeartRateItem> items) {

        hrPaint.setStrokeWidth(4);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        if (items != null && items.size() > 0) {
            // The last item's hrTime maps to the right edge, so items must be ordered by time with
            // the largest last.
            chartWidthSpan = chartWidth / (float) items.get(items.size() - 1).getHrTime();
            chartHeightSpan = chartHeight / (MAX_VALUE - MIN_VALUE);

            // Same vertical mapping as the threshold lines: the valueY[0] and MIN_VALUE terms
            // cancel, so y = originY - value * chartHeightSpan.
            float originX = left, originY = top + chartHeight;//以左下角为基准
            //保留下来的上一个有效心率点
            float backX = 0, backY = 0;

            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    continue;//不画第一条，只为取得第二条的起点
                }
                float startX, startY;
                if (backY == 0) {
                    startX = items.get(i - 1).getHrTime();
                    startY = items.get(i - 1).getHrValue();
                } else {
                    startX = backX;
                    startY = backY;
                }
                float stopX = items.get(i).getHrTime();
                float stopY = items.get(i).getHrValue();

                // Only segments with both ends valid are drawn. Walking the bands upward, each
                // crossing clips off the piece lying in band j and moves that end onto the
                // boundary; the remainder is drawn once it lies wholly inside a band. Example with
                // thresholds 30/60/120/180/225: (10,50)->(20,130) draws (10,50)-(11.25,60) in
                // colors[1], then (11.25,60)-(18.75,120) in colors[2], then (18.75,120)-(20,130)
                // in colors[3].
                if (startY != 0 && stopY != 0) {
                    for (int j = 1; j < valueY.length; j++) {
                        if (startY <= valueY[j] && stopY >= valueY[j]) {
                            //上升穿过分界线：画起点到交点的一段，起点移到交点
                            float crossY = valueY[j];
                            float crossX;
                            // Equal y values reach this point only when both ends sit exactly on
                            // the boundary; crossX then equals startX, and the division by zero is
                            // skipped.
                            if (stopY != startY) {
                                crossX = (crossY - startY) * (stopX - startX) / (stopY - startY) + startX;
                            } else {
                                crossX = (crossY - startY) * (stopX - startX) + startX;
                            }
                            hrPaint.setColor(colors[j]);
                            canvas.drawLine(originX + startX * chartWidthSpan,
                                    originY - (startY - valueY[0] + MIN_VALUE) * chartHeightSpan,
                                    originX + chartWidthSpan * crossX,
                                    originY - (crossY - valueY[0] + MIN_VALUE) * chartHeightSpan, hrPaint);
                            startY = crossY;
                            startX = crossX;
                        } else if (startY > valueY[j] && stopY < valueY[j]) {
                            //下降穿过分界线：画终点到交点的一段，终点移到交点
                            float crossY = valueY[j];
                            float crossX;
                            if (stopY != startY) {
                                // For a falling line, the piece from stop up to the boundary lies
                                // in band j because lower boundaries were already clipped. stop
                                // then moves onto the boundary, so higher bands handle the rest.
                                crossX = (startY - crossY) * (stopX - startX) / (startY - stopY) + startX;
                            } else {
                                crossX = (startY - crossY) * (stopX - startX) + startX;
                            }
                            hrPaint.setColor(colors[j]);
                            canvas.drawLine(originX + stopX * chartWidthSpan,
                                    originY - (stopY - valueY[0] + MIN_VALUE) * chartHeightSpan,
                                    originX + chartWidthSpan * crossX,
                                    originY - (crossY - valueY[0] + MIN_VALUE) * chartHeightSpan, hrPaint);
                            stopY = crossY;
                            stopX = crossX;
                        } else if (startY <= valueY[j] && stopY <= valueY[j]) {
                            // The segment fits inside band j only when both ends also lie at or
                            // above valueY[j-1].
                            if (startY >= valueY[j - 1] && stopY >= valueY[j - 1]) {
                                hrPaint.setColor(colors[j]);
                                canvas.drawLine(originX + chartWidthSpan * startX,
                                        originY - (startY - valueY[0] + MIN_VALUE) * chartHeightSpan,
                                        originX + chartWidthSpan * stopX,
                                        originY - (stopY - valueY[0] + MIN_VALUE) * chartHeightSpan, hrPaint);
                            }
                        }
                    }
                    // The carried-over point is used up once a segment with two valid ends has
                    // been handled.
                    backX = 0;
                    backY = 0;
                } else if (startY != 0) {
                    //当前点无效，保留起点
                    backX = startX;
                    backY = startY;
                } else if (stopY != 0) {
                    //起点无效，以当前点为下一段起点
                    backX = stopX;
                    backY = stopY;
                }
            }
        }
    }

    /**
     * 获取带有同默认字体的尺寸中最大的那个值
     */
    private float getMaxValueWidth(String sizeFirst, String sizeSecond, String sizeThird, Paint paint) {
        float width1 = ViewUtil.getTextRectWidth(paint, sizeFirst);
        float width2 = ViewUtil.getTextRectWidth(paint, sizeSecond);
        float width3 = ViewUtil.getTextRectWidth(paint, sizeThird);
        float maxWidth = width1 > width2 ? width1 : width2;
        maxWidth = maxWidth > width3 ? maxWidth : width3;
        return maxWidth;
    }

    /**
     * Replaces the data and, when an interval is present, the three inner thresholds; without one,
     * the earlier thresholds stay. postInvalidate lets this be called from a non-UI thread.
     */
    public void initDatas(DataMode mode) {
        dataMode = mode;
        if (mode.getInterval() != null) {
            valueY[3] = dataMode.getInterval().getLimit_threshold();
            valueY[2] = dataMode.getInterval().getAerobic_threshold();
            valueY[1] = dataMode.getInterval().getBurn_fat_threshold();
        }
        postInvalidate();
    }

    private int hrValue;
    private boolean isShowHr = false;

    /**
     * Same as the one-argument form, but it also stores showHr and Value in isShowHr and hrValue.
     */
    public void initDatas(DataMode mode, boolean showHr, int Value) {
        dataMode = mode;
        isShowHr = showHr;
        hrValue = Value;
        if (mode.getInterval() != null) {
            valueY[3] = dataMode.getInterval().getLimit_threshold();
            valueY[2] = dataMode.getInterval().getAerobic_threshold();
            valueY[1] = dataMode.getInterval().getBurn_fat_threshold();
        }
        postInvalidate();
    }

    /**
     * Holds one chart's input: the start and end labels drawn under the chart, the heart-rate
     * points, and an optional interval whose thresholds override valueY.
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
