/*
 * Receives the wheel and its old and new 0-based indexes from NewWheelView.onItemChanged.
 */
package com.vallelia.hama.customview.wheel;

/**
 * Told when the current item of a NewWheelView changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedNewListener {

    void onChanged(NewWheelView wheel, int oldValue, int newValue);
}
