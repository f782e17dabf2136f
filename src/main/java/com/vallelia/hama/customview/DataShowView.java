/*
 * Draws a row of equal-width columns, each with a bitmap on top, a title under it and a value with
 * unit text at the bottom. Entries arrive through initDatas or updateDatas, which store them,
 * recompute the column width and redraw, or through updatas, which overwrites fields of one stored
 * entry. onDraw walks the entries and calls drawTopImg, drawCenterTitle and drawButtomDataAndUnit
 * in that order. These steps pass vertical positions to each other through dataShowHeight and
 * bitmapHeight, so each step relies on the one before it. The type field picks how titles and
 * values are formatted.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.hama.R;

/**
 * 数据展示控件（目前支持运动、睡眠、心率、血氧展示）
 */

public class DataShowView extends View {

    /**
     * Type codes compared against the type field; SLEEP_TYPE matches none of the checks, so it
     * takes the else branches (colored-block title, and with one unit an empty value string).
     */
    public static final int SPORT_TYPE = 1;
    public static final int SLEEP_TYPE = 2;
    public static final int HEARTRATE_TYPE = 3;
    public static final int OXGEN_TYPE = 4;

    private Paint picturePaint, symbolPaint, titlePaint, valuePaint, bottomPaint;
    /**
     * Set by drawTopImg and read by drawCenterTitle for the same column, to place the title below
     * the image.
     */
    float bitmapHeight;
    private int mWidth, mHeight;
    private float titleTextSize,valueTextSize;
    private int titleTextColor, valueTextColor;
    private int type;

    /**
     * Running y positions for the current column: index 0 is the image top, 1 is the title
     * baseline and 2 is the value baseline. Each one is derived from the previous one.
     */
    private float[] dataShowHeight;
    private float xSpace;
    private DataMode[] dataModes;
    /**
     * Side length of the square color block drawn beside non-sport titles. It is two-thirds of the
     * title text height.
     */
    private float symbolAect = 0;

    /**
     * Reused by drawCenterTitle so that no new Rect is allocated on each draw.
     */
    Rect rect = new Rect();

