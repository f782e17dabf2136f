/*
 * Both constructors pass straight to DialProgressView and nothing is overridden, so drawing and
 * progress handling all come from it.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wallpaper transfer button with a progress bar: the same view as DialProgressView.
 */
public class WallPaperProgressView extends DialProgressView {

    public WallPaperProgressView(Context context) {
        super(context);
    }

    public WallPaperProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
