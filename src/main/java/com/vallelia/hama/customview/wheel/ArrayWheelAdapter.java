/*
 * Serves the array's elements as wheel items through String.valueOf. It reports a maximum length
 * that is either fixed by the caller or measured over every item.
 */
package com.vallelia.hama.customview.wheel;

/**
 * Wheel items from an array, shown with toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private static final int DEFAULT_LENGTH = -1;

    private T[] items;
    private int length;

    /**
     * @param length the longest item in characters, or -1 to measure the items
     */
    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes give null, and WheelView skips null items when drawing.
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    @Override
    public int getMaximumLength() {
        if (length != DEFAULT_LENGTH) {
            return length;
        }
        // Measured on every call. For example, items "a" and "bbb" give 3.
        int max = 0;
        for (T item : items) {
            max = Math.max(max, String.valueOf(item).length());
        }
        return max;
    }
}
