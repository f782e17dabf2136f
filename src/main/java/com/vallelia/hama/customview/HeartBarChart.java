/*
 * Draws one day of heart-rate samples as a colored line chart inside a custom View. The chart has
 * a translucent background box, hour labels, dashed lines at the zone thresholds, line segments
 * colored by zone, and a marker with a popup at the selected sample. setDatas turns relative
 * offsets into minute-of-day points, drops zero readings and asks for a redraw. onDraw recomputes
 * the geometry from the view size and calls the drawing helpers in a fixed order.
 * drawHeartRateValue must run before drawTouch because it sets effectiveSize, leftTouchX and
 * tempTouchX2, which drawTouch reads. onTouchEvent stores the finger x and redraws, and reports a
 * down/up pair that moved under 10 pixels as a click.
 */
package com.vallelia.hama.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.hama.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class HeartBarChart extends View {
    //定义柱状图的宽
    private int viewWidth;
    //定义柱状图的高
    private int viewHeight;
    //画笔及颜色
    private Paint exelPaint;
    /**
     * Alpha 0x3b over white, so the background box drawn by drawExelBackground is a faint
     * translucent white.
     */
    private int exelColor = 0x3bffffff;


    private int bgColor;

    private Paint xPaint;
    private Paint yPaint;
    private float textSize;
    private int textColor;


    private Paint hrPaint;

    private NinePatchDrawable popup, popupLeft, popupRight , popupCenter;
    private Rect selectRect;

    float touchX = -1 , touchY = -1 ;
    private int chartWidth, chartHeight;
    private float chartWidthSpan;
    private float chartHeightSpan;

    /**
     * Margins around the plot area, in dp; every use passes them through ScreenUtil.dp2px before
     * mixing them with pixel sizes.
     */
    private int left = 30;
    private int top = 30;
    private int right= 20;
    private int bottom = 30;

    /**
     * The vertical range of the plot. chartHeightSpan and the span in drawTouch divide by
     * MAX_VALUE, and setDatas does not change it, so values above 225 map above the plot top.
     */
    private float MIN_VALUE = 0, MAX_VALUE = 225;

    /**
     * Zone thresholds in ascending order; setDatas replaces them with the interval's thresholds.
     * In drawHeartRateValue the band between scaleY[j-1] and scaleY[j] is painted with colors[j].
     */
    private float [] scaleY={MIN_VALUE,60 ,120 ,180, MAX_VALUE};

    private int [] colors =new int []{0xff3aa820, 0xff57aee5, 0xfffbce48, 0xfff46c0c, 0xffec310c, 0xfffb8720};

    /**
     * Samples in the view's own form: offsetMinute holds the absolute minute of the day, not a
     * delta. setDatas keeps only non-zero readings here. The nearest-sample search in drawTouch
     * assumes ascending minutes.
     */
    private List<ProHealthHeartRateItem> points = new ArrayList<ProHealthHeartRateItem>();

    private Paint touchPaint;


    private float surplusHeight;

    private boolean isToday;
    private int effectiveSize;
    /**
     * Selection state shared across draws. tempY1/tempX1 carry the last non-zero sample across a
     * gap. tempTouchX2 is the x of the right end of the latest drawn segment. leftTouchX is the x
     * of the first drawn segment and is the left limit for the marker.
     */
    private int startTime;


    private TouchOrClickListener clickListener;

    private List<ProHealthHeartRateItem> tempPoints=new ArrayList<ProHealthHeartRateItem>();

    private float tempY1 = 0, tempX1 = 0 ,tempTouchX2 = 0,leftTouchX = 0;
    private boolean haveRecordLeftTouchX = false;
    private int index = -1;
    /**
     * isOnclick gates whether a short tap is forwarded to clickListener in onTouchEvent.
     */
    private boolean tempTouchX1b = true ,  isOnclick = true;


    public boolean isOnclick(){
        return isOnclick;
    }

    public void setIsOnclick(boolean onclick){
        isOnclick = onclick;
    }

    /**
     * The context must be an Activity, because it is cast for ScreenUtil.initScreen (and later for
     * TimeUtil.is24Hour). Styleable index 2 gives the label text size, defaulting to R.dimen.y25,
     * and index 1 gives the text color, defaulting to opaque white.
     */
    public HeartBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HeartBarChart);
        textSize=a.getDimension(2,context.getResources().getDimension(R.dimen.y25));
        textColor=a.getColor(1,0xffffffff);
        a.recycle();
        popupLeft=(NinePatchDrawable)getResources().getDrawable(R.drawable.popup_left);
        popupRight=(NinePatchDrawable)getResources().getDrawable(R.drawable.popup_right);
        popupCenter=(NinePatchDrawable)getResources().getDrawable(R.drawable.popup);
        selectRect =new Rect();
        ScreenUtil.initScreen((Activity) context);
        initPaint();
    }
    private void initPaint(){
        exelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        xPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

        yPaint=new Paint(Paint.ANTI_ALIAS_FLAG);


        hrPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

        touchPaint=new Paint(Paint.ANTI_ALIAS_FLAG);


    }
    /**
     * Caches the size, so the geometry that onDraw derives always follows the latest layout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth=w;
        viewHeight=h;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Plot size in pixels after removing the margins. chartWidthSpan is pixels per minute over
        // the 1440 minutes of a day; for example, a 1440 px plot gives 1 px per minute.
        // chartHeightSpan is pixels per bpm over 0..MAX_VALUE.
        chartWidth=viewWidth- ScreenUtil.dp2px(right)- ScreenUtil.dp2px(left);
        chartHeight=viewHeight- ScreenUtil.dp2px(bottom)- ScreenUtil.dp2px(top);
        chartWidthSpan=chartWidth/(float) (60*24);
        chartHeightSpan=chartHeight/MAX_VALUE;
        if(points.size()>0){
            surplusHeight = points.get(0).getOffsetMinute() * chartWidthSpan;
        }else{
            surplusHeight = 0;
        }
        // Order matters: later helpers paint over earlier ones. drawTouch runs last because it
        // uses state that drawHeartRateValue updates during this same pass.
        drawExelBackground(canvas);
        drawX(canvas);
        drawValueAndDottedLine(canvas);
        drawY(canvas) ;
        drawHeartRateValue(canvas);

        drawTouch(canvas);


    }

    float tempXx ;
    /**
     * Chooses which sample to highlight and draws a vertical guide, a dot and a popup with its
     * time and value. Before any touch (touchX == -1) the last drawable sample is chosen. After a
     * touch, the sample nearest the finger's minute is chosen, clamped to the first or last
     * sample. Because touchX is overwritten with the chosen sample's x, the marker snaps to data
     * and stays there on later redraws.
     */
    private void drawTouch(Canvas canvas){
        float span = chartHeight / MAX_VALUE;
        int minute_XX ;
        int xx_index = 0;
        int touchIndex = -1;
        // For today only the first effectiveSize samples were drawn, since later ones lie in the
        // future, so the selection must not go past them.
        if(isToday){
            xx_index = effectiveSize;
        }else{
            xx_index = points.size();
        }
        if(points.size()==0){
            return;
        }

        //如果只有一条数据
        if(xx_index == 1) {
            minute_XX = points.get(0).getOffsetMinute();
            touchX = minutToX(minute_XX, chartWidth);
            touchY = points.get(0).getHeartRaveValue();
            touchIndex = 0;
        }else if(xx_index > 1&&(xx_index-1<points.size())){
            if(touchX!=-1){
                // Finds the pair i, i+1 that brackets the touched minute and takes the nearer one.
                // A tie goes to i+1 because the comparison is strict: with samples at 600 and 610,
                // minute 604 picks 600 and minute 605 picks 610.
                minute_XX = xToMinute(touchX, chartWidth);
                if(minute_XX>=0){
                    if(points.get(0).getOffsetMinute()<minute_XX){
                        if(points.get(xx_index-1).getOffsetMinute()>minute_XX){
                            for(int i=0;i<xx_index-1;i++ ){
                                if(points.get(i).getOffsetMinute()<=minute_XX && points.get(i+1).getOffsetMinute()>= minute_XX){
                                    if(Math.abs(points.get(i).getOffsetMinute() -minute_XX)<Math.abs(points.get(i+1).getOffsetMinute() -minute_XX)){
                                        touchIndex = i;
                                        minute_XX =  points.get(i).getOffsetMinute();
                                        touchY = points.get(i).getHeartRaveValue();
                                    }else{
                                        touchIndex = i+1;
                                        minute_XX = points.get(i + 1).getOffsetMinute();
                                        touchY = points.get(i + 1).getHeartRaveValue();
                                    }
                                    // tempTouchY/tempXx remember the last selection from a
                                    // positive reading.
                                    if (points.get(i).getHeartRaveValue() > 0) {
                                        tempTouchY = touchY;
                                        tempXx = minute_XX;
                                    }
                                    break;
                                }else{
                                    touchIndex = -1;
                                }
                            }
                        }else{
                            // Touch at or after the last drawable sample selects that sample.
                            minute_XX = points.get(xx_index-1).getOffsetMinute();
                            touchY = points.get(xx_index-1).getHeartRaveValue();
                            touchIndex = xx_index-1;
                        }
                    }else {
                        minute_XX = points.get(0).getOffsetMinute();
                        touchY = points.get(0).getHeartRaveValue();
                        touchIndex = 0;
                    }
                }else {
                    minute_XX = points.get(0).getOffsetMinute();
                    touchY = points.get(0).getHeartRaveValue();
                    touchIndex = 0;
                }
                touchX = minutToX(minute_XX, chartWidth);
            }else{
                minute_XX = points.get(xx_index-1).getOffsetMinute();
                touchX = minutToX(minute_XX, chartWidth);
                touchY = points.get(xx_index-1).getHeartRaveValue();
                touchIndex = xx_index-1;
            }
        }
        if(xx_index>=1) {
            DebugLog.i("touchX:" + touchX + "    leftTouchX:" + leftTouchX + "    tempTouchX2:" + tempTouchX2);
            if (touchIndex < 0 || touchIndex >= xx_index) {
                return;
            }
            // Keeps the marker from going left of the first drawn segment. A sample with a
            // non-positive value falls back to the x held in tempTouchX.
            if (touchX < leftTouchX) {
                if (points.get(touchIndex).getHeartRaveValue() > 0) {
                    touchX = leftTouchX;
                    tempTouchX = leftTouchX;
                    DebugLog.i("leftTouchX");
                } else {
                    touchX = tempTouchX;
                    DebugLog.i("leftTouchX");
                }
            } else if (touchX > tempTouchX2) {
                if (points.get(touchIndex).getHeartRaveValue() > 0) {
                    DebugLog.i("tempTouchX2");
                } else {
                    DebugLog.i("tempTouchX2");
                }
            }
            // A non-positive value would place the dot at or below the axis, so the first positive
            // reading in the list is shown instead.
            if(touchY<=0){
                for (ProHealthHeartRateItem item : points) {
                    if (item.getHeartRaveValue()>0){
                        touchY = item.getHeartRaveValue();
                        break;
                    }
                }
            }
            touchPaint.setColor(0xffffffff);
            touchPaint.setStrokeWidth(1);
            // The guide runs from the bottom of the plot up to half the top margin, level with the
            // top of the y axis line.
            int bottom_l = getHeight()-ScreenUtil.dp2px(bottom);
            if(touchY>0) {
                canvas.drawLine(touchX, bottom_l, touchX, ScreenUtil.dp2px(top)/2, touchPaint);
            }
            Paint p=new Paint();
            p.setColor(0xffffffff);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setTextSize(20);
            // Popup text: the value with the heart-rate unit string, and the sample minute as
            // HH:MM. For example, minute 605 gives 10:05. A non-positive sample shows the time of
            // the first positive sample, matching the value fallback above.
            String text=(int)touchY+getContext().getString(R.string.heart_unit);
            ProHealthHeartRateItem item = points.get(touchIndex);
            String timeStr = StringUtil.format("%02d", item.getOffsetMinute() / 60) +":"+ StringUtil.format("%02d", item.getOffsetMinute() % 60);
            if(item.getHeartRaveValue()<=0){
                for (ProHealthHeartRateItem item2 : points) {
                    if (item2.getHeartRaveValue()>0){
                        timeStr = StringUtil.format("%02d", item2.getOffsetMinute() / 60) +":"+ StringUtil.format("%02d", item2.getOffsetMinute() % 60);
                        break;
                    }
                }
            }else{
                timeStr = StringUtil.format("%02d", item.getOffsetMinute() / 60) +":"+ StringUtil.format("%02d", item.getOffsetMinute() % 60);

            }
            float len = p.measureText(text);
            float len1 = p.measureText(timeStr);
            float touchX_l = touchX + ScreenUtil.dp2px(5.0F);
            float touchX_l2 = touchX + ScreenUtil.dp2px(5.0F);
            // The popup opens to the right of the guide by default. It flips to the left-pointing
            // variant when either text plus 10dp would run past the view's right edge.
            popup=popupLeft;
            if(touchX +ScreenUtil.dp2px(10.0F)+ len > getWidth()) {
                touchX_l = touchX - ScreenUtil.dp2px(5.0F) - len;
                touchX_l2= touchX-ScreenUtil.dp2px(5.0F)-len1;
                popup=popupRight;
            }
            if(touchX +ScreenUtil.dp2px(10.0F)+ len1 > getWidth()){
                touchX_l = touchX - ScreenUtil.dp2px(5.0F) - len;
                touchX_l2= touchX-ScreenUtil.dp2px(5.0F)-len1;
                popup=popupRight;
            }
            if(touchY>0) {
                if(popup==popupRight)
                {
                    // The box is centered on the text baselines above the dot. The value text sits
                    // 17dp above the point and the time 6dp above it (11dp below the value line).
                    // The offsets differ by 2dp between the two popup shapes, 17dp versus 15dp.
                    selectRect.bottom = (int) (bottom_l - ((touchY - scaleY[0]) * span) + ScreenUtil.dp2px(11.0F) + ScreenUtil.getTextHeight(p, text) + ScreenUtil.dp2px(2.0F) - ScreenUtil.dp2px(17.0F));
                    selectRect.top = (int) (bottom_l - ((touchY - scaleY[0]) * span) - ScreenUtil.getTextHeight(p, text) - ScreenUtil.dp2px(2.0F) - ScreenUtil.dp2px(17.0F));
                    selectRect.left = (int) touchX_l - ScreenUtil.dp2px(2.0F);
                    selectRect.right = (int) (len + touchX_l + ScreenUtil.dp2px(2.0F));
                }else{
                    selectRect.bottom = (int) (bottom_l - ((touchY - scaleY[0]) * span) + ScreenUtil.dp2px(11.0F) + ScreenUtil.getTextHeight(p, text) + ScreenUtil.dp2px(2.0F) - ScreenUtil.dp2px(15.0F));
                    selectRect.top = (int) (bottom_l - ((touchY - scaleY[0]) * span) - ScreenUtil.getTextHeight(p, text) - ScreenUtil.dp2px(2.0F) - ScreenUtil.dp2px(15.0F));
                    selectRect.left = (int) touchX_l2 - ScreenUtil.dp2px(2.0F);
                    selectRect.right = (int) (len + touchX_l2 + ScreenUtil.dp2px(2.0F));
                }

                popup.setBounds(selectRect);
                popup.draw(canvas);
                canvas.drawText(timeStr, touchX_l2, bottom_l - ((touchY - scaleY[0]) * span) + ScreenUtil.dp2px(11.0F) - ScreenUtil.dp2px(17.0F), p);
                canvas.drawCircle(touchX, bottom_l - ((touchY - scaleY[0]) * span), 5, p);
                canvas.drawText(text, touchX_l, bottom_l - ((touchY - scaleY[0]) * span) - ScreenUtil.dp2px(17.0F), p);
            }
        }
    }


    /**
     * Draws the line through consecutive samples, splitting each segment where it crosses a zone
     * threshold so that each piece gets its band color. Along the way it counts how many samples
     * are drawn (effectiveSize) and records the x limits used by drawTouch.
     */
    private void drawHeartRateValue(Canvas canvas){
        hrPaint.setStrokeWidth(4);
        effectiveSize = points.size() > 0 ? 1 : 0;

        if(points != null && points.size() > 0 ){
            // Maps samples to pixels: x = left_l + minute * chartWidthSpan, y = bottom_l - (value
            // - scaleY[0]) * chartHeightSpan.
            float left_l = ScreenUtil.dp2px(left) + ScreenUtil.dp2px(1.0F);
            float bottom_l = viewHeight - ScreenUtil.dp2px(bottom);

            for(int i =0 ;i<points.size();i++){
                if(i!=0){
                    // When an earlier gap left a carried sample in tempY1/tempX1, the segment
                    // starts from that sample instead of the previous list entry, so the line
                    // bridges across zero readings.
                    float tempY=tempY1;
                    float tempX=tempX1;
                    if(tempY1==0){
                        tempY = points.get(i-1).getHeartRaveValue();
                        tempX = points.get(i-1).getOffsetMinute();
                    }
                    float Y = points.get(i).getHeartRaveValue();
                    float X = points.get(i).getOffsetMinute();

                    if (isToday) {
                        // For today, stops at the first sample whose minute is later than the
                        // current minute of the day. Those samples stay undrawn and effectiveSize
                        // keeps the count drawn so far.
                        if ((TimeUtil.getToDayTotalMinutes(System.currentTimeMillis()) < X)) {
                            return;
                        }
                    }

                    effectiveSize = i + 1;
                    if(tempY != 0 && Y != 0){
                        tempY1 = 0;
                        tempX1 = 0;
                        // Walks the thresholds upward. A rising segment that crosses scaleY[j] is
                        // drawn only up to the crossing in colors[j], then continues from the
                        // crossing point. For example, (600,50) to (610,70) with a threshold of 60
                        // gives sx = 605: 600 to 605 is drawn in colors[1], and 605 to 610 falls
                        // inside band 2 and is drawn in colors[2] on the next pass.
                        for(int j =1;j<scaleY.length;j++){
                            if(tempY<=scaleY[j]&&Y>=scaleY[j]){
                                float scale = scaleY[j];
                                float sx = (scale- tempY)*(X-tempX)/(Y-tempY) + tempX;
                                hrPaint.setColor(colors[j]);
                                float sc1x = left_l + tempX * chartWidthSpan;
                                float sc1y = bottom_l - (tempY-scaleY[0])*chartHeightSpan;
                                float sc2x = left_l + sx* chartWidthSpan;
                                float sc2y = bottom_l - (scale-scaleY[0])*chartHeightSpan;
                                if(Y!=0){
                                    tempTouchX2 = sc2x;
                                }else if(tempY != 0){
                                    tempTouchX2 = sc1x;

                                }
                                if(!haveRecordLeftTouchX){
                                    if(points.get(i-1).getHeartRaveValue()!=0){
                                        tempTouchX  = sc1x;
                                        leftTouchX = sc1x;
                                        haveRecordLeftTouchX = true;
                                    }else if(points.get(i).getHeartRaveValue()!=0){
                                        tempTouchX  = sc1x;
                                        leftTouchX = sc1x;
                                        haveRecordLeftTouchX = true;
                                    }
                                }
                                canvas.drawLine(sc1x, sc1y, sc2x, sc2y, hrPaint);
                                tempY = scale;
                                tempX = sx;
                            }else if(tempY>scaleY[j]&&Y<scaleY[j]){
                                float scale = scaleY[j];
                                float sx = (tempY-scale) * (X- tempX)/(tempY-Y) + tempX;
                                hrPaint.setColor(colors[j]);
                                float sc1x = left_l + X*chartWidthSpan;
                                float sc1y = bottom_l - (Y-scaleY[0])*chartHeightSpan;
                                float sc2x = left_l + sx* chartWidthSpan;
                                float sc2y = bottom_l - (scale-scaleY[0])*chartHeightSpan;
                                if(Y!=0){
                                    tempTouchX2 = sc2x;
                                }else if(tempY != 0){
                                    tempTouchX2 = sc1x;
                                }
                                if(!haveRecordLeftTouchX){
                                    if(points.get(i-1).getHeartRaveValue()!=0){
                                        leftTouchX = sc1x;
                                        haveRecordLeftTouchX = true;
                                    }else if(points.get(i).getHeartRaveValue()!=0){
                                        leftTouchX = sc1x;
                                        haveRecordLeftTouchX = true;
                                    }


                                }
                                canvas.drawLine(sc1x, sc1y, sc2x, sc2y, hrPaint);
                                Y = scale;
                                X = sx;
                            }else if(tempY<=scaleY[j]&&Y<=scaleY[j]&&tempY>=scaleY[j-1]&&Y>=scaleY[j-1]) {
                                //属于某一个颜色区间的直接画出来
                                hrPaint.setColor(colors[j]);
                                float sc1x = left_l + tempX * chartWidthSpan;
                                float sc1y = bottom_l - (tempY-scaleY[0])*chartHeightSpan;
                                float sc2x = left_l + X* chartWidthSpan;
                                float sc2y = bottom_l - (Y-scaleY[0])*chartHeightSpan;
                                if(Y!=0){
                                    tempTouchX2 = sc2x;

                                }else if(tempY != 0){
                                    tempTouchX2 = sc1x;
                                }
                                if(!haveRecordLeftTouchX){
                                    if(points.get(i-1).getHeartRaveValue()!=0){
                                        leftTouchX = sc1x;
                                        haveRecordLeftTouchX = true;
                                    }else if(points.get(i).getHeartRaveValue()!=0){
                                        leftTouchX = sc1x;
                                        haveRecordLeftTouchX = true;
                                    }
                                }
                                canvas.drawLine(sc1x, sc1y, sc2x, sc2y, hrPaint);
                            }
                        }
                    }else if(tempY != 0){
                        tempX1 = tempX;
                        tempY1 = tempY;
                        if(tempTouchX1b){
                            index = i-1;
                            tempTouchX1b = false;
                        }
                    }else if(Y!=0){
                        tempX1 = X;
                        tempY1 = Y;
                        if(tempTouchX1b){
                            index = i;
                            tempTouchX1b = false;
                        }
                    }

                }
            }
        }


    }

    /**
     * The y axis runs from half the top margin down to the bottom of the plot.
     */
    private void drawY(Canvas canvas){
        yPaint.setStrokeWidth(1);
        yPaint.setColor(0xffffffff);
        canvas.drawLine(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top)/2, ScreenUtil.dp2px(left), viewHeight- ScreenUtil.dp2px(bottom), yPaint);
    }

    private void drawX(Canvas canvas){
        xPaint.setColor(0xffffffff);
        xPaint.setTextSize(textSize);
        int [] hourLabels = null;
        // Labels 0, 12 and 24 are spaced chartWidth/2 apart. The ends are left- and right-aligned
        // so they stay inside the plot. The baseline sits halfway into the bottom margin.
        if(!TimeUtil.is24Hour((Activity) getContext())){
            hourLabels=new int[]{0, 12, 24};
        }else{
            hourLabels=new int[]{0, 12, 24};
        }
        int width = (chartWidth/(hourLabels.length-1));
        for(int i =0;i<hourLabels.length;i++){
            if(i==0){
                xPaint.setTextAlign(Paint.Align.LEFT);
            }else if(i==hourLabels.length-1){
                xPaint.setTextAlign(Paint.Align.RIGHT);
            }else{
                xPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(""+hourLabels[i],width*i+ScreenUtil.dp2px(left),viewHeight-ScreenUtil.dp2px(bottom)/2,xPaint);
        }

    }
    /**
     * Draws a label and a dashed horizontal line for each inner threshold (scaleY[1]..scaleY[3]).
     * The zero line and the top value get neither.
     */
    private void drawValueAndDottedLine(Canvas canvas){

        xPaint.setColor(0xffffffff);
        xPaint.setStrokeWidth(1);
        xPaint.setTextAlign(Paint.Align.CENTER);
        xPaint.setTextSize(textSize*1);

        linePaint.setColor(0xffffffff);
        linePaint.setStrokeWidth(1);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(textSize*1);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[] {5, 5, 5, 5}, 1));


        // For each threshold, yi is the pixel row of the value. ascent is negative, so lineHeight
        // is about minus half the text height, and drawing at yi - lineHeight centers the label on
        // the line.
        float span = chartHeight / MAX_VALUE;

        // 计算文字高度
        int lineHeight = (int) (xPaint.ascent() + xPaint.descent()) / 2 ;
        //绘制左边Y轴刻度值
        int minLine_x = ScreenUtil.dip2px(left);
        int maxLine_x = (viewWidth-minLine_x)-ScreenUtil.dip2px(right);

        int line_half = ScreenUtil.dp2px(6.0F);
        int line_xx = maxLine_x/line_half;
        float yLastLineY=0;
        for(int i=1;i < scaleY.length-1; i++) {
            float yi = viewHeight - (scaleY[i] * span ) - ScreenUtil.dp2px(bottom);
            if(i>1) {
                // If this label would overlap the previous, lower one, it is pushed up by the
                // overlap plus 3dp. For example, labels 20 px apart with 25 px text give temp =
                // -5, so yi moves up 8 px once 3dp has been converted.
                int temp = (int) (yLastLineY - yi - ViewUtil.getTextRectHeight(xPaint, (int) scaleY[i] + ""));
                if(temp<=0) {
                    yi = yi + temp - ScreenUtil.dp2px(3.0F);
                }
            }

            canvas.drawText((int)scaleY[i]+"",left,yi-lineHeight,xPaint);

            //划线
            float startX = minLine_x;
            float startY = yi;
            float endX=minLine_x + line_half;
            float endY=yi;
            canvas.drawLine(startX,startY,endX,endY,xPaint);
            // Draws dashes 6dp long with half-dash gaps. The last dash is trimmed to end at
            // viewWidth minus the right margin. line_xx only caps the loop count.
            for(int x = 1; x<=line_xx ;x++){
                startX = endX +line_half/2;
                endX = startX+line_half;
                if(endX>=maxLine_x+minLine_x){
                    canvas.drawLine(startX,startY,maxLine_x+minLine_x,endY,xPaint);
                    break;
                }else{
                    canvas.drawLine(startX,startY,endX,endY,xPaint);
                }
            }
            yLastLineY = yi;
        }

    }

    /**
     * Loads a new day. Offsets in datas are deltas added to a running minute that starts at
     * startTime; for example, startTime 0 and offsets 600, 5, 5 give minutes 600, 605 and 610.
     * Items past minute 1440 are skipped. New items are built, so the caller's list is not
     * modified. The thresholds come from interval, which must not be null.
     */
    public void setDatas(HeartRateInterval interval , List<ProHealthHeartRateItem> datas, int startTime, boolean isToday){
        this.isToday = isToday;
        this.startTime = startTime;
        // Sets the edge markers to -1 until drawHeartRateValue records the new segment ends.
        tempTouchX2 = -1;
        leftTouchX = -1;
        scaleY = new float[]{MIN_VALUE, interval.getBurnFatThreshold(), interval.getAerobicThreshold(), interval.getLimintThreshold(), interval.getUserMaxHR()};
        points.clear();
        tempPoints.clear();
        int time = startTime;
        if(datas != null && datas.size() > 0) {
            for(int i =0 ;i<datas.size();i++){
                ProHealthHeartRateItem data = datas.get(i);
                time += data.getOffsetMinute();
                if (time <= 1440) {
                    ProHealthHeartRateItem item = new ProHealthHeartRateItem();
                    item.setHeartRaveValue(data.getHeartRaveValue());
                    item.setOffsetMinute(time);
                    points.add(item);
                }
            }
        }

        // Keeps only non-zero readings, filtering through tempPoints so that points is rebuilt in
        // the same order.
        for(int i=0;i<points.size();i++){
            if(points.get(i).getHeartRaveValue()!=0){
                tempPoints.add(points.get(i));
            }
        }
        points.clear();
        points.addAll(tempPoints);
        // Redraws and relayouts with the new data.
        invalidate();
        forceLayout();
        requestLayout();
    }
    private void drawExelBackground(Canvas canvas){
        exelPaint.setColor(exelColor);
        canvas.drawRect(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top), viewWidth-ScreenUtil.dp2px(right), viewHeight-ScreenUtil.dp2px(bottom), exelPaint);
    }
    /**
     * Minute of the day to an x pixel. Integer arithmetic truncates before the margin is added;
     * for example, minute 720 on a 1000 px plot gives 500 plus the left margin.
     */
    private float minutToX(int minut , int totalWidth){
        float x = (minut * totalWidth / 1440) + ScreenUtil.dp2px(left);
        return x;
    }

    /**
     * The inverse of minutToX, truncated to whole minutes. It is negative when x is left of the
     * margin.
     */
    private int xToMinute(float x , int totalWidth){
        int minut = (int) ((x - ScreenUtil.dp2px(left)) * 60 * 24 / totalWidth);
        return minut;
    }
    /**
     * Every event moves the selection to the finger and redraws, so dragging slides the marker.
     * Returning true keeps the move and up events coming. A tap whose up is within 10 px of its
     * down calls the listener registered through doClick while isOnclick is true, so a listener
     * must be set before such a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX1 = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchX2 = (int) event.getX();
                int ed=touchX2-touchX1;
                if(ed<10&&ed>-10 && isOnclick()){
                    clickListener.doClick();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private int touchX1=0;
    private int touchX2=0;
    /**
     * tempTouchX is the x that drawTouch falls back to for a non-positive sample.
     * drawHeartRateValue first sets it to the start of the first rising-crossing segment.
     */
    float tempTouchY = -1 ,tempTouchX = -1 ;
    Paint linePaint = new Paint() ;

    /**
     * Registers the listener that onTouchEvent calls on a short tap.
     */
    public void doClick(TouchOrClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface TouchOrClickListener {
        void doClick();
    }
}
