/*
 * Draws one day's step counts as vertical bars, one per fixed time slot, on a scaled chart with
 * hour labels, a title bitmap and a total-step line. The constructor reads attributes and decodes
 * bitmaps, and onSizeChanged lays out the heights and widths. initDatas then sets the bar count,
 * reference values and scale. onDraw acts as a state machine over the flags: the first frame
 * starts anim1 (ticks spreading out from the middle bar), anim2 (ticks dropping in a wave to the
 * axis), then anim3 (yScale growing from 0), and after that it draws the finished chart.
 * ObjectAnimator drives each stage by name through setAnim1Progress, setAnim2Progress and
 * setYScale, and each of these calls invalidate().
 */
package com.vallelia.hama.customview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 运动的刻线动画
 */

public class SportBarChart extends View {


    /**
     * barWidth is the horizontal slot per bar and barWid, half of it, serves as stroke width and
     * tick length; xOffSet is the width of "100", and the plot runs from 1.5*xOffSet to
     * mWidth-1.5*xOffSet.
     */
    private float barWid, barWidth, xOffSet, xWidth, yZero, yAxisLength, topH, centerH, bottomH, radTopPadding;

    private Drawable topDrawable;

    /**
     * Running animators are kept so they can be cancelled before a restart and by closeAnimin.
     */
    private ObjectAnimator anim1, anim2, anim3;

    private Paint barPaint, textPaint, dataPaint, unitPaint;

    private float textSize;

    private int textColor;

    private int barColor;

    /**
     * MAX_VALUE is the largest step count (or 3000 when there is none); MIDDLE and MIN are its 2/3
     * and 1/3, used for grid lines and labels.
     */
    private int MAX_VALUE, MIDDLE_VALUE, MIN_VALUE;

    private boolean isToday, isDouble;           //是否是今天

    private Bitmap sportBitmap, finishBeforeBitmap, finishAfterBitmap;

    private int bitmapH, bitmapW;

    /**
     * anim2 两边动画进度和时长
     */
    private int anim2Progress, anim1Progress;
    /**
     * Added three times over to anim2's end value, so outer bars keep moving long enough to reach
     * the axis.
     */
    private final int ANIM2PROGRESS_MAX = 30;


    //总步数
    private int tempSteps = 0;

    //各部分高度和坐标位置 四个
    private float[] yHeight = new float[4];
    /**
     * Index 0 is where ticks start and index 2 is the x-axis baseline; bar heights are measured up
     * from index 2.
     */
    private float[] lineHeight = new float[3];

    //时间跟运动中间的padding
    private float sportToOneLineH;

    /**
     * Pixels per step; anim3 animates it from 0 up to the value set by initYscale.
     */
    private float yScale;

    private int mHeight, mWidth;


    private List<ProHealthSportItem> healthSportItems = new ArrayList<>();

    /**
     * 一波的速度
     */
    private int[] yVelocitys;
    /**
     * Bar that anim1 and anim2 spread out from.
     */
    private int middleIndex;
    /**
     * initDraw false makes the next onDraw start anim1; animing1 and animing2 select which
     * animation frame onDraw draws.
     */
    private boolean initDraw, animing1 = true, animing2, animing3;
    private boolean isDrawTAB;

    // 多少分钟一个
    private static final int DEFAULT_TIME_SPACE = 15;
    /**
     * Default slot length in minutes, giving 1440/15 = 96 bars.
     */
    private int timeSpace = DEFAULT_TIME_SPACE;
    // 一天共多少个柱子,默认96个,(每15分钟一个)
    private int barNum = 24 * 60 / timeSpace;

