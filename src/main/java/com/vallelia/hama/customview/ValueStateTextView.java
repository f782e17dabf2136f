/*
 * setOpen sets both the on/off text and its colour from the same flag, so words and colour cannot
 * disagree. Until setOpen is called, the view shows whatever the layout gave it.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallelia.hama.R;

/**
 * Shows whether something is on or off, in words and colour.
 */
public class ValueStateTextView extends TextView {

    public ValueStateTextView(Context context) {
        super(context);
    }

    public ValueStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpen(boolean open) {
        setText(open ? R.string.remind_state_open : R.string.remind_state_close);
        setTextColor(getResources().getColor(open ? R.color.toggle_on : R.color.toggle_off));
    }
}
