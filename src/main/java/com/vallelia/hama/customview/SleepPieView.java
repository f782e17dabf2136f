/*
 * Shows one night's sleep summary: an animated icon, the total duration, and the start and end
 * times, with a second panel for an average value that toogle swaps in. The constructor inflates
 * the child views, reads the background color attribute, starts the icon animation and measures a
 * bitmap whose larger side becomes the ring's top margin. onSizeChanged uses that margin to derive
 * the radius that onDraw uses for two concentric circles. setDatas formats the text from a
 * ProHealthSleep record and finds the start time by counting total minutes back from the end time,
 * wrapping past midnight.
 */
package com.vallelia.hama.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.util.DebugLog;

/**
 * 首页睡眠数据显示饼状图
 */

public class SleepPieView extends RelativeLayout {

    private ImageView imageview;
    private Paint paint;
    private int w;
    private int h;
    //半径
    private float outRadius;
    //外环颜色
    private int ringColorBg = Color.WHITE;
    /**
     * Stroke color of the outer circle, read from the first SleepPieView styleable attribute;
     * transparent when the attribute is unset.
     */
    private int colorBg;
    //外环宽度
    private float ringW = 2;
    private Paint ringPaint;

    private TextView totalTime;

    private TextView startTime;
    //睡眠时间数据
    private ProHealthSleep sleepData;
    private TextView endTime;
    /**
     * Larger side of the finish_before bitmap in pixels; half of it is taken off the radius so the
     * ring leaves that much room at its edge.
     */
    private float radTopPadding;
    //默认长度
    private int defaultHeight = 750;
    private float minSize;
    private int bigScreenHeight = 780;
    private int largeScreenHeight = 950;
    /**
     * Upper limit in pixels on the size the ring radius is derived from in onSizeChanged.
     */
    private int twokScreenHeight = 1000;
    private Bitmap bitmap;
    /**
     * AM and PM labels from resources, passed to TimeUtil.timeFormatter for 12-hour display.
     */
    private String[] amOrpm = new String[2];

