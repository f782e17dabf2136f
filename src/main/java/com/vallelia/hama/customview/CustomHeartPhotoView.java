/*
 * Draws a heart-rate zone graphic: it fills the background, centers a zone picture, writes zone
 * titles to its right and draws a numbered badge for each zone to its left. Colors, text sizes and
 * the title mode come from XML attributes read once in the constructor, and onSizeChanged stores
 * the view size that onDraw centers against. The setters fill value1 to value5 either as fractions
 * of a maximum or from three sorted thresholds, and each one calls invalidate so onDraw runs
 * again. FunctionHelper.isFiveHrInterval picks between five evenly spaced rows and three rows
 * placed by value.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.hama.HamaFitProApp;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.FunctionHelper;

public class CustomHeartPhotoView extends View {

    private Paint valuePaint;
    private Paint titlePaint;
    private Paint photoPaint;

    private int value1;
    private int value2;
    private int value3;
    private int value4;
    private int value5;
    private int maxValue;

    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private String title5;

    private int bgColor;
    private Bitmap photoBitmap;
    private Bitmap valueBitmap;

    private int viewWidth;
    private int viewHeight;
    private int leftPadding = 20;
    private int rightPadding = 50;
    private boolean centerY;

    /**
     * heartTotalHeight works out to 225 - 30 = 195, and onDraw divides each value by it to scale
     * it against the picture height.
     */
    private int MAX_HEART_RATE = 225;
    private int MIN_HEART_RATE = 30;
    private float heartTotalHeight = MAX_HEART_RATE - MIN_HEART_RATE;

    /**
     * Holds the title with the most characters, so onDraw can measure its width and keep it on
     * screen; on a tie the earlier title stays because the test is strictly greater.
     */
    private String maxString = "";

    public CustomHeartPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each attribute falls back to a fixed default when it is not set in the layout; the
        // TypedArray must be recycled once read, as it is below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomHeartPhotoView);
        int mValueTextColor = a.getColor(R.styleable.CustomHeartPhotoView_value_text_color, getResources().getColor(R.color.white));
        int mTitleTextColor = a.getColor(R.styleable.CustomHeartPhotoView_title_text_color, getResources().getColor(R.color.details_title_color));
        float mValueTextSize = a.getDimension(R.styleable.CustomHeartPhotoView_value_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        float mTitleTextSize = a.getDimension(R.styleable.CustomHeartPhotoView_title_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        bgColor = a.getColor(R.styleable.CustomHeartPhotoView_bg_color, getResources().getColor(R.color.white));
        centerY = a.getBoolean(R.styleable.CustomHeartPhotoView_titleCenterY, false);
        a.recycle();

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // Text sizes are cut to whole pixels before being set.
        valuePaint.setTextSize((int) mValueTextSize);
        valuePaint.setColor(mValueTextColor);

        photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize((int) mTitleTextSize);
        titlePaint.setColor(mTitleTextColor);
        photoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_rate_region);

        // In three-title mode title4 and title5 stay null; onDraw draws them only in its five-row
        // branch.
        if (FunctionHelper.isFiveHrInterval()) {
            title1 = HamaFitProApp.getApp().getResStr(R.string.train_limit);
            title2 = HamaFitProApp.getApp().getResStr(R.string.train_on_oxgen);
            title3 = HamaFitProApp.getApp().getResStr(R.string.train_oxgen);
            title4 = HamaFitProApp.getApp().getResStr(R.string.train_fat_burning);
            title5 = HamaFitProApp.getApp().getResStr(R.string.train_hot);
            // Titles are compared by character count, not by rendered width, so the widest text on
            // screen may differ from maxString.
            maxString = title1.length() > maxString.length() ? title1 : maxString;
            maxString = title2.length() > maxString.length() ? title2 : maxString;
            maxString = title3.length() > maxString.length() ? title3 : maxString;
            maxString = title4.length() > maxString.length() ? title4 : maxString;
            maxString = title5.length() > maxString.length() ? title5 : maxString;
        } else {
            title1 = getResources().getString(R.string.peak_exercise);
            title2 = getResources().getString(R.string.cardiopulmonary_exercise);
            title3 = getResources().getString(R.string.fat_burning);
            maxString = title1.length() > maxString.length() ? title1 : maxString;
            maxString = title2.length() > maxString.length() ? title2 : maxString;
            maxString = title3.length() > maxString.length() ? title3 : maxString;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw centers the picture using these stored sizes, so nothing is laid out until the
        // first size change.
        viewWidth = w;
        viewHeight = h;
        this.invalidate();
    }

    private void calculateY(int padding) {
        if (centerY) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        int startY = 0;
        int bitmapWidth = photoBitmap.getWidth();
        int bitmapHeight = photoBitmap.getHeight();
        // Centers the zone picture in the view; if the picture is larger than the view, the
        // offsets turn negative.
        int startX = (viewWidth - bitmapWidth) / 2;
        startY = (viewHeight - bitmapHeight) / 2;

        // Shift the picture left so the longest title still fits on screen
        int maxWidth = (int) ViewUtil.getTextRectWidth(titlePaint, maxString);
        // Checks against the screen width rather than the view width. Example: screen 1080, startX
        // 400, maxWidth 700 gives 400 + 40 + 700 = 1140 > 1080, so startX becomes 1080 - 40 - 700
        // - 20 = 320 and the title ends 20 px from the edge.
        if (startX + leftPadding * 2 + maxWidth > ScreenUtil.getScreenWidth()) {
            startX = ScreenUtil.getScreenWidth() - leftPadding * 2 - maxWidth - leftPadding;
        }
        canvas.drawBitmap(photoBitmap, startX, startY, photoPaint);
        // The constructor set CENTER; switching to LEFT makes every title start at startX + 2 *
        // leftPadding.
        titlePaint.setTextAlign(Paint.Align.LEFT);


        // The badge picture is decoded on the first draw and then reused.
        if (valueBitmap == null) {
            valueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.com_region);
        }
        int bitmapWidth2 = valueBitmap.getWidth();
        int bitmapHeight2 = valueBitmap.getHeight();

        // Maps a value to a y measured up from the picture bottom. Example: value 150,
        // bitmapHeight 390 gives 150 / 195 * 390 = 300, so y = startY + 90.
        float firstY = startY + bitmapHeight - value1 / heartTotalHeight * bitmapHeight;

        float secondY = startY + bitmapHeight - value2 / heartTotalHeight * bitmapHeight;

        float thridY = startY + bitmapHeight - value3 / heartTotalHeight * bitmapHeight;


        // Spreads the three badges so they do not overlap. Example with badge height 40: thridY
        // 300 and secondY 280 leave a gap of 20, so secondY moves up to 260 and firstY is set to
        // 220, even if firstY was higher before. The else branch moves only firstY, by the missing
        // part of the gap.
        if (thridY - secondY < bitmapHeight2) {
            // 中间图片和下面出现重叠
            secondY = secondY - (bitmapHeight2 - (thridY - secondY));
            firstY = secondY - bitmapHeight2;
            DebugLog.e("②中间图片和下面出现重叠 + 中间图片和上面图片出现重叠");
        } else if (secondY - firstY < bitmapHeight2) {
            // 中间图片和上面出现重叠
            firstY = firstY - (bitmapHeight2 - (secondY - firstY));
            DebugLog.e("①中间图片和上面图片出现重叠");
        }
        // Badges sit to the left of the picture, one full picture width plus one badge width
        // before its left edge.
        int startX1 = startX - bitmapWidth - bitmapWidth2;
        // valuePaint is center-aligned, so the number is centered about half a badge width in,
        // shifted left by leftPadding / 4, which is 5 px.
        int padding = bitmapWidth2 / 2 - (leftPadding / 4);
        if (FunctionHelper.isFiveHrInterval()) {
            this.getResources().getStringArray(R.array.detail_heart_label2);
            // Five rows at 1/6 to 5/6 of the picture height; integer division truncates each row
            // y.
            int height1 = startY + bitmapHeight / 6;
            int height2 = startY + bitmapHeight / 3;
            int height3 = startY + bitmapHeight / 2;
            int height4 = startY + bitmapHeight * 4 / 6;
            int height5 = startY + bitmapHeight * 5 / 6;
            canvas.drawText(title1, startX + leftPadding * 2, height1, titlePaint);
            canvas.drawText(title2, startX + leftPadding * 2, height2, titlePaint);
            canvas.drawText(title3, startX + leftPadding * 2, height3, titlePaint);
            canvas.drawText(title4, startX + leftPadding * 2, height4, titlePaint);
            canvas.drawText(title5, startX + leftPadding * 2, height5, titlePaint);
            // Each badge top sits half a text height above the row baseline so the number lands
            // inside it.
            float offset = ViewUtil.getTextHeight(titlePaint) / 2.0F;
            canvas.drawBitmap(valueBitmap, startX1, height1 - offset, valuePaint);
            // Prints the number stored for this row, whichever setter filled it.
            String mValue1 = value1 + "";
            canvas.drawText(mValue1, startX1 + padding, height1, valuePaint);
            canvas.drawBitmap(valueBitmap, startX1, height2 - offset, valuePaint);
            String mValue2 = value2 + "";
            canvas.drawText(mValue2, startX1 + padding, height2, valuePaint);
            canvas.drawBitmap(valueBitmap, startX1, height3 - offset, valuePaint);
            String mValue3 = value3 + "";
            canvas.drawText(mValue3, startX1 + padding, height3, valuePaint);
            canvas.drawBitmap(valueBitmap, startX1, height4 - offset, valuePaint);
            String mValue4 = value4 + "";
            canvas.drawText(mValue4, startX1 + padding, height4, valuePaint);
            canvas.drawBitmap(valueBitmap, startX1, height5 - offset, valuePaint);
            String mValue5 = value5 + "";
            canvas.drawText(mValue5, startX1 + padding, height5, valuePaint);

        } else {
            // In this mode titles and numbers follow each value's computed y, nudged down by a
            // tenth of the badge height.
            canvas.drawText(title1, startX + leftPadding * 2, firstY + bitmapHeight2 / 10, titlePaint);
            canvas.drawText(title2, startX + leftPadding * 2, secondY + bitmapHeight2 / 10, titlePaint);
            canvas.drawText(title3, startX + leftPadding * 2, thridY + bitmapHeight2 / 10, titlePaint);
            // The badge top is half its height above y, so the badge is centered on the value's y.
            canvas.drawBitmap(valueBitmap, startX1, firstY - bitmapHeight2 / 2, valuePaint);
            String mValue1 = value1 + "";
            canvas.drawText(mValue1, startX1 + padding, firstY + bitmapHeight2 / 10, valuePaint);
            canvas.drawBitmap(valueBitmap, startX1, secondY - bitmapHeight2 / 2, valuePaint);
            String mValue2 = value2 + "";
            canvas.drawText(mValue2, startX1 + padding, secondY + bitmapHeight2 / 10, valuePaint);
            canvas.drawBitmap(valueBitmap, startX1, thridY - bitmapHeight2 / 2, valuePaint);
            String mValue3 = value3 + "";
            canvas.drawText(mValue3, startX1 + padding, thridY + bitmapHeight2 / 10, valuePaint);

        }

    }

    /**
     * Fills the five rows with 90% to 50% of maxValue, truncated. Example: 200 gives 180, 160,
     * 140, 120 and 100.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        value1 = (int) (maxValue * 0.9f);
        value2 = (int) (maxValue * 0.8f);
        value3 = (int) (maxValue * 0.7f);
        value4 = (int) (maxValue * 0.6f);
        value5 = (int) (maxValue * 0.5f);
        invalidate();
    }

    /**
     * value1 becomes the largest of the three thresholds and value3 the smallest, while value2 is
     * the aerobic threshold as given. Example: limit 170, burn fat 120, aerobic 150 gives 170, 150
     * and 120. value4 and value5 are left unchanged.
     */
    public void setHeartRateValue(ProHealthHeartRate proHealthHeartRate) {
        int limitThreshold = proHealthHeartRate.getLimit_threshold();
        int burnFatThreshold = proHealthHeartRate.getBurn_fat_threshold();
        int aerobicThreshold = proHealthHeartRate.getAerobic_threshold();
        int temp1 = Math.max(burnFatThreshold, aerobicThreshold);
        int temp2 = Math.max(limitThreshold, temp1);
        int temp3 = Math.min(burnFatThreshold, aerobicThreshold);
        int temp4 = Math.min(limitThreshold, temp3);
        this.value1 = temp2;
        this.value2 = proHealthHeartRate.getAerobic_threshold();
        this.value3 = temp4;
        invalidate();
    }

    /**
     * Same ordering as the other overload, but reads the thresholds from a HeartRateInterval and
     * also stores the largest one in maxValue.
     */
    public void setHeartRateValue(HeartRateInterval heartRateInterval) {
        int limitThreshold = heartRateInterval.getLimintThreshold();
        int burnFatThreshold = heartRateInterval.getBurnFatThreshold();
        int aerobicThreshold = heartRateInterval.getAerobicThreshold();
        int temp1 = Math.max(burnFatThreshold, aerobicThreshold);
        int temp2 = Math.max(limitThreshold, temp1);
        int temp3 = Math.min(burnFatThreshold, aerobicThreshold);
        int temp4 = Math.min(limitThreshold, temp3);
        this.value1 = temp2;
        this.value2 = heartRateInterval.getAerobicThreshold();
        this.value3 = temp4;
        this.maxValue = temp2;
        invalidate();
    }

    /**
     * Turns an sp size into whole pixels for the given paint, using the system resources when
     * there is no context. It does not call invalidate, so the new size shows at the next redraw.
     */
    public void setTextSize(float textSize, Paint paint) {
        final Context context = getContext();
        final Resources r;
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        int mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                r.getDisplayMetrics());
        paint.setTextSize(mTextSize);
    }
}
