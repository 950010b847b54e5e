/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Labels an axis whose values are list indices. Created without labels (the only way the app
 * creates it), so every index gets an empty label; the app's subclasses supply their own text.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    public IndexAxisValueFormatter() {
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return "";
    }
}
