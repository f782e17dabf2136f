/*
 * Draws a horizontal row of equal-width data cells, each built from a DetailDataModel holding a
 * title, a value string and string-resource unit ids. initDatas stores the models and page type,
 * and onSizeChanged splits the width into one column per model, so the models must be set before
 * the view is sized or xSpace stays 0. onDraw centers each title at 40% of the height, wrapping it
 * onto further lines if needed, then draws the value below it. The number of unit ids picks the
 * value layout. The updataDatas overloads overwrite fields of existing models and redraw.
 */
package com.vallelia.hama.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.module.detail.PageTypeEnum;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.UnitUtil;

public class DetailDataShowView extends View {
    /**
     * One column per element. onDraw skips null elements, but every updataDatas overload writes
     * into the element at the given index, so that element must already exist.
     */
    private DetailDataModel[] dataModels;

    private Paint valuePaint;
    private Paint unitPaint;
    private Paint titlePaint;

    private int viewWidth;
    private int viewHeight;

    private float textSize;

    /**
     * Column width from integer division in onSizeChanged; e.g. width 1080 with 4 models gives
     * 270, and column i is centered at 270 * (i + 0.5), so column 0 sits at 135.
     */
    private float xSpace;


    /**
     * Index 0 is the title baseline, which drawTitle moves down for each extra title line; index 1
     * is the value baseline, derived from index 0 after the title is drawn.
     */
    private float[] yScale = new float[2];

    private PageTypeEnum pageType;

