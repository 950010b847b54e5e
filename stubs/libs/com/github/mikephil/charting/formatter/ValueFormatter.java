/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import java.text.DecimalFormat;

/** Turns axis values into label text; by default the number with at most two decimals. */
public abstract class ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public String getFormattedValue(float value) {
        // MPAndroidChart returns String.valueOf(value); this stub keeps at most two decimals.
        return mFormat.format(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
