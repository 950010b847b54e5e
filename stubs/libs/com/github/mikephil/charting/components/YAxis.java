/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** A vertical axis: may run upside down and carries the limit lines. */
public class YAxis extends AxisBase {
    private boolean mInverted;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public boolean isInverted() {
        return mInverted;
    }

    /** Inverted: the smallest value at the top. */
    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
