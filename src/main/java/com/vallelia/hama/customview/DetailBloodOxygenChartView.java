/*
 * Draws blood-oxygen readings as a dot-and-line chart against time, on a 0–100 percent y scale,
 * with a popup for a tapped point. initDatas stores a DataMode and clears the selection. Each
 * onDraw then sizes the margins from the y-label text, draws the labels and axes, plots the items
 * through drawLine and finally draws the popup in drawTouch. drawLine also rebuilds mRegionList,
 * one tap region per item in item order, and dispatchTouchEvent searches it on a press to set
 * mSelectedIndex and request a redraw. The selected point's position and value are only known
 * after drawLine runs in that redraw, so drawTouch must follow it.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.BloodOxygen;
import com.vallelia.hama.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class DetailBloodOxygenChartView extends View {

    private final static int MAX_VALUE = 100;
    private final static int WARNING_VALUE = 80;
    private final static int MIN_VALUE = 10;
    /**
     * The five labels sit on equally spaced lines, so 0–70 gets one band while 70–80, 80–90 and
     * 90–100 each get a band of their own; a percent above 70 is drawn seven times taller than one
     * below.
     */
    private float[] scaleY = new float[]{0.f, 70, WARNING_VALUE, 90, MAX_VALUE};   //比例齐
    private int[] colors = new int[]{-12933088, -11030811, -274872, -758772, -1298164, -293088};
    private boolean isShowHr = false;//显示底部的心率配置
    private float left = 30f;//内容距离左边
    private float top = 30f;
    private float right = 30f;
    private float bottom = 30f;
    public Rect selectRect;//选择弹窗的位置
    /**
     * Indexes both the item list and mRegionList, since the two are built in step; -1 means no
     * popup.
     */
    private int mSelectedIndex = -1;
    private int mSelectedValue;
    private float mSelectedX;
    private float mSelectedY;
    float MAX_VALUE_WIDTH;
    /**
     * Rebuilt on every draw; a press is tested against the regions from the last draw.
     */
    private List<Region> mRegionList = new ArrayList<>();
    private int w, h;
    //paint
    private Paint mPaint, mLabelPaint, pointPaint;
    //color
    private int bgColor, textColor, timeColor, hrColor;
    //text
    private float textSize, timeSize, hrSize;
    private final int touchSlop;
    private DataMode dataMode;
    private int hrValue;
    /**
     * Height of one percent between 70 and 100, a tenth of a band; set by drawLeftLabelAndDivider,
     * so that must run before drawLine in each draw.
     */
    private float mPreValueHeight;//计算每一点的高
    /**
     * Height of one percent below 70, a seventieth of a band.
     */
    private float mPreValueHeightBelow70;//计算每一点的高
    NinePatchDrawable pupup;
    NinePatchDrawable pupupLeft;
    NinePatchDrawable pupupRight;
    private float chartHeightSpan;
    private float chartWidthSpan;
    private float chartHeight;
    private float chartWidth;
    /**
     * Attributes are read by position from the SportTypeHrChartView styleable, so the indices must
     * match the order of its attributes; colours default to transparent and sizes to 16 pixels.
     */
    public DetailBloodOxygenChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = a.getColor(0, Color.TRANSPARENT);
        textColor = a.getColor(3, Color.TRANSPARENT);
        timeColor = a.getColor(5, Color.TRANSPARENT);
        hrColor = a.getColor(1, Color.TRANSPARENT);
        textSize = a.getDimension(4, 16);
        timeSize = a.getDimension(6, 16);
        hrSize = a.getDimension(2, 16);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        selectRect = new Rect();
        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setAntiAlias(true);
        mLabelPaint.setTextSize(textSize);
        mLabelPaint.setColor(Color.WHITE);
        colors = new int[]{
                getResources().getColor(R.color.time_line_hr_color_1),
                getResources().getColor(R.color.time_line_hr_color_2),
                getResources().getColor(R.color.time_line_hr_color_3),
                getResources().getColor(R.color.time_line_hr_color_4),
                getResources().getColor(R.color.time_line_hr_color_5),
                getResources().getColor(R.color.time_line_hr_color_6)

        };
        // The casts require both popup drawables to be nine-patch images, or construction throws
        // ClassCastException.
        pupupLeft = (NinePatchDrawable) getResources().getDrawable(R.drawable.pop_left_bottom);
        pupupRight = (NinePatchDrawable) getResources().getDrawable(R.drawable.pop_right_bottom);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onDraw, which lays the chart out from these sizes rather than from getWidth and
        // getHeight.
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared before the null check so that, with no data, no press can match a region from an
        // earlier draw.
        mRegionList.clear();
        if (dataMode == null) {
            return;
        }
        mPaint.setTextSize(textSize);
        // The left margin is the widest text of scale values 70, 80 and 100 plus 10 dp; the top
        // and bottom margins follow as a half and two thirds of it, so larger text grows all
        // three.
        MAX_VALUE_WIDTH = getMaxValueWidth(String.valueOf(scaleY[1]), String.valueOf(scaleY[2]),
                String.valueOf(scaleY[4]), mPaint);
        left = MAX_VALUE_WIDTH + ScreenUtil.dip2px(10);
        top = left / 2f;
        right = ScreenUtil.dip2px(10);
        bottom = left * 2 / 3f;
        chartWidth = w - left - right;//内容宽度
        chartHeight = h - top - bottom;//内容高度

        mPaint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

        //画y左边刻度
        drawLeftLabelAndDivider(canvas);
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));

        //画 y
        canvas.drawLine(left, 0, left, top + chartHeight, mPaint);

        //画x轴
        canvas.drawLine(left, top + chartHeight, w, top + chartHeight, mPaint);

        //画底部刻度
        mPaint.setTextSize(timeSize);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.LEFT);
        String startTime = dataMode.getStartTime();
        float textH = ViewUtil.getTextRectHeight(mPaint, startTime);
        // All bottom labels share one baseline, one text height plus 5 dp below the x axis, with
        // the height measured on the start-time string.
        float y = top + chartHeight + textH + ScreenUtil.dp2px(5);

        if (!dataMode.xLables.isEmpty()) {
            //画x刻度
            float xSpace = chartWidth / (dataMode.xLables.size() - 1);
            for (int i = 0; i < dataMode.xLables.size(); i++) {

                float x = left + i * xSpace;
                if (i == 0) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                } else if (i == dataMode.xLables.size() - 1) {
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    x = w;
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                }
                if (dataMode.xLables.size() == 2) {
                    //今天的24小时，只展示00点和24点
                    if (i == 1) {
                        mPaint.setTextAlign(Paint.Align.RIGHT);
                    }
                }
                canvas.drawText(dataMode.xLables.get(i), x, y, mPaint);
            }
        }

        // Must come after drawLeftLabelAndDivider, which sets the per-percent heights used for y,
        // and before drawTouch, which reads the selected point stored here.
        drawLine(canvas, dataMode.getItems());
        drawTouch(canvas);
    }

    //画选中点的弹窗
    private void drawTouch(Canvas canvas) {
        if (dataMode.getItems() == null || dataMode.getItems().size() == 0) {
            return;
        }
        if (mSelectedIndex == -1) {
            return;
        }

        int padding = ScreenUtil.dp2px(5);
        String s = "" + mSelectedValue + "%";
        float textWidth = mLabelPaint.measureText(s);
        // The popup box sits directly above the point: its bottom is the point's y and its height
        // is 1.5 text heights.
        selectRect.bottom = (int) (mSelectedY);
        selectRect.top = (int) (selectRect.bottom - 1.5 * ViewUtil.getTextHeight(mLabelPaint));
        // The box goes to the right of the point when the text plus three paddings fits within the
        // view width; otherwise it is mirrored to the left with the left-hand drawable. With 15 px
        // padding and 40 px text, a point at x 950 needs 990 + 45 = 1035 on a 1000 px view, so the
        // popup flips left.
        boolean isRight = (int) (mSelectedX + textWidth) + padding * 3 <= getWidth();

        if (isRight) {
            pupup = pupupRight;
            selectRect.left = (int) mSelectedX + padding;
            selectRect.right = (int) (mSelectedX + textWidth) + padding * 3;
        } else {
            pupup = pupupLeft;
            selectRect.left = (int) (mSelectedX - textWidth) - padding * 3;
            selectRect.right = (int) mSelectedX - padding;
        }
        pupup.setBounds(selectRect);
        pupup.draw(canvas);

        if (isRight) {
            // The text starts two paddings from the point, one padding inside the box, and its
            // baseline sits 0.65 text heights above the point, within the 1.5-height box.
            canvas.drawText(s, mSelectedX + padding * 2, (int) (mSelectedY - ViewUtil.getTextHeight(mLabelPaint) * 0.65), mLabelPaint);
        } else {
            canvas.drawText(s, (int) (mSelectedX - textWidth - padding * 1.5), (int) (mSelectedY - ViewUtil.getTextHeight(mLabelPaint) * 0.65), mLabelPaint);
        }
    }


    private void drawLeftLabelAndDivider(Canvas canvas) {
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        float textH = ViewUtil.getTextRectHeight(mPaint, String.valueOf(scaleY[1]));
        //画y轴刻度
        float preSpace = (chartHeight / (scaleY.length - 1));
        mPreValueHeight = preSpace / 10;
        // With a 400 px chart, preSpace is 100, giving 10 px per percent above 70 and about 1.43
        // px per percent below.
        mPreValueHeightBelow70 = preSpace / 70;
        for (int i = 0; i < scaleY.length; i++) {
            int lableInt = (int) scaleY[i];
            // Label i is centred i bands above the x axis, so 100 is the highest. This y is a text
            // baseline, half a text height below the band line.
            canvas.drawText(String.valueOf(lableInt), left - ScreenUtil.dp2px(5), top + (scaleY.length - 1 - i) * preSpace + textH / 2f, mPaint);

            //80的警告线
            if (lableInt == WARNING_VALUE) {
                mPaint.setColor(getResources().getColor(R.color.theme_tittle_bg));
                // Drawn at the height of the 80 line; the label colour is restored afterwards so
                // that the 90 and 100 labels keep it.
                ViewUtil.drawLine(canvas, left, top + (scaleY.length - 1 - i) * preSpace,
                        ScreenUtil.dp2px(5), 3f * left / 2f + chartWidth, mPaint);
                mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));

            }
        }
    }

    private void drawLine(Canvas canvas, List<ItemBean> heart_rate) {
        pointPaint.setStrokeWidth(4);
        pointPaint.setTextAlign(Paint.Align.LEFT);
        //画点
        float radius = ScreenUtil.dip2px(2);
        LogUtil.d("radius:" + radius);


        // With no items nothing is plotted and no regions exist, so every press selects nothing.
        if (heart_rate != null && heart_rate.size() > 0) {
            float startX = left;
            // offTime is scaled across the chart width. For a day view the width spans 1440 units,
            // so an offTime of 720 lands at the horizontal middle.
            if(dataMode.isDay) {
                chartWidthSpan = chartWidth / 1440;
            }else if(dataMode.isWeek){
                chartWidthSpan = chartWidth / 1230f;
            }else {
                chartWidthSpan = chartWidth / 1320f;
            }
            chartHeightSpan = chartHeight / MAX_VALUE;

            float startY = top + chartHeight;
            float preX = 0;//存储上一个点x值
            float preY = 0;//存储上一个点y值

            for (int i = 0; i < heart_rate.size(); i++) {
                pointPaint.setColor(getResources().getColor(R.color.theme_tittle_bg));

                float offTime = heart_rate.get(i).offTime;
                float value = heart_rate.get(i).maxValue;

                // A value of 70 or more starts one band up and adds a tenth of a band per percent,
                // while a lower value scales linearly within the first band. With preSpace 100, 95
                // gives 100 + 25 × 10 = 350 px above the x axis, and 35 gives 50 px.
                float dis = value >= 70 ? (mPreValueHeight * 10 + (value - 70) * mPreValueHeight) : (mPreValueHeightBelow70 *  value);
                float x = startX + offTime * chartWidthSpan;
                float y = startY - dis;

                //计算区域
                if (heart_rate.size() == 1) {//只有一个值
                    //判断在第一个范畴还是在第二个范畴
                    if (offTime * chartWidthSpan > 30f) {
                        // A lone point gets one full-height region ending one scale step past it.
                        // The region starts at x 30 when the point is more than 30 px from the
                        // chart's left edge, and at that edge otherwise.
                        mRegionList.add(new Region(30, 0, Math.round(chartWidthSpan + x), Math.round(h - bottom)));
                    } else {
                        mRegionList.add(new Region((int) startX, 0, Math.round(chartWidthSpan + x), Math.round(h - bottom)));
                    }
                } else {//多个值,动态计算区域
                    // Each region is added one step late, once the next point's x is known, so
                    // boundaries fall halfway between neighbours; the last step adds two regions,
                    // keeping one region per item in item order. For points at x 100, 200 and 300,
                    // region 0 spans 50–149, region 1 spans 150–249 and region 2 runs from 250 to
                    // just past 300.
                    if (i >= 1) {
                        //x范围取中值
                        float perX = x - preX;

                        if (i == 1) {//如果是第一个，x是左边，y是上下
                            // The first point's region runs from half its x to just before the
                            // midpoint, and only from 15 px above to 30 px below the point, unlike
                            // the later full-height regions.
                            mRegionList.add(new Region(Math.round(preX / 2), (int) preY - 15, Math.round(preX + perX / 2) - 1, (int) preY + 30));
                            if (heart_rate.size() == 2) {
                                //有两个点，最后一个点
                                mRegionList.add(new Region(Math.round(preX + perX / 2), (int) y - 15, Math.round(chartWidthSpan + x), (int) y + 30));
                            }
                        } else {
                            // Each later region starts one pixel right of the previous one's right
                            // edge, so neighbouring regions do not overlap horizontally.
                            Region preRegion = mRegionList.get(mRegionList.size() - 1);
                            Rect preRect = preRegion.getBounds();
                            int left1 = preRect.right + 1;
                            if (i == heart_rate.size() - 1) {
                                //如果是最后一个，加两个区域
                                mRegionList.add(new Region(left1, 0, Math.round(preX + perX / 2) - 1, Math.round(h - bottom)));
                                mRegionList.add(new Region(Math.round(preX + perX / 2), 0, Math.round(chartWidthSpan + x), Math.round(h - bottom)));
                            } else {
                                //中间的区域取中间值
                                mRegionList.add(new Region(left1, 0, Math.round(preX + perX / 2) - 1, Math.round(h - bottom)));
                            }
                        }
                    }
                }
                // The selected point's position and value are captured here for drawTouch; the
                // value is truncated to a whole number for the label.
                if (i == mSelectedIndex) {
                    mSelectedX = x;
                    mSelectedY = y;
                    mSelectedValue = (int) value;
                }

                canvas.drawCircle(x, y, radius, pointPaint);
                if (i > 0) {
                    pointPaint.setColor(getResources().getColor(R.color.weekDay_check));
                    canvas.drawLine(x, y, preX, preY, pointPaint);
                }
                preX = x;
                preY = y;
            }
        }
        LogUtil.d("tag", mRegionList.toString());
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press changes the selection: its index in mRegionList becomes the selected item,
        // and a press outside every region gives -1, which hides the popup. A redraw is requested
        // only when the selection changes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            int index = checkRegionIndex(event.getX(), event.getY());
            if (mSelectedIndex != index) {
                mSelectedIndex = index;
                postInvalidate();
            }
        }
        // Every event is reported as handled, including moves and releases.
        return true;
    }

    private int checkRegionIndex(float x, float y) {
        // Returns the first region that contains the point, with the coordinates truncated to
        // whole pixels.
        for (int i = 0; i < mRegionList.size(); i++) {
            if (mRegionList.get(i).contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    private float getMaxValueWidth(String s, String user_blood_max_brief, String dangerous_blood_oxygen_brief, Paint paint) {
        float width1 = ViewUtil.getTextRectWidth(paint, s);
        float width2 = ViewUtil.getTextRectWidth(paint, user_blood_max_brief);
        float width3 = ViewUtil.getTextRectWidth(paint, dangerous_blood_oxygen_brief);
        float max = width1 > width2 ? width1 : width2;
        max = max > width3 ? max : width3;
        return max;
    }

    /**
     * The selection is reset because the old index may point at a different item, or at none, in
     * the new data.
     */
    public void initDatas(DataMode dataMode) {
        mSelectedIndex = -1;
        this.dataMode = dataMode;
        postInvalidate();
    }

    /**
     * Works like the single-argument form and also stores the flag and value passed in.
     */
    public void initDatas(DataMode dataMode1, boolean isShow, int hr) {
        mSelectedIndex = -1;
        this.dataMode = dataMode1;
        this.isShowHr = isShow;
        this.hrValue = hr;
        postInvalidate();
    }

    //删除从今天开始往后的数据
    private void deleteTodayAfterData() {
        if (dataMode.xLables.size() != 7) {
            return;
        }
        if (dataMode == null || dataMode.getItems() == null || dataMode.getItems().size() <= 0) {
            return;
        }
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < dataMode.getItems().size(); i++) {
            StringBuilder builder = new StringBuilder();
            builder.append(dataMode.getItems().get(i).year).append("-")
                    .append(dataMode.getItems().get(i).month).append("-").append(dataMode.getItems().get(i).day);
            int gap = TimeUtil.checkNowDay(builder.toString());
            if (gap <= 0) {
                list.add(dataMode.getItems().get(i));
            }
        }
        dataMode.setItems(list);
    }

    /**
     * Input for the chart. Items give each point's offTime and maxValue, and xLables gives the
     * bottom labels. isDay or isWeek picks the horizontal scale that drawLine uses, and a third
     * scale applies when neither is set.
     */
    public static class DataMode {
        private String startTime;
        private String endTime;
        private List<ItemBean> items;
        // 用来标记x轴
        public List<String> xLables = new ArrayList<>();
        public int maxTipsValue;
        public int minTipsValue;
        public boolean isDay = false;
        public boolean isWeek = false;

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


}
