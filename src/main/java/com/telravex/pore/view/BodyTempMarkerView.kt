/*
 * Chart marker for the body-temperature history. A highlighted TempEntry shows its temperature
 * after result(1) and its time, centred above the point.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.telravex.pore.R
import com.telravex.pore.base.result
import com.telravex.pore.mine.bean.TempEntry

class BodyTempMarkerView(context: Context, layoutRes: Int) : MarkerView(context, layoutRes) {

    private val temp: AppCompatTextView = findViewById(R.id.temp)
    private val time: AppCompatTextView = findViewById(R.id.time)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Only a TempEntry updates the views. createTime is split into lines at its spaces.
        if (e is TempEntry) {
            temp.text = context.getString(R.string.temp_with_value, e.item.temperature.result(1).toString())
            time.text = e.item.createTime.replace(" ", "\n")
        }
        super.refreshContent(e, highlight)
    }

    /**
     * The halving is integer division, so a marker 201 pixels wide moves 100 pixels left.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
