/* Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry reachable here serves. */
package com.jaygoo.widget;

/** One thumb of a RangeSeekBar: its value and the text shown above it. */
public class SeekBar {
    private float mProgress;
    private String mIndicatorText;

    public float getProgress() {
        return mProgress;
    }

    void setProgress(float progress) {
        mProgress = progress;
    }

    /** Text shown above the thumb instead of its formatted value. */
    public void setIndicatorText(String text) {
        mIndicatorText = text;
    }

    String getIndicatorText() {
        return mIndicatorText;
    }
}
