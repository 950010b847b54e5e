/*
 * Chart marker that shows heart rate, average RR and creation time for an EcgEntry, placed centred
 * above the highlighted point.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.telravex.pore.R
import com.telravex.pore.mine.bean.EcgEntry

class EcgMarkerView(context: Context, layoutRes: Int) : MarkerView(context, layoutRes) {

    private var hr: AppCompatTextView
    private var time: AppCompatTextView
    private var rr: AppCompatTextView

    init {
        hr = findViewById(R.id.hr)
        rr = findViewById(R.id.rr)
        time = findViewById(R.id.time)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Other Entry types skip the update, so the labels keep their previous text. toInt() drops
        // any fraction, so 72.9 shows as 72.
        if (e is EcgEntry) {
            hr.text = context.getString(R.string.ecg_heart_rate_with_bpm, e.item.heartRate.toInt())
            rr.text = context.getString(R.string.ecg_rr_with_bpm, e.item.avRR.toInt())
            // Every space becomes a line break, so a value such as "A B" shows on two lines.
            val textTime = e.item.createTime.replace(" ", "\n")
            time.text = textTime
        }
        super.refreshContent(e, highlight)
    }

    /**
     * A width of 200 and a height of 80 give an offset of (-100, -80), which puts the marker's
     * bottom centre on the point.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }

}
