/*
 * A heart-rate panel that inflates heart_pie_view, starts the animated heart image, and shows
 * live, average and resting rates in three text views. Behind the children it draws two concentric
 * outline circles sized from the view's smaller side, leaving space for the larger dimension of
 * the finish_before bitmap. setRealHeartRate updates the live value, and setDatas fills the
 * resting and average values either from records or from given numbers.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.hama.R;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;

import java.util.List;

public class HeartPieView extends RelativeLayout {
    private Paint paint;
    // trac 圆轨道画笔
    private Paint ringPaint;


    private int ringColorBg = Color.WHITE;

    // trace 轨道宽度
    private float ringW = 2f;

    private int w, h;
    private float minSize;
    // trace 最外围圆半径
    private float outRadius;


    private int defaultHeight = 750;


    private int bigScreenHeight = 780;


    private int largeScreenHeight = 950;


    private int twokScreenHeight = 1000;

    private int colorBg;

    private TextView heartRateMinute;
    private TextView heartRateAvg;
    private TextView heartRateRest;
    private ImageView imageview;


    private Bitmap bitmap;

    private float radTopPadding;

    public HeartPieView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.heart_pie_view, this);
        heartRateMinute = (TextView) findViewById(R.id.heart_data);
        heartRateAvg = (TextView) findViewById(R.id.heart_avg);
        heartRateRest= (TextView) findViewById(R.id.heart_rest);
        imageview = (ImageView) findViewById(R.id.heart_stateImg);
        // Color index 0 of the SleepPieView attributes, or 0 when absent. It must be read before
        // initPaint, which copies it into paint.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleepPieView);
        colorBg = a.getColor(0, 0);
        a.recycle();
        // 将动画图设置为ImageView的图片并启动动画
        imageview.setImageResource(R.drawable.heart_rate_bg);
        // This cast requires heart_rate_bg to be an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageview.getDrawable();

        animationDrawable.start();


        // A layout skips onDraw by default; this turns it on so the circles are painted.
        this.setWillNotDraw(false);
        initPaint();

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);

        // The bitmap is only measured here, and its larger side is the space kept free around the
        // circles.
        radTopPadding = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth();

    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // paint keeps the default stroke width of 0, which Android draws as a hairline.
        paint.setColor(colorBg);
        // 设置画笔样式为描边
        paint.setStyle(Paint.Style.STROKE);
        ringPaint = new Paint();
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
        // 获得最小值
        minSize = (w < h ? w : h);

        if (minSize > 1000) {
            minSize = 1000;
        }

        // With w = 900, h = 1200 and a 60 px bitmap, the radius is 450 − 30 = 420. On a 1400 ×
        // 1600 view the side is capped at 1000, giving 470.
        outRadius = minSize / 2 - radTopPadding / 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制外围圆
        canvas.drawCircle(w / 2, h / 2, outRadius, paint);
        // The white ring sits ringW inside the outer circle and is drawn with a 2 px stroke.
        canvas.drawCircle(w / 2, h / 2, outRadius - ringW, ringPaint);

    }

    // 设置实时心率
    public void setRealHeartRate(int hRaveValue) {
        // 0 is shown as "--" instead of a number.
        if (hRaveValue==0) {
            heartRateMinute.setText("--");

        } else {
            heartRateMinute.setText(hRaveValue + "");
        }

    }


    public void setDatas(ProHealthHeartRate heartRate, List<ProHealthHeartRateItem> heartRateItems) {
        int minHRate = 0;
        int avgHRate;
        // 静息心率

        if(heartRate !=null){
            // The resting rate comes from the record's silent heart value, or is 0 when no record
            // is given.
            minHRate=heartRate.getSilentHeart();
        }




        heartRateRest.setText(getResources().getString(R.string.heart_rest, minHRate));

        // 平均心率
        int temp = 0;
        int count = 0;
        if (heartRateItems != null) {
            // The average skips zero readings and uses integer division: readings of 60, 0 and 75
            // give 135 / 2 = 67. A null list, or one with only zeros, gives 0.
            for (int i = 0; i < heartRateItems.size(); i++) {
                if (heartRateItems.get(i).getHeartRaveValue() != 0) {
                    temp = temp + heartRateItems.get(i).getHeartRaveValue();
                    count++;
                }
            }
        }

        if (count == 0) {
            avgHRate = 0;
        } else {
            avgHRate = temp / count;
        }

        heartRateAvg.setText(getResources().getString(R.string.heart_avg, avgHRate));


    }
    public void setDatas(int minHRate,int avgHRate) {
        heartRateRest.setText(getResources().getString(R.string.heart_rest, minHRate));
        heartRateAvg.setText(getResources().getString(R.string.heart_avg, avgHRate));
    }


}
