/*
 * Draws a radio button as concentric circles in place of its normal content: a filled disc, a
 * white ring around it and, when checked, an outer ring in the disc's color. init takes the disc
 * color from the background and sets the ring and padding sizes, onMeasure turns the measured size
 * into the disc radius, and draw paints from that radius.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;

public class DialColorRb extends AppCompatRadioButton {

    private int smallRadiu = 0;

    private Paint mPaint = new Paint();
    private Paint whitemPaint=new Paint();


    /**
     * 大圆宽度
     */
    private int ringWidth;

    /**
     * 背景层与视图内容层之间的间隙
     */
    private int padding;

    public DialColorRb(Context context) {
        super(context);
        init();
    }


    public DialColorRb(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }


    public DialColorRb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        ringWidth = ScreenUtil.dp2px(2.0F);
        padding = ScreenUtil.dip2px(20.0F);

        mPaint.setAntiAlias(true);
        whitemPaint.setAntiAlias(true);
        whitemPaint.setColor(getResources().getColor(R.color.white));

        // The background must be a ColorDrawable or absent, since any other drawable type makes
        // this cast throw. With no background, mPaint keeps its default color.
        ColorDrawable bd = (ColorDrawable) this.getBackground();
        if (null != bd) {
            mPaint.setColor(bd.getColor());
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int s = Math.min(getMeasuredHeight(), getMeasuredWidth());

        // Radius in px: with s = 120 and padding = 60 (20dp at 3x), the disc radius is clamped to
        // 60 - 2 * ringWidth so the checked ring reaches 60.
        smallRadiu = s - padding;

        //如果当前环半径加宽度后超过视图宽度，那么强制缩小画心图半径
        if (smallRadiu + 2 * ringWidth > s / 2) {
            smallRadiu = s / 2 - 2 * ringWidth;
        }


    }

    /**
     * super.draw is not called, so the background, text and button drawable are never painted.
     * Order matters: the checked ring at r + 2w goes first, the white ring at r + w covers its
     * inside, then the disc at r covers the white. With r = 20 and w = 6 that leaves a colored
     * band from 26 to 32, white from 20 to 26, and the disc inside.
     */
    @Override
    public void draw(Canvas canvas) {
        if (isChecked()) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, smallRadiu + 2 * ringWidth, mPaint);
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, smallRadiu + ringWidth, whitemPaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, smallRadiu, mPaint);

    }
}
