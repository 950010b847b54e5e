/* Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry reachable here serves. */
package com.jaygoo.widget;

/** Told when a thumb is grabbed, moved (also when moved by setProgress) and let go. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
