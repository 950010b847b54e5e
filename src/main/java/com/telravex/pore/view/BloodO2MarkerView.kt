/*
 * Chart marker for the blood-oxygen history. When a BloodO2Entry is highlighted, it shows SpO2,
 * pulse rate and the reading time, and it sits centred just above the point.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.telravex.pore.R
import com.telravex.pore.mine.bean.BloodO2Entry

class BloodO2MarkerView(context: Context, layoutRes: Int) : MarkerView(context, layoutRes) {

    private val o2: AppCompatTextView = findViewById(R.id.o2)
    private val hr: AppCompatTextView = findViewById(R.id.hr)
    private val time: AppCompatTextView = findViewById(R.id.time)

    /**
     * SpO2 and pulse rate come from the same reading, whichever of the two lines was picked.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Entries of other types leave the previous text in place. Each space in createTime
        // becomes a line break.
        if (e is BloodO2Entry) {
            o2.text = context.getString(R.string.marker_o2, e.item.bloodOxygen)
            hr.text = context.getString(R.string.ecg_heart_rate_with_bpm, e.item.pulseRate.toInt())
            time.text = e.item.createTime.replace(" ", "\n")
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Moves the marker half its width left and its full height up; a 200 × 80 marker gets
        // (-100, -80).
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
