/*
 * Both constructors pass straight to BaseRulerNewView and nothing is overridden, so all drawing
 * and touch handling come from it.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Value ruler; the same view as BaseRulerNewView.
 */
public class RulerView extends BaseRulerNewView {

    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
