/*
 * Extends the base wheel with a list of change listeners and a text hook. Every change of current
 * item goes to each listener. getItemText pads a lone digit, so "5" shows as "05" while "12" or
 * "a" stay unchanged. setVisibleItems changes the row count that the base class measures and draws
 * with, so it asks for a new layout.
 */
package com.vallelia.hama.customview.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelView for the setting dialogs: a settable number of visible rows, change listeners, and
 * single-digit items shown with a leading zero unless setAddZero(false).
 */
public class NewWheelView extends WheelView {

    private final List<OnWheelChangedNewListener> changingListeners = new ArrayList<>();
    private boolean addZero = true;

    public NewWheelView(Context context) {
        super(context);
    }

    public NewWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedNewListener listener) {
        changingListeners.add(listener);
    }

    public void setAddZero(boolean addZero) {
        this.addZero = addZero;
        invalidate();
    }

    @Override
    protected void onItemChanged(int oldValue, int newValue) {
        // Iterating over a copy lets a listener add another listener while it is being notified,
        // without a ConcurrentModificationException.
        for (OnWheelChangedNewListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected String getItemText(int index) {
        String text = super.getItemText(index);
        return addZero && text != null && text.length() == 1 && Character.isDigit(text.charAt(0)) ? "0" + text : text;
    }
}
