/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis: its range (set, or taken from the data), how many labels it wants and how they are
 * written, and whether its grid lines, axis line and labels are drawn.
 */
public abstract class AxisBase extends ComponentBase {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() { };

    private ValueFormatter mFormatter;
    private int mLabelCount = 6;
    private float mGranularity = 0f;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private DashPathEffect mGridDash;
    private boolean mCustomMin, mCustomMax;
    private float mMin = 0f, mMax = 0f;

    public float getAxisMinimum() {
        return mMin;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mMin = min;
    }

    public float getAxisMaximum() {
        return mMax;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mMax = max;
    }

    /** Takes the data's bounds for the ends that were not set; an empty span is widened by one. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        if (!mCustomMin) mMin = dataMin;
        if (!mCustomMax) mMax = dataMax;
        // An empty span moves only the end that was not set, by one; MPAndroidChart moves both
        // ends out by one.
        if (mMax <= mMin) {
            if (!mCustomMax) mMax = mMin + 1f;
            else mMin = mMax - 1f;
        }
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Kept between 2 and 25. */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public ValueFormatter getValueFormatter() {
        return mFormatter == null ? DEFAULT_FORMATTER : mFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    /** Draws the grid lines dashed: dash and gap lengths in dp. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new DashPathEffect(new float[] {dp(lineLength), dp(spaceLength)}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDash;
    }

    /**
     * The values that get a label: multiples of a round step (1, 2 or 5 times a power of ten,
     * whichever is nearest to range / label count, and not below the granularity) inside the range.
     */
    public float[] computeLabelValues() {
        // MPAndroidChart's axis renderer keeps any leading step digit up to 5 and turns only
        // higher ones into 10.
        float range = mMax - mMin;
        double raw = range / mLabelCount;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double sig = raw / mag;
        double step = (sig < 1.5 ? 1 : sig < 3.5 ? 2 : sig < 7.5 ? 5 : 10) * mag;
        if (step < mGranularity) step = mGranularity;
        double first = Math.ceil(mMin / step) * step;
        int n = 0;
        for (double v = first; v <= mMax + step * 1e-6; v += step) n++;
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = (float) (first + i * step);
        return values;
    }
}
