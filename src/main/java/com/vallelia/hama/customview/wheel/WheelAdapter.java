/*
 * WheelView asks for the count, for each visible row's text, and for the longest length when
 * measuring.
 */
package com.vallelia.hama.customview.wheel;

/**
 * Items shown by a wheel.
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * Text of the item at index (0 .. getItemsCount() - 1).
     */
    String getItem(int index);

    /**
     * Length in characters of the longest item, used to size a wheel that wraps its content.
     */
    int getMaximumLength();
}
