/*
 * Draws a sleep summary view: minute totals for deep sleep, light sleep and awake time, a legend
 * with colored swatches, a framed time axis and a stepped bar for each sleep segment.
 * onSizeChanged stores the size and builds a 14 by 9 grid of evenly spaced coordinates, and onDraw
 * places everything on that grid. setDatas stores the summary and item list and requests a redraw.
 * onDraw draws nothing while the summary is null, and it stops after the legend when the item list
 * is null or empty. getStartAndEndTime supplies the axis labels, and drawSleepBar turns each
 * item's minutes into pixels.
 */
package com.vallelia.hama.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSleepItem;

import java.util.List;

/**
 * 睡眠时间轴图表
 */
public class TimeLineSleepChart extends View {

    private Paint mPaint;
    /**
     * Fourteen points divide the width into 13 equal gaps; onDraw uses columns 2 and xlen-3 (11)
     * for the left and right blocks.
     */
    private int xlen = 14; // x轴坐标个数
    /**
     * Nine points divide the height into 8 gaps; onDraw uses rows 1, 2 and ylen-2 (7).
     */
    private int ylen = 9; // y轴坐标个数
    private float[] xCoordinates; // x轴的坐标值集合
    private float[] yCoordinates; // y轴的坐标值集合
    private float xScale;// x轴刻度之间的距离
    private float yScale;// y轴刻度之间的距离
    private ProHealthSleep sleepData;
    private List<ProHealthSleepItem> sleepItems;
    private int w;
    private int h;
    private int deepColor;
    private int lessColor;
    private int awakColor;
    private float bigTextSize;
    private float normalTextSize;
    private float smallTextSize;
    private int textColor;


