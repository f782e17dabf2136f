/*
 * Adds no behaviour: both constructors pass straight to RadioGroup, so checking and listeners work
 * as in a plain RadioGroup.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Radio group that switches the detail chart between sleep and blood oxygen.
 */
public class RgSleepOxgen extends RadioGroup {

    public RgSleepOxgen(Context context) {
        super(context);
    }

    public RgSleepOxgen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