    public SportBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fallbacks are a 28px text size, white text and the given red bar colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportBarChart);
        textSize = a.getDimension(R.styleable.SportBarChart_textsize, 28);
        textColor = a.getColor(R.styleable.SportBarChart_textcolor, Color.WHITE);
        barColor = a.getColor(R.styleable.SportBarChart_barcolor, 0xffef5440);
        topDrawable = a.getDrawable(R.styleable.SportBarChart_topDrawable);
        a.recycle();

        // Must come after the attribute reads, because the paints take textColor, barColor and
        // textSize.
        initPaint();
        sportBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sport_bar_chart_top);
        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_after);
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        // 步数算数画笔
        dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dataPaint.setColor(textColor);
        dataPaint.setTextAlign(Paint.Align.LEFT);
        dataPaint.setTextSize(textSize * 1.8f);

        // step
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(textSize);
        unitPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // calculate must run first, since initYscale reads the lineHeight values it sets.
        calculate();
        initYscale();
    }

    private void calculate() {
        bitmapH = sportBitmap.getHeight();
        bitmapW = sportBitmap.getWidth();

        topH = bitmapH;
        bottomH = ViewUtil.getTextHeight(dataPaint);
        centerH = mHeight - topH - bottomH;


        //Y轴上面的四个坐标

        //时间跟运动中间的padding
        sportToOneLineH = mHeight / 30;
        yHeight[0] = sportToOneLineH;
        yHeight[1] = topH + sportToOneLineH;
        yHeight[2] = topH + centerH;
        // getContext() must be an Activity here, or the cast throws.
        yHeight[3] = mHeight - ScreenUtil.dp2px(3, (Activity) getContext());


        //运动数据部分刻线高度
        lineHeight[0] = topH + sportToOneLineH + sportToOneLineH;
        lineHeight[1] = lineHeight[0] + centerH / 2 - sportToOneLineH;
        lineHeight[2] = topH + (centerH - sportToOneLineH) - sportToOneLineH;


        //以100为长度的宽度 作轴的有效距离
        barPaint.setTextSize(textSize);
        xOffSet = ViewUtil.getTextRectWidth(barPaint, "100");

        // 刻度尺y轴高度比例尺
        yZero = lineHeight[2] - lineHeight[0];
        yAxisLength = lineHeight[2] - lineHeight[0];

        // Runs after xOffSet and yZero are set, because bar width and velocities depend on them.
        resetBarNum();

        DebugLog.d("mWidth= " + mWidth + ",xOffSet= " + xOffSet + ",(mWidth - 2 * xOffSet)= " + (mWidth - 2 * xOffSet) + ",barWidth= " + barWidth + ",barWid= " + barWid);
    }

    private void resetBarNum() {
        // Example: width 1080 and xOffSet 60 give 900/96 = 9.375 per slot and barWid 4.6875.
        barWidth = (mWidth - 3 * xOffSet) / barNum;
        barWid = barWidth * 0.5f;

        initYvelocity();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first pass only starts anim1 and draws nothing; the animator's setter invalidates to
        // draw the frames.
        if (!initDraw) {
            initDraw = true;
            startAnim1();
            return;
        }
        if (animing1) {
            drawAnim1(canvas);
            return;
        }
        if (animing2) {
            drawAnim2(canvas);
            return;
        }
        if (isDrawTAB) {
            drawTitle(canvas);
        }

        drawCenterData(canvas);

        if (isDrawTAB) {
            drawSportSteps(canvas);
           }

    }

    /**
     * 当没有数据
     *
     * @param canvas
     */
    private void drawNoData(Canvas canvas) {
        // Changes barPaint's size and alignment for later draws too.
        barPaint.setTextSize(textSize * 1.5f);
        barPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getResources().getString(R.string.noData), mWidth / 2, mHeight / 2, barPaint);

    }

    /**
     * Each tick in the spread range moves down by its rate times its lag behind the wave front,
     * e.g. rate 41, progress 20 and a distance of 5 from the middle give 41*0.2*15+4.69 ≈ 127.7,
     * clamped to yZero.
     */
    private void drawAnim2(Canvas canvas) {
        //向两边延伸的绘制
        int leftIndex = middleIndex - anim2Progress;
        int rightIndex = middleIndex + anim2Progress;
        if (leftIndex < 0) {
            leftIndex = 0;
        }
        if (rightIndex > barNum - 1) {
            rightIndex = barNum - 1;
        }

        barPaint.setStrokeWidth(barWid);
        boolean canStartAnim3 = true;
        for (int i = leftIndex; i <= rightIndex; i++) {
            float endY = Math.min(yVelocitys[i] * 0.2f * (anim2Progress - Math.abs(i - middleIndex)) + barWid, yZero);
            if (canStartAnim3) {
                // Becomes false for good once any drawn tick has not yet reached yZero.
                canStartAnim3 = endY == yZero;
            }
            float x = i * barWidth + barWid / 2 + 1.5f * xOffSet;
            canvas.drawLine(x, endY + lineHeight[0] - barWid, x, endY + lineHeight[0], barPaint);
        }

        //绘制两边还未展开的刻线
        for (int i = 0, j = barNum - 1; i < leftIndex || j > rightIndex; i++, j--) {
            float x = (i) * barWidth + barWid / 2 + 1.5f * xOffSet;
            float x1 = (j) * barWidth + barWid / 2 + 1.5f * xOffSet;
            canvas.drawLine(x, barWid + lineHeight[0], x, lineHeight[0], barPaint);
            canvas.drawLine(x1, barWid + lineHeight[0], x1, lineHeight[0], barPaint);
        }

        // Once all bars are covered, anim3 starts only if every tick reached the axis; otherwise
        // progress is forced to 100000 so the next frame clamps them all.
        if (leftIndex == 0 && rightIndex == barNum - 1) {
            //全部移动完了
            //且都延展到最大长度的话，就执行第三个动画
            if (canStartAnim3) {
                anim2Progress = 0;
                animing2 = false;
                anim2.cancel();
                if (healthSportItems != null && MAX_VALUE != 0) {
                    startAnim3();
                } else {
                    invalidate();
                }
            } else {
                //直接延展到最大长度
                anim2Progress = 100000;
                invalidate();
            }
        }
    }

    /**
     * 开始动画3
     */
    private void startAnim3() {
        if (anim3 != null) anim3.cancel();
        // Grows yScale from 0 to its computed value over 500 ms, so the bars, grid lines and
        // labels rise from the x-axis.
        anim3 = ObjectAnimator.ofFloat(this, "yScale", 0, yScale)
                .setDuration(500);
        anim3.start();
    }

    public void setYScale(float yScale) {
        this.yScale = yScale;
        invalidate();
    }


    /**
     * 开始绘制动画
     *
     * @param canvas
     */
    private void drawAnim1(Canvas canvas) {
        // The tick range widens by one bar per progress step on each side of middleIndex and is
        // clamped to the ends.
        int leftIndex = middleIndex - anim1Progress;
        int rightIndex = middleIndex + anim1Progress;
        if (leftIndex < 0) {
            leftIndex = 0;
        }
        if (rightIndex > barNum - 1) {
            rightIndex = barNum - 1;
        }
        barPaint.setStrokeWidth(barWid);
        for (int i = leftIndex; i <= rightIndex; i++) {
            float x = i * barWidth + barWid + 1.5f * xOffSet;
            canvas.drawLine(x, lineHeight[0], x, barWid + lineHeight[0], barPaint);
        }

        // When the range spans every bar, control passes to anim2.
        if (leftIndex == 0 && rightIndex == barNum - 1) {
            // 去构造动画2
            animing1 = false;
            anim1.cancel();
            startAnim2();
        }
    }

    /**
     * 开始波的动画
     */
    private void startAnim2() {
        animing2 = true;
        if (anim2 != null) anim2.cancel();
        // Example: 96 bars give 48+90 = 138; with yZero 410 the slowest rate is 29, and 29*0.2*90
        // = 522 exceeds 410, so every tick can reach the axis.
        int max = (int) (barNum / 2 + ANIM2PROGRESS_MAX * 3f);
        anim2 = ObjectAnimator.ofInt(this, "anim2Progress", 1, max)
                .setDuration(2000);
        anim2.start();
    }

    /**
     * 头部动画
     */
    private void startAnim1() {
        animing1 = true;
        if (anim1 != null) anim1.cancel();
        // Ending at barNum/2+1 covers both ends; with 96 bars and middle 47, 47 steps reach the
        // left end and 48 reach the right.
        anim1 = ObjectAnimator.ofInt(this, "anim1Progress", 0, barNum / 2 + 1)
                .setDuration(500);
        anim1.start();
    }

    public void closeAnimin() {
        if (anim1 != null) anim1.cancel();
        if (anim2 != null) anim2.cancel();
        if (anim3 != null) anim3.cancel();
    }

    /**
     * Called by anim1 through its property name.
     */
    public void setAnim1Progress(int anim1Progress) {
        this.anim1Progress = anim1Progress;
        invalidate();
    }

    /**
     * Called by anim2 through its property name.
     */
    public void setAnim2Progress(int anim2Progress) {
        this.anim2Progress = anim2Progress;
        invalidate();
    }

    /**
     * 波浪的初始速度
     */
    private void initYvelocity() {
        yVelocitys = new int[barNum];
        Random random = new Random();
        for (int i = 0; i < yVelocitys.length; i++) {
            // The new array starts at 0, so each slot redraws from nextInt(15) until it gets a
            // value of 6 to 14.
            while (yVelocitys[i] < 6) {
                yVelocitys[i] = random.nextInt(15);
            }
            // Converts to a rate, e.g. 410/6 = 68 or 410/14 = 29; a yZero of 0 makes every rate 0.
            yVelocitys[i] = (int) (yZero / yVelocitys[i]);
        }
    }


    /**
     * 当动画完成后或者没有动画的直接创建
     *
     * @param canvas
     */
    private void drawCenterData(Canvas canvas) {
        drawY(canvas);
        drawX(canvas);
        drawXLine(canvas);
    }

    private void drawXLine(Canvas canvas) {
        barPaint.setStrokeWidth(1);
        // Right after initYscale the MAX line lies at lineHeight[0], because yScale*MAX_VALUE
        // equals the axis length.
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MAX_VALUE, mWidth - 1.5f * xOffSet, lineHeight[2] - yScale * MAX_VALUE, barPaint);
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MIDDLE_VALUE, mWidth - 1.5f * xOffSet, lineHeight[2] - yScale * MIDDLE_VALUE, barPaint);
        canvas.drawLine(1.5f * xOffSet, lineHeight[2] - yScale * MIN_VALUE, mWidth - 1.5f * xOffSet, lineHeight[2] - yScale * MIN_VALUE, barPaint);
    }

    /**
     * x 轴
     *
     * @param canvas
     */
    private void drawX(Canvas canvas) {
        // Uses the 1px stroke left by drawY.
        canvas.drawLine(1.5f * xOffSet, lineHeight[2], mWidth - 1.5f * xOffSet, lineHeight[2], barPaint);
        xWidth = mWidth - 3 * xOffSet;


        // Six 4-hour intervals labelled 0 to 24; the end labels are aligned inward so they stay
        // inside the plot.
        float spa = xWidth / 6;
        float textHeight = ViewUtil.getTextHeight(barPaint);
        int endIndex = 0;


        for (int i = 0; i < 7; i++) {
            float x = 1.5f * xOffSet + spa * i;
            if (i == 0) {
                barPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == 6) {
                barPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                barPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(i * 4 + "", x, textHeight + lineHeight[2], barPaint);
        }

        barPaint.setStrokeWidth(barWid);
        barPaint.setTextAlign(Paint.Align.CENTER);
        // For today, the bar count is the TimeUtil minute count divided by timeSpace and rounded
        // up, e.g. 607 with 15 gives 40 and then 41.
        int currentHealthSportItemListSize = TimeUtil.getToDayTotalMinutes(System.currentTimeMillis()) / timeSpace;
        if (isToday) {
            //第一个0也算一个数据
            if (TimeUtil.getToDayTotalMinutes(System.currentTimeMillis()) % timeSpace != 0) {
                currentHealthSportItemListSize += 1;
            }
            endIndex = currentHealthSportItemListSize;
        } else {//其他的手环日，前一天\前两天\前n天的时候，这个值就不一样
            endIndex = barNum;
        }
        for (int i = 0; i < barNum; i++) {
            float startX = i * barWidth + barWid + 1.5f * xOffSet;
            float startY = lineHeight[2];
            float endX = i * barWidth + barWid + 1.5f * xOffSet;
            // Each slot gets a short base tick of length barWid.
            canvas.drawLine(startX, startY, endX, lineHeight[2] - barWid, barPaint);
            //画出步数柱
            if (i < endIndex && healthSportItems != null && healthSportItems.size() > 0 && i < healthSportItems.size()) {
                float endY = (int) (yScale * healthSportItems.get(i).getStepCount());
                canvas.drawLine(startX, startY, endX, startY - endY, barPaint);
            }
        }


    }

    /**
     * y 轴
     *
     * @param canvas
     */
    private void drawY(Canvas canvas) {
        barPaint.setStrokeWidth(1);

        barPaint.setTextSize(textSize * 1.0f);
        barPaint.setTextAlign(Paint.Align.CENTER);

        // Half of ascent plus descent; subtracting it centres each label on its line.
        float textHeightOffSet = (barPaint.ascent() + barPaint.descent()) / 2;

        // Labels are centred in the middle of the left margin.
        canvas.drawText(MAX_VALUE + "", 0.75f * xOffSet, lineHeight[2] - yScale * MAX_VALUE - textHeightOffSet, barPaint);
        canvas.drawText(MIDDLE_VALUE + "", 0.75f * xOffSet, lineHeight[2] - yScale * MIDDLE_VALUE - textHeightOffSet, barPaint);
        canvas.drawText(MIN_VALUE + "", 0.75f * xOffSet, lineHeight[2] - yScale * MIN_VALUE - textHeightOffSet, barPaint);
        canvas.drawText("0", 0.75f * xOffSet, lineHeight[2] - textHeightOffSet, barPaint);

        // The y-axis extends sportToOneLineH above the MAX line.
        canvas.drawLine(1.5f * xOffSet, lineHeight[2], 1.5f * xOffSet, lineHeight[2] - yScale * MAX_VALUE - sportToOneLineH, barPaint);
    }

    /**
     * 绘制运动的步数
     *
     * @param canvas
     */
    private void drawSportSteps(Canvas canvas) {
        //总共运动步数，拆分为数字和单位
        String steps = tempSteps + getResources().getString(R.string.unit_step);
        StringBuffer sb = new StringBuffer("");
        int i = 0;
        int splitIndex = 0;
        // Collects leading characters that parse as integers; the first other character marks
        // where the unit starts.
        for (; i < steps.length(); i++) {
            String tempStr = steps.substring(i, i + 1);
            if (NumUtil.strIsChangeInt(tempStr)) {
                sb.append(tempStr);
            } else {
                splitIndex = i;
                break;
            }
        }
        String stepStr = sb.toString();
        String unitStr = steps.substring(splitIndex);

        float strW = ViewUtil.getTextRectWidth(dataPaint, stepStr);
        float unitW = ViewUtil.getTextRectWidth(unitPaint, unitStr);
        // The height difference between the two fonts is used to shift the smaller unit text.
        float textHeightOffSet = ViewUtil.getTextRectHeight(dataPaint, stepStr) - ViewUtil.getTextRectHeight(unitPaint, unitStr);

        // Centres the number and unit together as one block.
        float sumStartX = mWidth / 2 - (unitW + strW) / 2f;

        canvas.drawText(stepStr, sumStartX, yHeight[3], dataPaint);
        canvas.drawText(unitStr, mWidth / 2 - (unitW + strW) / 2f + strW, yHeight[3] - textHeightOffSet / 2f, unitPaint);
    }

    /**
     * 绘制顶部图标
     *
     * @param canvas
     */
    private void drawTitle(Canvas canvas) {
        // 运动顶部Bitmap
        canvas.drawBitmap(sportBitmap, mWidth / 2 - bitmapW / 2, yHeight[0], textPaint);
    }

    public void setTotalSteps(int steps) {
        this.tempSteps = steps;
        invalidate();
    }

    /**
     * 传入一天中全天的步数列表
     */
    public void initDatas(List<ProHealthSportItem> data, boolean isToday, boolean hasAnim, int timeSpace) {

        this.isToday = isToday;
        healthSportItems = data;
        MAX_VALUE = 0;
        // A timeSpace of 0 or less falls back to 15, while 30 gives 48 bars.
        this.timeSpace = timeSpace <= 0 ? DEFAULT_TIME_SPACE : timeSpace;
        this.barNum = 24 * 60 / this.timeSpace;

        if (healthSportItems != null && healthSportItems.size() > 0) {
            for (int i = 0; i < healthSportItems.size(); i++) {
                ProHealthSportItem item = healthSportItems.get(i);
                if (item.getStepCount() > MAX_VALUE) {
                    MAX_VALUE = item.getStepCount();
                }
            }
        } else {
            MAX_VALUE = 0;
        }

        if (MAX_VALUE != 0) {
            isDrawTAB = true;
            // Example: a max of 4500 gives grid values 3000 and 1500.
            MIDDLE_VALUE = MAX_VALUE * 2 / 3;
            MIN_VALUE = MAX_VALUE / 3;
        } else {
            // With no steps, a fixed 3000/2000/1000 scale keeps the axes drawable.
            isDrawTAB = true;
            MAX_VALUE = 3000;
            MIDDLE_VALUE = 2000;
            MIN_VALUE = 1000;
        }

        // barNum may have changed, so bar width and velocities are rebuilt.
        resetBarNum();


        isDouble = barNum % 2 == 0;
        // Both 96 and 95 bars give 47.
        middleIndex = barNum / 2 - (isDouble ? 1 : 0);

        initYscale();
        initDraw = false;
        // Today's data, or hasAnim false, skips straight to the final chart at full yScale, with
        // no anim3.
        if (isToday || !hasAnim) {
            initDraw = true;
            animing1 = false;
            animing2 = false;

        }
        //第一次进入是展示数据的
        invalidate();
    }

    private void initYscale() {
        if (MAX_VALUE != 0) {
            // Example: axis length 410 and max 4500 give about 0.091 px per step.
            yScale = (lineHeight[2] - lineHeight[0]) / (MAX_VALUE);
        }
    }


    public void startAnimSet() {
        setVisibility(View.VISIBLE);
        // Re-arms the first-frame branch, so the next draw replays the whole sequence from anim1.
        initDraw = false;
        invalidate();
    }
}
