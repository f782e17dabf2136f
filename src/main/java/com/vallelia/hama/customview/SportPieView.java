/*
 * Draws a circular step-progress ring around step, goal and percent labels inflated from
 * layout_sport_pie_view. setSportGoal and setSportSteps store their values and recompute progress
 * as the floored percentage of steps over goal. They then either redraw at once or run an
 * ObjectAnimator that drives setProgress from 0 to that percentage while counting the step label
 * up. onSizeChanged derives the ring geometry and gradient shader from the view size and the icon
 * bitmap size, and onDraw paints the background band, the gradient arc, a tip marker and a top
 * icon. onDraw relies on onSizeChanged having filled w, h, the radii and rectF.
 */
package com.vallelia.hama.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;

/**
 * 运动界面饼图
 */
public class SportPieView extends RelativeLayout {

    private TextView stepView;
    private TextView goalView;
    private TextView percentView;
    private ImageView imageview;

    private int sportGoal = 0;
    private int sportStep = 0;

    private int defaultHeight = 750;
    private int bigScreenHeight = 780;
    private int largeScreenHeight = 950;
    private int twokScreenHeight = 1000;

    private int w, h;
    private float height;
    private Paint paint;
    private Paint redPaint;
    private Paint ringPaint;
    private float pieRadius;
    private float outRadius, minSize;
    private RectF rectF;
    private float textSize;
    /**
     * Percentage drawn by the arc. getCurrentPresent can exceed 100 when steps pass the goal, and
     * setRadius clamps it to 100 during drawing.
     */
    private int progress;
    private SweepGradient gradient;

    private int bgColor;
    private int pieColor;
    private Paint outsidePaint;
    private float radTopPadding;
    /**
     * radTopPadding is the larger dimension of finishBeforeBitmap. It sets the ring width, the
     * band between outRadius and pieRadius, and the icon offset.
     */
    private Bitmap finishBeforeBitmap;
    private Bitmap finishAfterBitmap;
    private long firstTime = 0;
    /**
     * saveH keeps the height from the first onSizeChanged only, because save is cleared on that
     * first pass.
     */
    private boolean save = true;
    private int saveH;

    /**
     * Counts startAnim calls that get past the zero-step check, and is reset to 0 when the view
     * becomes GONE.
     */
    int animCount = 0;
    ObjectAnimator anim;

    private float space;
    private float ringWidth;

    private static final float PIE_RADIUS_SCALE = 0.4347826f;
    private static final float SPACE_SCALE = 0.006521739f;
    private int[] SWEEP_COLOR;

