package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the SuperTextView library (not served by a registry): a TextView on a rounded
 * background whose fill colour and border the code sets.
 */
public class SuperTextView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    private float strokeWidth;
    private int strokeColor;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(0);
    }

    public void setSolid(int color) {
        background.setColor(color);
        setBackground(background);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        background.setStroke((int) strokeWidth, strokeColor);
        setBackground(background);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        background.setStroke((int) strokeWidth, strokeColor);
        setBackground(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Always rounds to half the height; the SuperTextView library instead uses the corner
        // radius set through setCorner or its XML attribute.
        background.setCornerRadius(h / 2f);
    }
}
