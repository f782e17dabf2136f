/*
 * Custom view that draws one string, read from its styled attributes, centred in its bounds one
 * character at a time with a fixed gap between characters. The constructor sets up the paint,
 * onSizeChanged records the view size, and onDraw uses that size to place each glyph.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.hama.R;

public class LogoTextView extends View {
    private String text;
    private int textColor;
    private float textSize;
    private int viewHeight;
    private int viewWidth;
    private Paint mPaint;

    public LogoTextView(Context context, AttributeSet attributes) {
        super(context, attributes);
        // 获取自定义属性和默认值
        TypedArray typedArray = context.obtainStyledAttributes(attributes,
                R.styleable.LogoTextView);
        text = typedArray.getString(0);
        // getDimension returns pixels. If an attribute is absent, the size falls back to 16 and
        // the colour to opaque black.
        textSize = typedArray.getDimension(2,
                16);
        textColor = typedArray.getColor(1,
                0xFF000000);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 抗锯齿
        mPaint.setTextSize(textSize);// 设置字体大小
        mPaint.setColor(textColor);// 设置画笔颜色
        mPaint.setTextAlign(Paint.Align.LEFT);// 设置文本对齐 方式

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(text, mPaint, canvas);

    }

    /**
     * 绘制文本
     *
     * @param text
     * @param paint
     * @param canvas
     */
    private void drawText(String text, Paint paint, Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;// 返回前面判断，防止空指针
        }
        // Gap in pixels between neighbouring characters.
        int padding = 2;
        char[] textArray = text.toCharArray();
        // 计算要绘制的文本的所占屏幕的长度，方便计算绘制位置；
        float areaWidth = 0;
        for (int i = 0; i < textArray.length; i++) {
            areaWidth += ViewUtil.getTextRectWidth(paint, "" + textArray[i]);
        }
        // Total width is the sum of the character widths plus one gap between each pair. For
        // example, three 10-px characters give 30 + 2*2 = 34, so in a 100-px view drawing starts
        // at x = 33.
        areaWidth += (textArray.length - 1) * padding;
        float x = (viewWidth - areaWidth) / 2;
        // The baseline sits below the vertical centre by half the text's bound height, then shifts
        // by a quarter of ascent plus descent, where ascent is negative.
        float y = viewHeight / 2.0F + ViewUtil.getTextRectHeight(paint, text)
                / 2.0F + (paint.ascent() + paint.descent()) / 4;// y坐标
        for (int i = 0; i < textArray.length; i++) {

            // Each step advances by the previous character's width plus the gap, which gives 33,
            // 45 and 57 in the example above.
            if (i > 0) {
                x += ViewUtil.getTextRectWidth(paint, "" + textArray[i - 1])
                        + padding;
            }
            canvas.drawText("" + textArray[i], x, y, paint);
        }
    }
}
