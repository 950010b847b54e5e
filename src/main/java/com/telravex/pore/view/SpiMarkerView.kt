/*
 * Chart marker that shows the touched point's measure value and its time. refreshMarker stores
 * which measure to show and then redraws. The chart's own calls to refreshContent reuse the last
 * stored type. The marker is drawn centred above the point.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.telravex.pore.R
import com.telravex.pore.mine.bean.SpiEntry
import java.text.DecimalFormat

/**
 * Chart marker for zalsaren points that shows one measure and its time. Only SpiEntry points get
 * new text.
 */
class SpiMarkerView(context: Context, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    private val spiValue: AppCompatTextView = findViewById(R.id.spiValue)
    private val time: AppCompatTextView = findViewById(R.id.time)
    /**
     * Selects the measure, 0 to 5, in the same order as the list in SpiTabWheelPop. Any other
     * value leaves the value text unchanged.
     */
    private var type: Int = 0
    /**
     * Always two decimals with an optional integer part: 3.456 gives "3.46" and 0.5 gives ".50".
     */
    private val df = DecimalFormat("#.00")

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e is SpiEntry) {
            when (type) {
                0 -> {
                    // PEF is passed unformatted, unlike the other measures.
                    spiValue.text =
                        context.getString(R.string.pef_marker, e.item.pef)
                }
                1 -> {
                    spiValue.text =
                        context.getString(R.string.pef_other_marker1, df.format(e.item.fev1))
                }
                2 -> {
                    spiValue.text =
                        context.getString(R.string.pef_other_marker1, df.format(e.item.fvc))
                }
                3 -> {
                    spiValue.text =
                        context.getString(R.string.pef_other_marker2, df.format(e.item.fef2575))
                }
                4 -> {
                    spiValue.text =
                        context.getString(R.string.pef_other_marker1, df.format(e.item.fev6))
                }
                5 -> {
                    spiValue.text =
                        context.getString(R.string.pef_other_marker3, df.format(e.item.fev1FVC))
                }
            }

            // Splits date and time onto two lines at each space. A null createTime leaves the view
            // empty.
            time.text = e.item.createTime?.replace(" ", "\n")
        }

        // Runs for every entry, so an entry that is not an SpiEntry keeps the previous text.
        super.refreshContent(e, highlight)
    }

    fun refreshMarker(typeMarker: Int, e: Entry?, highlight: Highlight?) {
        this.type = typeMarker
        refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifts left by half the width and up by the full height: a 200 by 80 marker gets (-100,
        // -80).
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