    public DetailDataShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataShowView);
        // Base size comes from index 5 of the DataShowView styleable, defaulting to 20; titles and
        // values are drawn at 1.1 to 1.6 times this size.
        textSize = typedArray.getDimension(5, 20);
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        if (dataModels != null && dataModels.length > 0) {
            // Recomputed only here, so a later initDatas with a different count keeps the old
            // column width until the next size change.
            xSpace = w / dataModels.length;
        }
    }

    /**
     * 拆分字符串，缩减为两行
     */
    void spliteStr(DetailDataModel mModel , Rect rect,String[] titleStr){
        // Expects rect to already hold the bounds the caller measured. It drops one trailing
        // character at a time until the prefix measures narrower than a third of the view width,
        // then stores the prefix and the remainder as the two lines. An index running out of range
        // is caught and printed, leaving titleStr as it was.
        try {
            int mIndex = mModel.title.length(); // 取出字符串长度作为索引
            //循环中每次索引值减1使字符串递减，保证宽度小于getWidth/3
            while (rect.width() >= getWidth() / 3) {
            	mIndex--;
                titlePaint.getTextBounds(mModel.title, 0, mIndex, rect);
            }

            titleStr[0] = mModel.title.substring(0, mIndex);
            titleStr[1] = mModel.title.substring(mIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void drawTitle(Canvas canvas ,DetailDataModel mModel,float x){
        // A '#' in the title marks explicit line breaks; such titles are never split
        // automatically.
        String[] titleStr = mModel.title.split("#");
        Rect rect = new Rect();
        titlePaint.getTextBounds(mModel.title, 0,mModel.title.length(), rect);
        int height = rect.height();
        int width = rect.width();

        // Automatic wrapping applies only when the whole title is at least a third of the view
        // width; e.g. with a width of 900 the limit is 300 px.
        if(width >= getWidth()/3 &&  !mModel.title.contains("#")){
            // 假如带空格，则按空格进行分割
            if (mModel.title.contains(" ")) {
                // Splits at the last space, so "Average heart rate" becomes "Average heart" and
                // "rate".
                titleStr = new String[] { mModel.title.substring(0, mModel.title.lastIndexOf(" ")), mModel.title.substring(mModel.title.lastIndexOf(" ") + 1) };
                Rect mStrRect1 = new Rect();
                // 分割后先对分割后的第一个字符串进行测量
                titlePaint.getTextBounds(mModel.title, 0, titleStr[0].length(), rect);

                Rect mStrRect2 = new Rect();
                titlePaint.getTextBounds(mModel.title, 0, titleStr[0].length(), mStrRect2);

                // 假如有一个宽不小于图形宽的三分之一则进行拆分
                if (mStrRect1.width() >= getWidth() / 3 || mStrRect2.width() >= getWidth() / 3) {
                    spliteStr(mModel,rect,titleStr);
                }

            }
            // 没有空格的按宽度拆分
            else {
                titleStr = new String[2];

                spliteStr(mModel,rect, titleStr);

            }
        }

        // Every line uses the height of the full title's bounds, and yScale[0] ends on the last
        // line's baseline so the value is placed below all of them.
        if (titleStr.length >= 2) {
            canvas.drawText(titleStr[0], x, yScale[0], titlePaint);
            for (int i = 1; i < titleStr.length; i++) {
                String txt = titleStr[i];
                canvas.drawText(txt, x, yScale[0] + height, titlePaint);
                yScale[0] += height;
            }
        }else{
            canvas.drawText(mModel.title, x, yScale[0], titlePaint);
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dataModels == null || dataModels.length <= 0) {
            return;
        }
        for (int i = 0; i < dataModels.length; i++) {
            DetailDataModel mModel = dataModels[i];
            if (mModel == null) {
                continue;
            }
            float x = xSpace * (i + 0.5f);
            // Reset for each column, with integer arithmetic; e.g. a height of 255 gives 1020 / 10
            // = 102.
            yScale[0] = viewHeight * 4 / 10;

            titlePaint.setTextAlign(Paint.Align.CENTER);
            titlePaint.setTextSize(textSize*1.4f);
            drawTitle(canvas,mModel, x);

            // ascent is negative, so this is the span from ascent to descent at the title's text
            // size.
            float tempY = -(titlePaint.ascent() + titlePaint.descent());
            float mTitleHeight = ViewUtil.getTextRectHeight(titlePaint, mModel.title);



            // Value baseline = last title baseline + the title's measured height + that span.
            yScale[1] = yScale[0] + mTitleHeight + tempY;

            if(TextUtils.isEmpty(mModel.value)){
                // Writes "0" back into the model, so the stored value changes as well as the drawn
                // one.
                mModel.value="0";
            }
            // In both time layouts this number is read as minutes; e.g. 135 gives "02" hours and
            // "15" minutes.
            final float mValue = NumUtil.valueOf(mModel.value);
            Integer[] type = mModel.unit;

            // 重新设置画笔的大小
            valuePaint.setTextSize(textSize*1.4f);
            unitPaint.setTextSize(textSize*1.1f);
            String mTimeUtil="";
            // One unit id draws number plus unit, two draw hours and minutes with their own
            // labels, and any other count draws a clock time.
            if (type.length == 1) {
                valuePaint.setTextAlign(Paint.Align.LEFT);
                unitPaint.setTextAlign(Paint.Align.LEFT);


                String mStatistics = mModel.value;
                String unit = getResources().getString(type[0]);

                // On SPORT pages, columns 0 and 3 are parsed and reformatted to two decimals; when
                // UnitUtil.getMode() returns 2, the number is passed through getKm2mile and the
                // unit becomes R.string.unit_mi.
                if (pageType==PageTypeEnum.SPORT&&(i==0||i==3)) {
                    float mKm = NumUtil.isEmptyFloat(mStatistics);

                    if (UnitUtil.getMode() == 2) {
                        mKm = UnitUtil.getKm2mile(mKm);
                        unit = IdoApp.getAppContext().getResources().getString(R.string.unit_mi);

                    }
                    mStatistics = NumUtil.float2String(mKm, 2);
                }else if (pageType==PageTypeEnum.OXGEN) {
                    unit = "%";
                    unitPaint.setTextSize(textSize*1.6f);

                    valuePaint.setTextSize(textSize*1.6f);

                }


                float mStatisticsWith= ViewUtil.getTextRectWidth(valuePaint, mStatistics);

                float mStatisticsHight= ViewUtil.getTextRectHeight(valuePaint, mStatistics);

                float mUnitWith=ViewUtil.getTextRectWidth(unitPaint, unit);

                float mUnitHight= ViewUtil.getTextRectHeight(unitPaint, unit);



                // Both parts are left-aligned, so the value starts half the combined width left of
                // x and the unit starts where the value ends; e.g. x 135, value 60 wide, unit 20
                // wide: value at 95, unit at 155.
                canvas.drawText(mStatistics, x-(mStatisticsWith+mUnitWith)/2, yScale[1],valuePaint);


                canvas.drawText(unit, x-mUnitWith/2+mStatisticsWith/2, yScale[1],  unitPaint);

            }else{
                String mHor=String.format("%02d", (int) (mValue / 60));
                String mMinute=String.format("%02d", (int) (mValue % 60));


                /**
                 * 时间，时分
                 */
                if (type.length == 2) {
                    // Difference between digit height and hour-label height; both labels are
                    // raised by half of it, relative to the digits' baseline.
                    final float offY = ViewUtil.getTextRectHeight(valuePaint, mHor) - ViewUtil.getTextRectHeight(unitPaint, getResources().getString(type[0]));
                    unitPaint.setTextAlign(Paint.Align.LEFT);
                    valuePaint.setTextAlign(Paint.Align.LEFT);

                    final float hour= ViewUtil.getTextRectWidth(valuePaint, mHor);

                    final float hourUnit=ViewUtil.getTextRectWidth(unitPaint, getResources().getString(type[0]));

                    final float minute=ViewUtil.getTextRectWidth(valuePaint, mMinute);

                    final float minuteUnit=ViewUtil.getTextRectWidth(unitPaint, getResources().getString(type[1]));


                    // Hours and their label end exactly at x, and minutes and their label start at
                    // x, so x falls between the two pairs.
                    canvas.drawText(mHor, x-hour-hourUnit, yScale[1],valuePaint);
                    canvas.drawText(getResources().getString(type[0]), x-hourUnit, yScale[1]-offY/2, unitPaint);

                    canvas.drawText(mMinute, x, yScale[1], valuePaint);
                    canvas.drawText(getResources().getString(type[1]), x+minute, yScale[1]-offY/2,  unitPaint);
                }else{
                    // Needs the view's context to be an Activity. In 12-hour mode the value must
                    // be a whole-number string for Integer.parseInt, and the formatted clock time
                    // with its am/pm text is drawn centered.
                    if (!TimeUtil.is24Hour((Activity)getContext())) {
                        DebugLog.d("详情的睡眠数据value="+mValue);
                        int mUesTiem=Integer.parseInt(mModel.value);
                        DebugLog.d("详情的睡眠数据useTime="+mUesTiem);
                        mTimeUtil=TimeUtil.timeFormatter(getResources().getString(R.string.unit_time),mUesTiem, TimeUtil.is24Hour((Activity)getContext()), getResources().getStringArray(R.array.amOrpm), true);
                        valuePaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(mTimeUtil, x, yScale[1],valuePaint);
                    }else {
                        // 24-hour mode draws a centered colon, raised by half the height gap
                        // between the digits and ":", with hours to its left and minutes to its
                        // right, each moved half the hour width plus the colon width away from x.
                        final float mOfferHeight=ViewUtil.getTextRectHeight(valuePaint, mHor)-ViewUtil.getTextRectHeight(valuePaint, ":"); //高度差

                        titlePaint.setTextAlign(Paint.Align.CENTER);


                        final float index = ViewUtil.getTextRectWidth(valuePaint, ":");
                        valuePaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(":", x, yScale[1]-mOfferHeight/2, valuePaint);
                        canvas.drawText(mHor, x-ViewUtil.getTextRectWidth(valuePaint, mHor)/2-index, yScale[1],valuePaint);
                        canvas.drawText(mMinute, x+ViewUtil.getTextRectWidth(valuePaint, mHor)/2+index, yScale[1],valuePaint);
                    }
                }
            }
        }
    }

    public void setTitleColor(int color) {
        // Neither color setter invalidates, so the change shows on the next draw.
        titlePaint.setColor(color);
    }

    public void setTextColor(int color) {
        valuePaint.setColor(color);
        unitPaint.setColor(color);
    }

    /**
     * Replaces the array without redrawing or recomputing column widths.
     */
    public void initDatas(PageTypeEnum pT, DetailDataModel... datas) {
        this.pageType=pT;
        dataModels = datas;
    }

    public int getCount() {
        if (dataModels != null) {
            return dataModels.length;
        }
        return 0;
    }

    /**
     * Copies the fields into the existing model rather than storing the given object; a null model
     * only updates the page type and redraws.
     */
    public void updataDatas(int indexValue, DetailDataModel model,PageTypeEnum pT) {
       this.pageType=pT;
        if (model != null){
            dataModels[indexValue].title = model.title;
            dataModels[indexValue].value = model.value;
            dataModels[indexValue].unit = model.unit;
        }
        invalidate();
    }

    public void updataDatas(PageTypeEnum pT ,int indexValue, String title, String value, Integer... unit) {
        this.pageType=pT;
        dataModels[indexValue].title = title;
        dataModels[indexValue].value = value;
        dataModels[indexValue].unit = unit;
        invalidate();

    }

    /**
     * Only the value changes, taken from resultStrs at indexClick; a null array just triggers a
     * redraw.
     */
    public void updataDatas(int indexValue, String[] resultStrs, int indexClick) {
        if (resultStrs != null){
            dataModels[indexValue].value = resultStrs[indexClick];
        }
        invalidate();
    }

    /**
     * Mutable holder read directly by onDraw; unit holds string resource ids whose count selects
     * the value layout.
     */
    public static class DetailDataModel {
        public DetailDataModel() {
        }

        public DetailDataModel(String title, String value, Integer... unit) {

            this.title = title;
            this.value = value;
            this.unit = unit;
        }

        public void setModel(String title, String value, Integer... unit) {
            this.title = title;
            this.value = value;
            this.unit = unit;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Integer[] getUnit() {
            return unit;
        }

        public void setUnit(Integer[] unit) {
            this.unit = unit;
        }

        public String title;
        public String value;
        public Integer[] unit;

        @Override
        public String toString() {
            // Resolves each unit id to its string before joining; a null unit array is not handled
            // here.
            StringBuffer str = new StringBuffer();
            for (int i = 0; i < unit.length; i++) {
                str.append(IdoApp.getString(unit[i]));
            }
            StringBuffer mBurrfer = new StringBuffer();
            mBurrfer.append("title=" + title).append("maxValue=" + value).append("unit=" + str.toString());
            return mBurrfer.toString();
        }


    }





}
