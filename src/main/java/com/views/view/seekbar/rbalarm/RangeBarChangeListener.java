/*
 * The index is already clamped to 0..tick count minus 1.
 */
package com.views.view.seekbar.rbalarm;

/**
 * Told which tick of an AlarmRangeBar the user let the thumb go on.
 */
public interface RangeBarChangeListener {
    void onIndexChanged(AlarmRangeBar rangeBar, int index);
}