    public SportPieView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_sport_pie_view, this);

        setWillNotDraw(false);
        imageview = (ImageView) findViewById(R.id.stateImg);
        stepView = (TextView) findViewById(R.id.data);
        goalView = (TextView) findViewById(R.id.goal);
        percentView = (TextView) findViewById(R.id.percent);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SportPieView);
        // Indexes 2 and 0 are positions in R.styleable.SportPieView, so reordering that styleable
        // changes which colors are read.
        pieColor = a.getColor(2, 0);
        bgColor = a.getColor(0, 0x3dffffff);
        a.recycle();

        finishBeforeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_before);
        finishAfterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_after);
        radTopPadding = finishBeforeBitmap.getHeight() > finishBeforeBitmap.getWidth() ? finishBeforeBitmap.getHeight() : finishBeforeBitmap.getWidth();
        firstTime = System.currentTimeMillis();

        final int RING_START_COLOR=getResources().getColor(R.color.sport_pie_view_1);
        final int RING_CENTER_COLOR=getResources().getColor(R.color.sport_pie_view_2);
        final int RING_END_COLOR=getResources().getColor(R.color.sport_pie_view_2);

        // The center and end entries share one color resource. setShader places them at the
        // progress fraction and at 1, so the gradient runs from the start color up to the progress
        // point and then holds.
        SWEEP_COLOR = new int[]{RING_START_COLOR, RING_CENTER_COLOR,RING_END_COLOR};

        // This must run after SWEEP_COLOR is built, because redPaint takes its color from
        // SWEEP_COLOR[2].
        initPaint();
    }

    /**
     * ringPaint uses a BUTT cap so the arc ends flat. redPaint uses a ROUND cap, so the 0.5 degree
     * arc drawn with it appears as a rounded dot at the arc tip.
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        rectF = new RectF();


        outsidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outsidePaint.setStyle(Paint.Style.STROKE);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.BUTT);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setColor(SWEEP_COLOR[2]);
        redPaint.setStrokeCap(Paint.Cap.ROUND);

        setWillNotDraw(false);
    }

    @SuppressLint("StringFormatMatches")
    public void setSportGoal(int goal) {
        // Returns early only when both the new goal and the stored goal are 0. A goal of 0 after a
        // nonzero one still updates the label and drops progress to 0. Goal changes always redraw
        // without animation.
        if (goal == 0 && sportGoal == 0) {
            return;
        }
        this.sportGoal = goal;
        goalView.setText(getResources().getString(R.string.sport_goal, goal));
        updateProgress(false);
    }

    public void setSportSteps(int num) {
        setSportSteps(num, true);
    }

    /**
     * The label first shows the final count. With isUpdateProgress true and nonzero steps, an
     * animation then rewrites it from 0 upward; with false, progress is redrawn directly.
     */
    public void setSportSteps(int num, boolean isUpdateProgress) {
        this.sportStep = num;
        setSteps2View(sportStep);
        updateProgress(isUpdateProgress);
    }

    /**
     * Example: 7500 steps with goal 10000 gives floor(75.0) = 75, and 12000 of 10000 gives 120. A
     * goal of 0 yields 0 instead of dividing.
     */
    private int getCurrentPresent() {
        return (int) (sportGoal == 0 ? 0 : Math.floor(100f * sportStep / sportGoal));
    }

    private void updateProgress(boolean updateAnim) {
        this.progress = getCurrentPresent();
        percentView.setText(getResources().getString(R.string.sport_percent, progress));
        // When animation is requested but steps are 0, nothing is invalidated here; setSteps2View
        // has already invalidated.
        if (updateAnim) {
            if (sportStep != 0) {
                startAnim();
            }
        } else {
            invalidate();
        }
    }


    /**
     * 设置步数控件
     */
    private void setSteps2View(int v) {
        SpannableString spanText = getSpanText(v);
        stepView.setText(spanText);
        invalidate();
    }

    /**
     * The span always covers the whole string, because the number's text is found in itself at
     * index 0. The context is cast to Activity, so the view must be created with an Activity
     * context. Counts of 10000 or more get the smaller scale: 2.0 instead of 2.5 where
     * ScreenUtil.isOver6Inch is true, and 1.1 instead of 1.3 otherwise.
     */
    private SpannableString getSpanText(int v) {
        String stepData = v + "";
        SpannableString spanText = new SpannableString(stepData);
        int startPosition = stepData.indexOf(v + "");
        startPosition = startPosition < 0 ? 0 : startPosition;
        int endPosition = startPosition + (v + "").length();
        if (ScreenUtil.isOver6Inch((Activity) getContext())) {
            if (v >= 10000) {
                spanText.setSpan(new RelativeSizeSpan(2.0f), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanText.setSpan(new RelativeSizeSpan(2.5f), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (v >= 10000) {
                spanText.setSpan(new RelativeSizeSpan(1.1f), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanText.setSpan(new RelativeSizeSpan(1.3f), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanText;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        if (save){
            saveH = h;
            save = false;
        }

        // The shader is rebuilt only here, so its color split stays at the progress value current
        // at the last size change.
        setShader(progress);

        minSize = w < h ? w : h;
        height = minSize;
        // Capping minSize limits the ring to 1000 pixels across on larger views; height keeps the
        // uncapped value.
        if (minSize > 1000) {
            minSize = 1000;
        }
        outRadius = minSize / 2 - radTopPadding / 2;
        pieRadius = minSize / 2 - radTopPadding - radTopPadding / 2 ;
        ringWidth = radTopPadding;
        ringPaint.setStrokeWidth(ringWidth);
        redPaint.setStrokeWidth(ringWidth);
        rectF.set(this.w / 2.0f - outRadius + ringWidth / 2.0f, this.h / 2.0f - outRadius + ringWidth / 2.0f, this.w / 2.0f + outRadius - ringWidth / 2.0f, this.h / 2.0f + outRadius - ringWidth / 2.0f);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        outsidePaint.setColor(bgColor);
        outsidePaint.setStyle(Paint.Style.STROKE);
        outsidePaint.setStrokeWidth(outRadius - pieRadius);
        // A stroke as wide as outRadius - pieRadius, centered halfway between the two radii, fills
        // exactly the band between them.
        canvas.drawCircle(w / 2 , h / 2 , outRadius - (outRadius - pieRadius) / 2, outsidePaint);


        paint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(w / 2, h / 2, pieRadius, paint);//画内圆
        // Angles start at -90, which is 12 o'clock, and run clockwise. At progress 75 the sweep is
        // 75/100*360-1 = 269 degrees, and the marker starts at 270-2-90 = 178 degrees, just short
        // of the arc end.
        canvas.drawArc(rectF, -90, progress / 100f * 360-1, false, ringPaint);
        canvas.drawArc(rectF, progress / 100f * 360-2 - 90, 0.5f, false, redPaint);

        paint.setStyle(Paint.Style.FILL);//实心
        paint.setColor(Color.BLUE);


        // setRadius also sets redPaint's color, but the marker was already drawn above, so that
        // color change shows on the next frame.
        setRadius(canvas);
    }

    /**
     * The icon's top edge lies at the ring's outer edge at 12 o'clock, and the icon spans
     * radTopPadding downward, so it covers the band where the arc starts. At 100 or more, progress
     * is clamped and the tip marker becomes transparent; below 100, the marker color is restored.
     */
    public void setRadius(Canvas canvas) {
        if (progress >= 100) {
            progress = 100;
            canvas.drawBitmap(finishAfterBitmap, w / 2 - radTopPadding / 2, h / 2 - minSize / 2 + radTopPadding/2, paint);
            redPaint.setColor(Color.TRANSPARENT);
        } else {
            canvas.drawBitmap(finishBeforeBitmap, w / 2 - radTopPadding / 2, h / 2 - minSize / 2 + radTopPadding/2, paint);
            redPaint.setColor(SWEEP_COLOR[2]);
        }
    }

    /**
     * ObjectAnimator's "progress" property reaches this setter by name, so renaming it breaks the
     * animation. It invalidates so each animated value is redrawn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }



    /**
     * Returns early when steps are 0, or when the percentage is 0, as with goal 0 or steps under
     * 1% of the goal. Duration is 20 ms per percent, capped at 1500: 40% gives 800 ms, and 75% or
     * more gives 1500 ms.
     */
    public void startAnim() {
        if (sportStep == 0) {
            return;
        }
        animCount++;
        progress = getCurrentPresent();
        if (progress == 0) {
            return;
        }
        int duration = Math.max(0, Math.min(progress * 20, 1500));
        // Final copy of the target percentage, captured so the listener can compute the fraction
        // reached.
        final int tempGrogress = progress;
        // A running animation is cancelled so the new target replaces the earlier one.
        if (anim != null && anim.isStarted()) {
            anim.cancel();
        }
        // After the cancel above, isStarted is false, so this branch is always taken and a new
        // animator is built from 0.
        if (anim == null || !anim.isStarted()) {
            anim = ObjectAnimator.ofInt(this, "progress", 0, progress).setDuration(duration);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The fraction of the target reached scales the current sportStep field.
                    // Example: sportStep 7500, target 75 and value 30 give 0.4, which shows 3000.
                    // On the final frame the fraction is 1.0 and the exact count is shown.
                    int value = (int) valueAnimator.getAnimatedValue();
                    float volume = (value) / (tempGrogress * 1f);
                    int showStep = (int) (sportStep * Math.abs(volume));
                    if (showStep >= 0) {
                        SpannableString spanText = getSpanText(showStep);
                        stepView.setText(spanText);
                    }
                    if (volume == 1.0f) {
                        SpannableString spanText = getSpanText(Math.abs(sportStep));
                        stepView.setText(spanText);
                    }
                }
            });
            anim.start();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only the counter is reset here; a running animation keeps going.
        if (visibility == View.GONE) {
            animCount = 0;
        }
    }

    private int getProgress() {
        return progress;
    }

    private void setShader(int progress) {
        // Color positions are 0, progress/100 and 1. Rotating by -90 about the center moves
        // position 0 to 12 o'clock, matching the arc's start angle. Example: at progress 75 the
        // start color blends to the center color by 0.75 of the circle.
        gradient = new SweepGradient(w / 2, h / 2, SWEEP_COLOR, new float[]{0, progress / 100f, 1});
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, w / 2, h / 2);
        gradient.setLocalMatrix(matrix);
        ringPaint.setShader(gradient);
    }


}
