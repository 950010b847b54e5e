/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/** What the chart reads from a line data set to draw it. */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawValuesEnabled();

    LineDataSet.Mode getMode();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
