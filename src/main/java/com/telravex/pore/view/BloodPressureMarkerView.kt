/*
 * Chart marker for the blood-pressure history. A highlighted BloodPressureEntry fills in the
 * systolic/diastolic text and its time, and the marker is centred above the point.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.telravex.pore.R
import com.telravex.pore.mine.bean.BloodPressureEntry

class BloodPressureMarkerView(context: Context, layoutRes: Int) : MarkerView(context, layoutRes) {

    private val bp: AppCompatTextView = findViewById(R.id.bp)
    private val time: AppCompatTextView = findViewById(R.id.time)

    /**
     * Systolic over diastolic of the picked reading, on either line.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Entries of other types keep the old text. Each space in createTime becomes a line break.
        if (e is BloodPressureEntry) {
            bp.text = context.getString(R.string.highSys_with_dia_with_unit, e.item.sys, e.item.dia)
            time.text = e.item.createTime.replace(" ", "\n")
        }
        super.refreshContent(e, highlight)
    }

    /**
     * The offset (-width / 2, -height) puts the marker's bottom centre on the highlighted point.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
