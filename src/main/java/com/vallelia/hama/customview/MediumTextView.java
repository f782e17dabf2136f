/*
 * Sets the TextView's own paint to fill and stroke its glyphs with a 0.7 pixel stroke, once at
 * construction, so all text drawn later comes out slightly heavier.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in a medium weight: the glyphs get a thin outline, between regular and bold.
 */
public class MediumTextView extends TextView {

    public MediumTextView(Context context) {
        this(context, null);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(0.7f);
    }
}