    public SleepPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sleep_pie_view, this);
        imageview = (ImageView) findViewById(R.id.stateImg);
        totalTime = (TextView) findViewById(R.id.total_time);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        rl_sleep_info = findViewById(R.id.rl_sleep_info);
        tvAvgBO = (TextView) findViewById(R.id.tvAvgBO);

        rl_oxgen = findViewById(R.id.rl_oxgen);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SleepPieView);
        colorBg = typedArray.getColor(0, Color.TRANSPARENT);
        typedArray.recycle();
        imageview.setImageResource(R.drawable.sleep_zzz);
        // sleep_zzz must resolve to an AnimationDrawable or this cast throws ClassCastException;
        // start runs the frame animation at once.
        AnimationDrawable drawable = (AnimationDrawable) imageview.getDrawable();
        drawable.start();
        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the rings.
        setWillNotDraw(false);
        // initPaint reads colorBg, so it has to run after the attribute has been read above.
        initPaint();
        //获取圆环顶部的padding
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        radTopPadding = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth();
        amOrpm[0] = context.getResources().getString(R.string.am);
        amOrpm[1] = context.getResources().getString(R.string.pm);
    }

    TextView tvAvgBO;
    private View rl_sleep_info, rl_oxgen;

    /**
     * Shows the sleep info panel and hides the other panel when true, and the reverse when false,
     * so exactly one of them is visible afterwards.
     */
    public void toogle(boolean isSleepData) {
        rl_sleep_info.setVisibility(isSleepData ? View.VISIBLE : View.GONE);
        rl_oxgen.setVisibility(isSleepData ? View.GONE : View.VISIBLE);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorBg);
        paint.setStyle(Paint.Style.STROKE);
        ringPaint = new Paint();
        //抗锯齿
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColorBg);
        ringPaint.setStrokeWidth(ringW);
        ringPaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        //取最小值
        minSize = w < h ? w : h;
        if (minSize > twokScreenHeight) {
            minSize = twokScreenHeight;
        }

        outRadius = minSize / 2.0F - radTopPadding / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre uses integer halves of the size; the inner white ring is inset by its own
        // stroke width so that it sits just inside the outer circle.
        canvas.drawCircle(w / 2, h / 2, outRadius, paint);
        canvas.drawCircle(w / 2, h / 2, outRadius - (ringW), ringPaint);

    }

    /**
     * 将睡眠数据传递到我们自定义View中，View根据睡眠数据更新总时长、开始和结束时间
     *
     * @param sleepData
     */
    public void setDatas(ProHealthSleep sleepData) {
        this.sleepData = sleepData;
        String unit_time = getResources().getString(R.string.unit_time);
        // With no record, the view shows a zero duration and midnight for both times.
        if (sleepData != null) {
            int totalSleepTime = sleepData.getTotalSleepMinutes();
            totalTime.setText(getTotalSleepTimeSpan(totalSleepTime));

            int[] ints = getStartTimeHourAndMin(sleepData);
            // Both times are passed as minutes since midnight, e.g. 23:15 becomes 23*60+15 = 1395.
            startTime.setText(getResources().getString(R.string.sleepStartTime, TimeUtil.timeFormatter(unit_time, ints[0] * 60 + ints[1], TimeUtil.is24Hour(getContext()), amOrpm, true)));
            endTime.setText(getResources().getString(R.string.sleepEndTime, TimeUtil.timeFormatter(unit_time, sleepData.getSleepEndedTimeH() * 60 + sleepData.getSleepEndedTimeM(), TimeUtil.is24Hour(getContext()), amOrpm)));
        } else {
            totalTime.setText(getTotalSleepTimeSpan(0));
            // In this branch the context is cast to Activity, so the view must be hosted directly
            // by an Activity.
            startTime.setText(getResources().getString(R.string.sleepStartTime, TimeUtil.timeFormatter(unit_time, 0, TimeUtil.is24Hour(((Activity) getContext())), amOrpm)));
            endTime.setText(getResources().getString(R.string.sleepEndTime, TimeUtil.timeFormatter(unit_time, 0, TimeUtil.is24Hour(((Activity) getContext())), amOrpm)));
        }
        endTime.setTextSize(10);
    }

    public void setDatas(ProHealthSleep sleepData, int avgBO) {
        setDatas(sleepData);
        tvAvgBO.setText(String.valueOf(avgBO));
    }

    /**
     * Splits the minutes into hours and remainder and enlarges only the digits by 4/3; e.g. 452
     * becomes 7 with the hour unit, then 32 with the minute unit.
     */
    private SpannableString getTotalSleepTimeSpan(int totalSleepTime) {
        int hour, min;
        hour = totalSleepTime / 60;
        min = totalSleepTime % 60;
        String unit_hour_zh = getResources().getString(R.string.unit_hour_zh);
        String unit_minute_zh = getResources().getString(R.string.unit_minute_zh);
        String hourAndMinute = hour + unit_hour_zh + min + unit_minute_zh;
        SpannableString spannableString = new SpannableString(hourAndMinute);
        // The hour digits occupy indices 0 up to their character count.
        int indexOfHour = ((hour + "").length() + 0) < 0 ? 0 : (hour + "").length();
        int indexOfMinute = hourAndMinute.indexOf(unit_minute_zh) < 0 ? 0 : hourAndMinute.indexOf(unit_minute_zh);
        // The minute digits end where the minute unit first appears and start their length before
        // it; both indices are clamped at zero.
        int minuteStart = (indexOfMinute - (min + "").length()) < 0 ? 0 : (indexOfMinute - (min + "").length());
        spannableString.setSpan(new RelativeSizeSpan(4.0f / 3), 0, indexOfHour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(4.0f / 3), minuteStart, indexOfMinute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 获取开始	睡眠的时间
     *
     * @param sleepData
     * @return
     */
    private int[] getStartTimeHourAndMin(ProHealthSleep sleepData) {
        int[] ints = new int[2];
        int endTime = sleepData.getSleepEndedTimeH() * 60 + sleepData.getSleepEndedTimeM();
        int sleepTime = sleepData.getTotalSleepMinutes();
        DebugLog.d("结束时间：" + endTime + ",总的睡觉时间：" + sleepTime);
        // Example: an end time of 7:00 is 420 minutes, and with 480 minutes of sleep 420 < 480, so
        // the start is 420 + 1440 - 480 = 1380, i.e. 23:00 the previous day.
        int minStartTime = endTime < sleepTime ? endTime + 24 * 60 - sleepTime : endTime - sleepTime;
        DebugLog.d("睡眠开始时间：" + minStartTime);
        //睡眠开始时间
        ints[0] = minStartTime / 60;
        //睡眠开始分钟
        ints[1] = minStartTime % 60;
        return ints;
    }
}