    /**
     * Attributes are read by position index, not by named styleable constants, so each index must
     * match the declared attribute order. Colors default to 0, text defaults to white, and sizes
     * default to 24, 18 and 12 pixels.
     */
    public TimeLineSleepChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeLineSleepChart);

        deepColor = ta.getColor(2, 0);
        lessColor = ta.getColor(3, 0);
        awakColor = ta.getColor(0, 0);
        textColor = ta.getColor(6, Color.WHITE);
        bigTextSize = ta.getDimension(1, 24);
        normalTextSize = ta.getDimension(4, 18);
        smallTextSize = ta.getDimension(5, 12);
        // Recycling must come after the last read from ta.
        ta.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        calculation(w, h);
    }

    /**
     * 初始化需要的数据
     * param width  控件宽度
     * param height 控件高度
     */
    private void calculation(int width, int height) {
        // X轴相邻刻度的距离
        xScale = (float) width / (xlen - 1);
        // Y轴相邻刻度的距离
        yScale = (float) height / (ylen - 1);
        //X轴坐标
        xCoordinates = new float[xlen];
        // The first point is 0 and the last is the full width; for example, a width of 1300 gives
        // xScale 100 and points 0, 100, …, 1300.
        for (int i = 0; i < xCoordinates.length; i++) {
            xCoordinates[i] = xScale * i;
        }
        // Y轴坐标
        yCoordinates = new float[ylen];
        for (int i = 0; i < yCoordinates.length; i++) {
            yCoordinates[i] = yScale * i;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sleepData != null) {
            String hourUnit = getResources().getString(R.string.unit_hour_zh);
            String minuteUnit = getResources().getString(R.string.unit_minute_zh);
            // Awake time is what is left of the total after deep and light sleep; for example, 480
            // − 120 − 300 = 60 minutes.
            int awakeTime = sleepData != null ? sleepData.getTotalSleepMinutes() - sleepData.getDeepSleepMinutes() - sleepData.getLightSleepMinutes() : 0;
            int deepTime = sleepData != null ? sleepData.getDeepSleepMinutes() : 0;
            int lessSleepTime = sleepData != null ? sleepData.getLightSleepMinutes() : 0;
            // The three totals sit on row 1 at column 2, the view center and column 11, the same x
            // positions as the legend titles below.
            ViewUtil.drawText(canvas, deepTime, xCoordinates[2], yCoordinates[1], 5f, bigTextSize, normalTextSize, textColor, hourUnit, minuteUnit, Paint.Align.CENTER);
            ViewUtil.drawText(canvas, lessSleepTime, w / 2, yCoordinates[1], 5f, bigTextSize, normalTextSize, textColor, hourUnit, minuteUnit, Paint.Align.CENTER);
            ViewUtil.drawText(canvas, awakeTime, xCoordinates[xlen - 1 - 2], yCoordinates[1], 5f, bigTextSize, normalTextSize, textColor, hourUnit, minuteUnit, Paint.Align.CENTER);

            //画标题
            float leftX = xCoordinates[2];
            float left = leftX + 10;
            // The title baseline sits 0.4 of a row above row 2; with yScale 100 that is 160.
            float top = yCoordinates[2] - yScale / 2.5f;
            //画深睡
            mPaint.setColor(textColor);
            mPaint.setTextSize(normalTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(textColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(normalTextSize);
            String deepText = getResources().getString(R.string.deep_sleep_title);
            canvas.drawText(deepText, left, top, mPaint);
            float textWidth = ViewUtil.getTextRectWidth(mPaint, deepText);
            mPaint.setColor(deepColor);
            // The title is centered on left, so its left edge is left − textWidth/2. The swatch is
            // a 20 px square that ends 10 px before that edge and rests on the baseline.
            canvas.drawRect(left - textWidth / 2 - 30, top - 20, left - textWidth / 2 - 10, top, mPaint);

            //画浅睡
            left = w / 2 + 10;
            mPaint.setColor(textColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(normalTextSize);
            String lessText = getResources().getString(R.string.less_sleep_title);
            canvas.drawText(lessText, left, top, mPaint);
            textWidth = ViewUtil.getTextRectWidth(mPaint, lessText);
            mPaint.setColor(lessColor);
            canvas.drawRect(left - textWidth / 2 - 30, top - 20, left - textWidth / 2 - 10, top, mPaint);

            //画清醒
            left = xCoordinates[xlen - 1 - 2] + 10;
            mPaint.setColor(textColor);
            String awakeText = getResources().getString(R.string.no_sleep_title);
            canvas.drawText(awakeText, left, top, mPaint);
            textWidth = ViewUtil.getTextRectWidth(mPaint, awakeText);
            mPaint.setColor(awakColor);
            canvas.drawRect(left - textWidth / 2 - 30, top - 20, left - textWidth / 2 - 10, top, mPaint);

            // With no items, only the totals and the legend have been drawn.
            if (sleepItems == null || sleepItems.size() <= 0) {
                LogUtil.dAndSave("*************************", LogPath.SPECIAL_PATH);
                LogUtil.dAndSave("睡眠图表数据为空", LogPath.SPECIAL_PATH);
                LogUtil.dAndSave("*************************", LogPath.SPECIAL_PATH);
                return;
            }

            //画横坐标
            float startX = xCoordinates[2] - xScale / 2;
            float endX = xCoordinates[xlen - 1 - 2] + xScale / 2;
            float startY = yCoordinates[2] + yScale / 3;
            float endY = yCoordinates[ylen - 1 - 1];
            mPaint.setColor(textColor);
            mPaint.setTextSize(smallTextSize);
            canvas.drawLine(startX, startY, startX, endY, mPaint);
            canvas.drawLine(endX, startY, endX, endY, mPaint);
            // The baseline extends another half column past each vertical line.
            canvas.drawLine(startX - xScale / 2, endY, endX + xScale / 2, endY, mPaint);
            //画下部分时间轴
            String[] amOrPms = getResources().getStringArray(R.array.amOrpm);
            String[] xTexts = new String[6];
            // Five gaps separate the six labels; a total of 480 minutes gives 96 minutes per gap,
            // and integer division drops any remainder.
            int intervalTime = sleepData.getTotalSleepMinutes() / (xTexts.length - 1);
            int hourMinute = 0;
            // An end time earlier than the total length gets a day added, so start = end − total
            // does not go negative; 07:00 (420) with 480 minutes gives end 1860 and start 1380.
            int startTime = getStartAndEndTime(sleepData)[0];
            int endTime = getStartAndEndTime(sleepData)[1];
            String startAndEndFormat = "%1$02d:%2$02d";
            String startAlertTime = "";
            String endAlertTime = "";
            for (int i = 0; i < xTexts.length; i++) {
                if (i == 0) {
                    // The first and last entries also fill startAlertTime and endAlertTime, which
                    // are drawn larger inside the frame; middle labels are start plus i gaps.
                    startAlertTime = TimeUtil.timeFormatter(startAndEndFormat, startTime, TimeUtil.is24Hour((Activity) getContext()), amOrPms, true);
                    xTexts[i] = TimeUtil.timeFormatter(startAndEndFormat, startTime, TimeUtil.is24Hour((Activity) getContext()), amOrPms, true, true);
                } else if (i == xTexts.length - 1) {
                    endAlertTime = TimeUtil.timeFormatter(startAndEndFormat, endTime, TimeUtil.is24Hour((Activity) getContext()), amOrPms, true);
                    xTexts[i] = TimeUtil.timeFormatter(startAndEndFormat, endTime, TimeUtil.is24Hour((Activity) getContext()), amOrPms, true, false);
                } else {
                    hourMinute = intervalTime * i + startTime;
                    xTexts[i] = TimeUtil.timeFormatter(startAndEndFormat, hourMinute, TimeUtil.is24Hour((Activity) getContext()), amOrPms, false);
                }
            }
            // The labels span from startX − xScale/2 to endX + xScale/2, matching the baseline;
            // (1000 + 100) / 5 = 220 gives x = 100, 320, …, 1200.
            float space = (endX - startX + xScale) / (xTexts.length - 1);
            mPaint.setTextSize(smallTextSize);
            if (xTexts.length > 0) {
                for (int i = 0; i < xTexts.length; i++) {
                    if (i == 0) {
                        // Left alignment for the first label and right alignment for the last keep
                        // the end labels within the baseline ends.
                        mPaint.setTextAlign(Paint.Align.LEFT);
                    } else if (i == xTexts.length - 1) {
                        mPaint.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        mPaint.setTextAlign(Paint.Align.CENTER);
                    }
                    canvas.drawText(xTexts[i], space * i + startX - xScale / 2, endY + yScale / 3.5f, mPaint);
                }
            }

            mPaint.setTextSize(normalTextSize);
            mPaint.setTextAlign(Paint.Align.LEFT);
            // Adding the text height moves the baseline down, so the start and end times hang just
            // below the top of the frame, inside the vertical lines.
            canvas.drawText(startAlertTime, startX, startY + ViewUtil.getTextRectHeight(mPaint, startAlertTime), mPaint);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(endAlertTime, endX, startY + ViewUtil.getTextRectHeight(mPaint, endAlertTime), mPaint);


            //画入睡状态条
            drawSleepBar(canvas, startX, startY, endX, endY);

        }
    }

    /**
     * 画入睡状态条
     *
     * @param canvas 画布
     * @param startX 左边界
     * @param startY 上边界
     * @param endX   右边界
     * @param endY   下边界
     */
    private void drawSleepBar(Canvas canvas, float startX, float startY, float endX, float endY) {
        // Pixels per minute are the frame width divided by the total; 1000 px over 480 minutes is
        // about 2.08. Each item's offsetMinute is taken as the length of one segment, so segments
        // follow each other from left to right.
        float durtionY = endY - startY;
        //每分钟的像素
        float minutePixel = (endX - startX) / sleepData.getTotalSleepMinutes();
        float alertSleepStartX = startX;
        // 未知状态时沿用上一段的高度
        float startLineY = startY;
        for (int i = 0; i < sleepItems.size(); i++) {
            // From the second item on, the segment starts where the previous one ended, because
            // startX already holds that edge before it is advanced.
            if (i > 0) {
                alertSleepStartX = startX;
            }
            ProHealthSleepItem item = sleepItems.get(i);
            //入睡的时长对应的象素
            startX += item.getOffsetMinute() * minutePixel;
            float startLineX = alertSleepStartX;
            float endLineX = startX;
            float endLineY = endY;
            // Deeper sleep draws a taller bar. All bars end at endY, and their tops sit at 12/20
            // (awake), 8/20 (light) and 4/20 (deep) of the frame height below startY. Any other
            // status also keeps the previous paint color, which is textColor at full height for a
            // leading unknown item.
            if (item.getSleepStatus() == 1) {
                mPaint.setColor(awakColor);
                startLineY = startY + durtionY * 12 / 20;
            } else if (item.getSleepStatus() == 2) {
                mPaint.setColor(lessColor);
                startLineY = startY + durtionY * 8 / 20;
            } else if (item.getSleepStatus() == 3) {
                mPaint.setColor(deepColor);
                startLineY = startY + durtionY * 4 / 20;
            }
            // The 0.1 px tolerance absorbs float rounding at the last edge. A segment that crosses
            // endX is skipped entirely, not clipped.
            if (endLineX <= endX + 0.1) {//超出右边界的部分不画
                canvas.drawRect(startLineX, startLineY, endLineX, endLineY, mPaint);
            }
        }
    }

    /**
     * 获取开始和结束时间,如果结束时间小于时长，则向后借一天
     *
     * @param sleepData 睡眠数据
     * @return 开始和结束时间（分钟）
     */
    private int[] getStartAndEndTime(ProHealthSleep sleepData) {
        int startTime = 0;
        int endTime = 0;
        // The end time is converted to minutes since midnight, for example 07:30 → 450.
        int totalMinute = sleepData.getSleepEndedTimeH() * 60 + sleepData.getSleepEndedTimeM();
        int h = sleepData.getTotalSleepMinutes();
        if (totalMinute < h) {//如果睡眠时间不够
            totalMinute += 24 * 60;
        }
        endTime = totalMinute;
        totalMinute -= h;
        startTime = totalMinute;
        return new int[]{startTime, endTime};
    }

    /**
     * Both arguments are logged through toString, so neither may be null; invalidate then
     * schedules onDraw with the new data.
     */
    public void setDatas(ProHealthSleep sleepData, List<ProHealthSleepItem> sleepItems) {
        this.sleepData = sleepData;
        this.sleepItems = sleepItems;
        LogUtil.dAndSave("************首页时间图表拿到的数据如下*************", LogPath.SPECIAL_PATH);
        LogUtil.dAndSave("this.sleepData = " + this.sleepData.toString(), LogPath.SPECIAL_PATH);
        LogUtil.dAndSave("this.sleepItems = " + this.sleepItems.toString(), LogPath.SPECIAL_PATH);
        invalidate();
    }


}
