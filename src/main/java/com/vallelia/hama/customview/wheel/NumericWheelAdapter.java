/*
 * Maps wheel index i to minValue + i, formats that number, and sizes the wheel by the wider of the
 * two bounds.
 */
package com.vallelia.hama.customview.wheel;

/**
 * Wheel items minValue .. maxValue (both included), item 0 being minValue.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    /**
     * String.format pattern such as "%02d", or null for plain numbers.
     */
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 0..59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With format "%02d", index 3 of 0..59 gives "03". Without a format it gives "3".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        // Counts the digits of the larger magnitude and adds one for a minus sign when minValue is
        // negative. For example, -40..100 gives 3 + 1 = 4. Padding from the format is not counted.
        return minValue < 0 ? length + 1 : length;
    }
}
