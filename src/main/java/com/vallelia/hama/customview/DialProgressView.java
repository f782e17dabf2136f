/*
 * A horizontal progress bar with a text label, built by inflating layout_dial_progress into this
 * frame and binding three children: stvProgress is the fill, tvProgress the label and tvBg the
 * outline. setProgress clamps to 0–100 and widens the fill in proportion to the view's width,
 * while the other setters forward text and colors to the children. Views are bound at
 * construction, bound again on attach and unbound on detach, so the child fields are usable only
 * while bound.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.vallelia.hama.R;

public class DialProgressView extends FrameLayout {


    @Bind(R.id.stvProgress)
    SuperTextView stvProgress;
    @Bind(R.id.tvProgress)
    TextView tvProgress;
    @Bind(R.id.stv_bg)
    SuperTextView tvBg;
    private int minWid;
    /**
     * Starts at -1, outside the clamped range, so the first setProgress call always applies.
     */
    int mProgress = -1;

    public DialProgressView(@NonNull Context context) {
        super(context);
        init();
    }

    public DialProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        View.inflate(getContext(), R.layout.layout_dial_progress, this);
        ButterKnife.bind(this);
    }

    public void setText(CharSequence s) {
        tvProgress.setText(s);
    }

    public String getText(){
       return tvProgress.getText().toString();
    }

    public void setText(@StringRes int res) {
        tvProgress.setText(res);
    }

    public void setTextColor(@ColorInt int color) {
        tvProgress.setTextColor(color);
    }

    public void setProgressColor(@ColorInt int color) {
        stvProgress.setSolid(color);
    }

    /**
     * Each call also resets the outline width to the s2 dimension.
     */
    public void setStrokeColor(@ColorInt int color) {
        tvBg.setStrokeWidth(getResources().getDimension(R.dimen.s2));
        tvBg.setStrokeColor(color);
    }

    public void setProgressVisiable(int visiable) {
        stvProgress.setVisibility(visiable);
    }

    /**
     * @param progress [0,100]
     */
    public void setProgress(int progress) {
        progress = Math.min(100, Math.max(0, progress));
        if (mProgress != progress) {
            mProgress = progress;
            setText(progress + "%");
            ViewGroup.LayoutParams params = stvProgress.getLayoutParams();
            // minWid keeps its default 0 here, and 105 px are left out of the available width.
            // getWidth() is 0 before layout. With getWidth() = 605 and progress 40, the width is
            // 0.4 × 500 + 0.5 = 200.5, which casts to 200 px.
            params.width = minWid + (int) ((progress / 100f) * ((getWidth() - 105 - minWid)) + 0.5);

            stvProgress.setLayoutParams(params);
        }
    }

    /**
     * Shares mProgress with setProgress(int), so a repeated value with a new title is ignored. An
     * empty or null title keeps the current label instead of showing a percentage.
     */
    public void setProgress(String title, int progress) {
        progress = Math.min(100, Math.max(0, progress));
        if (mProgress != progress) {
            mProgress = progress;
            if (!TextUtils.isEmpty(title)) {
                setText(title);
            }
            ViewGroup.LayoutParams params = stvProgress.getLayoutParams();
            params.width = minWid + (int) ((progress / 100f) * ((getWidth() - 105 - minWid)) + 0.5);
            stvProgress.setLayoutParams(params);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }
}
