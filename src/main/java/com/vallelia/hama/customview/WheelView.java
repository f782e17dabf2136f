/*
 * Adapts the base wheel to a list of strings. setItems wraps the list in an ArrayWheelAdapter and
 * keeps the list so that onItemChanged can look up each item's text. setSeletion moves the wheel.
 * Every change of current item reaches the listener with a 1-based index and that text.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.vallelia.hama.customview.wheel.ArrayWheelAdapter;

import java.util.List;

/**
 * Wheel of strings. setSeletion takes a 0-based position, while OnWheelViewListener reports the
 * selected index counted from 1 (OFFSET), with the item's text.
 */
public class WheelView extends com.vallelia.hama.customview.wheel.WheelView {

    public static final int OFFSET = 1;

    private List<String> items;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItems(List<String> items) {
        this.items = items;
        setAdapter(new ArrayWheelAdapter<>(items.toArray(new String[0])));
    }

    public void setSeletion(int position) {
        setCurrentItem(position);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onItemChanged(int oldValue, int newValue) {
        if (onWheelViewListener != null) {
            // Example: scrolling to the third row (newValue 2) reports index 3 together with
            // items.get(2).
            onWheelViewListener.onSelected(newValue + OFFSET, items.get(newValue));
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