    public DataShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataShowView);
        // 属性下标：4 标题颜色，7 数值颜色，5 标题字号，8 数值字号
        titleTextColor = typedArray.getColor(4, Color.BLACK);
        valueTextColor = typedArray.getColor(7, Color.BLACK);
        titleTextSize = typedArray.getDimension(5, 20);
        valueTextSize = typedArray.getDimension(8, 20);
        // A TypedArray must be recycled after reading; the values were copied into fields first.
        typedArray.recycle();
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        picturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // If data was set before layout, mWidth was 0 and xSpace came out 0, so recomputing here
        // gives the real column width.
        calculateX();
    }

    /**
     * 计算数据展示项长度
     */
    private void calculateX() {
        // A null array leaves the layout unset, and onDraw then returns early. The array must be
        // non-empty, because a zero length would divide by zero.
        if (dataModes != null) {
            // This is integer division, so any leftover pixels stay unused at the right edge. For
            // example, a width of 1000 with 3 items gives slots of 333. Both this value and
            // dataShowHeight (image, title and bottom value: three heights) are set only here,
            // when the size changes with dataModes set, or when the data is set.
            xSpace = mWidth / dataModes.length;
            dataShowHeight = new float[3];
        }
    }

    /**
     * 缩短运动模块的标题，能显示则全部显示，显示不完则截取显示并用“...”代替
     *
     * @param range 可用宽度
     * @param title 标题名称
     * @return 实际显示内容
     */
    private String getRealShowText(float range, String title) {
        // A non-positive width or an empty title is returned unchanged, with no measuring.
        if (range <= 0 || TextUtils.isEmpty(title)) {
            return title;
        }
        String realShowText = "";
        // The prefix grows one character at a time and is measured after each step. When the
        // prefix first reaches the range, its last three characters are replaced by "...". For
        // example, if 11 characters reach the width, the first 8 are kept plus "...". A title that
        // never reaches the range is returned whole.
        for (int i = 0; i < title.length(); i++) {
            realShowText = realShowText + title.substring(i, i + 1);
            if (ViewUtil.getTextRectWidth(titlePaint, realShowText) >= range) {
                realShowText = realShowText.substring(0, realShowText.length() - 3) + "...";
                break;
            }
        }
        return realShowText;
    }

    /**
     * 绘制顶部图片
     *
     * @param canvas 画布
     * @param resource 图片资源ID
     * @param item_center_x 中心点
     */
    void drawTopImg(Canvas canvas, int resource, float item_center_x) {
        // The bitmap is decoded from the resource on every draw of every column.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resource);
        float bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        picturePaint.setTextAlign(Paint.Align.CENTER);
        // The x offset centers the bitmap on the column center, and the top comes from
        // dataShowHeight[0], which onDraw sets.
        canvas.drawBitmap(bitmap, item_center_x - (bitmapWidth / 2), dataShowHeight[0], picturePaint);
    }

    /**
     * 绘制图片下方的标题
     *   @param canvas 画布
     * @param item_center_x 中心点
     */
    void drawCenterTitle(Canvas canvas, DataShowView.DataMode model, float item_center_x) {
        // Title baseline = image top + image height + a quarter of the view height (integer math).
        // Example: view height 200 and image height 40 give a top of 30 and a baseline of 30 + 40
        // + 50 = 120.
        dataShowHeight[1] = dataShowHeight[0] + bitmapHeight + mHeight * 5 / 20;
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(titleTextColor);
        titlePaint.setTextSize(titleTextSize);
        // 运动、心率：标题按“#”分行居中绘制
        if (type == SPORT_TYPE || type == HEARTRATE_TYPE) {
            // "#" separates title lines. The bounds height of the whole string is used as the line
            // step.
            if (model.title.contains("#")) {
                this.rect.setEmpty();
                titlePaint.getTextBounds(model.title, 0, model.title.length(), this.rect);
                int height = rect.height();
                String[] strings = model.title.split("#");
                int length = strings.length;
                // With three pieces, the first line sits one line above the baseline and the
                // others sit below it. The cursor then moves down by height + 4, so the value row
                // clears the last line.
                if(length == 3){
                    canvas.drawText(strings[0], item_center_x, dataShowHeight[1] - height, titlePaint);
                    canvas.drawText(strings[1], item_center_x, dataShowHeight[1] + 4, titlePaint);
                    canvas.drawText(strings[2], item_center_x, dataShowHeight[1] + height + 4, titlePaint);
                    dataShowHeight[1] += height + 4;
                }else if(length == 2){
                    canvas.drawText(strings[0], item_center_x, dataShowHeight[1] - height / 2, titlePaint);
                    canvas.drawText(strings[1], item_center_x, dataShowHeight[1] + height / 2 + 4, titlePaint);
                    dataShowHeight[1] += height / 2 + 4;
                }else {
                    // Any other piece count draws the raw title, "#" characters included.
                    canvas.drawText(model.title, item_center_x, dataShowHeight[1], titlePaint);
                }
            } else {
                // A title without "#" is cut to the full column width so it does not spill into
                // the next column.
                canvas.drawText(getRealShowText(xSpace, model.title), item_center_x, dataShowHeight[1], titlePaint);
            }
        } else {
            // 其余类型：标题左侧绘制色块
            float rectWidth = ViewUtil.getTextRectWidth(titlePaint, model.title);//文字宽
            // The color block's side is two-thirds of the title height, so the block sits within
            // the text's line.
            symbolAect = 2 * ViewUtil.getTextRectHeight(titlePaint, model.title) / 3;
            symbolPaint.setColor(model.symbolColor);
            symbolPaint.setTextAlign(Paint.Align.RIGHT);
            if (model.title.contains("#")) {
                Rect tempRect = new Rect();
                titlePaint.getTextBounds(model.title, 0, model.title.length(), tempRect);
                int height = tempRect.height();
                String[] strings = model.title.split("#");
                int length = strings.length;
                if (length >= 2) {
                    float detal_width = ViewUtil.getTextRectWidth(titlePaint, strings[0]);
                    // The block's right edge stops half of the first line's width left of center.
                    // The text, drawn center-aligned, is shifted right by half a block so the pair
                    // looks centered.
                    canvas.drawRect(item_center_x - symbolAect - detal_width / 2, dataShowHeight[1] - symbolAect, item_center_x - detal_width / 2, dataShowHeight[1], symbolPaint);
                    canvas.drawText(strings[0], item_center_x + symbolAect / 2, dataShowHeight[1], titlePaint);
                    // Each further line is drawn one text height lower, and the cursor advances
                    // with it so the value row starts below the last line.
                    for (int i = 1; i < length; i++) {
                        canvas.drawText(strings[i], item_center_x + symbolAect / 2, dataShowHeight[1] + height, titlePaint);
                        dataShowHeight[1] += height;
                    }
                }
            } else {
                canvas.drawRect(item_center_x - symbolAect - rectWidth / 2, dataShowHeight[1] - symbolAect, item_center_x - rectWidth / 2, dataShowHeight[1], symbolPaint);
                canvas.drawText(model.title, item_center_x + symbolAect / 2, dataShowHeight[1], titlePaint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataModes == null) {
            return;
        }
        for (int i = 0; i < dataModes.length; i++) {
            DataMode model = dataModes[i];
            // Column center: with xSpace 333, column 1 is centered at 499.5.
            float item_center_x = (i + 0.5f) * xSpace;
            // The image top is reset for each column, because drawCenterTitle moves the other
            // positions further down as it draws extra title lines.
            dataShowHeight[0] = mHeight * 3 / 20;
            //1、绘制顶部图片
            drawTopImg(canvas, model.resource, item_center_x);
            //2、绘制中间标题
            drawCenterTitle(canvas, model, item_center_x);
            //3、绘制底部数据和单位
            drawButtomDataAndUnit(canvas, model,item_center_x,i,xSpace * i);
        }
    }

    /**
     * 绘制底部数据和单位
     */
    void drawButtomDataAndUnit(Canvas canvas, DataShowView.DataMode model, float item_center_x,int i, float left){
        // Value baseline = title cursor + title text height + 3/40 of the view height. The height
        // is measured on the full title string.
        dataShowHeight[2] = dataShowHeight[1] + ViewUtil.getTextRectHeight(titlePaint, model.title) + mHeight * 3 / 40;

        bottomPaint.setColor(valueTextColor);
        bottomPaint.setTextSize(valueTextSize);

        valuePaint.setColor(valueTextColor);
        // The number is drawn 1.8 times larger than its unit text.
        valuePaint.setTextSize(valueTextSize * 1.8f);



        String[] unit = model.unit;
        // With one unit, the value is right-aligned and the unit left-aligned at the same x, so
        // the two meet at one anchor point.
        if (unit.length == 1) {
            valuePaint.setTextAlign(Paint.Align.RIGHT);
            bottomPaint.setTextAlign(Paint.Align.LEFT);
            String value = "";
            // For sport, column 0 is shown as an integer, column 1 with two decimals and the rest
            // as raw floats. Heart rate shows an integer plus a space, and oxygen shows an integer
            // with "%".
            if (type == SPORT_TYPE) {
                if(i == 0){
                    value = (int) model.value+"";
                }else if(i == 1){
                    value = NumUtil.float2String(model.value,2);
                }else{
                    value = model.value+"";
                }
            } else if (type == HEARTRATE_TYPE) {
                value = (int) (model.value) + " ";
            } else if (type == OXGEN_TYPE){
                value = (int) model.value + "%";
            }

            String unitstr = unit[0];
            float valueWidth = ViewUtil.getTextRectWidth(valuePaint,value);
            ViewUtil.getTextRectHeight(valuePaint,value);
            float unitstrWidth =  ViewUtil.getTextRectWidth(bottomPaint,unitstr);

            ViewUtil.getTextRectHeight(bottomPaint,unitstr);
            // The anchor moves from the center by two-thirds of the width difference. Example: a
            // value 90 px wide and a unit 30 px wide give an offset of +40, so the value spans
            // −50..+40 and the unit spans +40..+70 around the center.
            float valueLeft = valueWidth - unitstrWidth;
            if(valueLeft > 0){
                canvas.drawText(value, item_center_x + valueLeft * 2 / 3 , dataShowHeight[2], valuePaint);
                canvas.drawText(unitstr, item_center_x + valueLeft * 2 / 3 , dataShowHeight[2], bottomPaint);
            }else if(valueLeft < 0){
                canvas.drawText(value, item_center_x + valueLeft * 2 / 3 , dataShowHeight[2], valuePaint);
                canvas.drawText(unitstr, item_center_x + valueLeft * 2 / 3 , dataShowHeight[2], bottomPaint);
            }else{
                canvas.drawText(value, item_center_x , dataShowHeight[2], valuePaint);
                canvas.drawText(unitstr, item_center_x, dataShowHeight[2], bottomPaint);
            }
        } else if (unit.length == 2) {
            float floatvalue = model.value;
            int hour =   (int) (floatvalue/60);
            int minuter =   (int) (floatvalue%60);
            String value = String.format("%02d", hour);
            String value$2 = String.format("%02d", minuter);
            valuePaint.setTextAlign(Paint.Align.LEFT);
            bottomPaint.setTextAlign(Paint.Align.LEFT);
            float value1W = ViewUtil.getTextRectWidth(valuePaint,value);
            float bottom1W = ViewUtil.getTextRectWidth(bottomPaint,unit[0]);
            float value2W = ViewUtil.getTextRectWidth(valuePaint,value$2);
            float bottom2W = ViewUtil.getTextRectWidth(bottomPaint,unit[1]);
            // The four pieces are laid out left to right and centered in the slot that starts at
            // left. Example: left 333, xSpace 333 and a total width of 200 give a start of 399.5.
            // The start is clamped so it never goes left of the view.
            float startX = Math.max(0, left + (xSpace - value1W - bottom1W - value2W - bottom2W) / 2);
            canvas.drawText(value, startX, dataShowHeight[2], valuePaint);
            canvas.drawText(unit[0], startX + value1W, dataShowHeight[2], bottomPaint);
            canvas.drawText(value$2, startX + value1W + bottom1W, dataShowHeight[2], valuePaint);
            canvas.drawText(unit[1], startX + value1W + bottom1W + value2W, dataShowHeight[2], bottomPaint);
        }
    }


    /**
     * Keeps the current type and replaces all entries.
     */
    public void updateDatas(DataMode... values) {
        this.dataModes = values;
        calculateX();
        invalidate();
    }

    public void initDatas(int type,DataMode... values) {
        this.type = type;
        this.dataModes = values;
        calculateX();
        invalidate();
    }

    /**
     * Does not redraw, so the new type shows on the next draw.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Copies fields into the stored entry at index i, which must exist. Those entries are the
     * objects the caller passed in, so the caller sees the change. A null mode only updates the
     * type. The column count stays the same, so calculateX is not needed.
     */
    public void updatas(int type, int i, DataMode mode) {
        this.type = type;
        if (mode != null){
            dataModes[i].resource = mode.resource;
            dataModes[i].symbolColor = mode.symbolColor;
            dataModes[i].title = mode.title;
            dataModes[i].value = mode.value;
            dataModes[i].unit = mode.unit;
        }
        invalidate();
    }

    /**
     * Content for one column. The length of unit picks the one-unit or the hours-and-minutes
     * layout, and symbolColor is used only for the colored-block titles.
     */
    public static class DataMode {
        public int resource;
        public int symbolColor = 0;
        public String title;
        public float value;
        public String[] unit;

        public DataMode() {


        }

        public DataMode(int resource, int symbolColor,String title, float value, String... unit) {
            this.resource = resource;
            this.symbolColor = symbolColor;
            this.title = title;
            this.value = value;
            this.unit = unit;
        }
    }
}
