/*
 * Plots a list of history records as a line chart, one measured value per record, with a snapping
 * horizontal tab strip choosing which value (PEF, FVC and so on) is drawn. The left and right
 * arrows and a tab click, through a wheel popup, all set currentType and call refreshSpiData with
 * the list held in the host UserHistoryActivity's view model. setSpiData first sets the marker and
 * axis limits through withTypeChangeChartView, then builds the entries and either refills the
 * chart's existing data set or creates one. The last selected entry and highlight are kept so the
 * marker can be redrawn after the type changes.
 */
package com.telravex.pore.mine.fragment

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lxj.xpopup.XPopup
import com.telravex.pore.R
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.FragmentSpiHistoryBinding
import com.telravex.pore.mine.activity.UserHistoryActivity
import com.telravex.pore.mine.adapter.SpiTabAdapter
import com.telravex.pore.mine.bean.SpiEntry
import com.telravex.pore.mine.bean.SpiHistoryData
import com.telravex.pore.mine.bean.SpiTabBean
import com.telravex.pore.util.RecyclerViewDataBinding
import com.telravex.pore.view.SpiMarkerView
import com.telravex.pore.view.SpiTabWheelPop
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class SpiHistoryFragment : BaseFragment<FragmentSpiHistoryBinding>(), ItemNavigator<SpiTabBean>,
    OnChartValueSelectedListener {
    companion object {
        fun newInstance(): SpiHistoryFragment {
            return SpiHistoryFragment()
        }

    }

    /**
     * Index of the measurement being plotted, matching both the tab position and the branch chosen
     * in setSpiData. The arrows, the popup and the marker refresh all read or write it.
     */
    var currentType = 0
    private lateinit var simpleDateFormat: SimpleDateFormat

    override fun init(view: View) {
        // Parses each record's createTime. The pattern must match the stored strings, or parse
        // throws.
        simpleDateFormat = DateFormat.getInstance() as SimpleDateFormat
        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss")
        val chart = fmBinding.chart
        setNormalChart(chart)
        val adapter = SpiTabAdapter(this)
        fmBinding.tabRv.adapter = adapter
        //解决横向滑动后停留在列表的中间
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(fmBinding.tabRv)
        // The tab ids 0..5 equal their list positions, so an adapter position can be used directly
        // as currentType.
        RecyclerViewDataBinding.bindData(fmBinding.tabRv, getTabData())
        fmBinding.left.setOnClickListener {
            // There is no snapped tab while the list has no laid-out child, so the click is
            // ignored.
            val centerView = helper.findSnapView(fmBinding.tabRv.layoutManager) ?: return@setOnClickListener
            var pos = fmBinding.tabRv.getChildAdapterPosition(centerView)
            // The first tab is already showing, so there is nothing further to the left.
            if (pos == 0) return@setOnClickListener
            pos--
            fmBinding.tabRv.smoothScrollToPosition(pos)
            currentType = pos
            (requireActivity() as UserHistoryActivity).vm.spiHistory.value?.let {
                refreshSpiData(it, currentType)
                // The marker is created only once data has been drawn, so it can still be null
                // here. It is redrawn with the last selection under the new type.
                if (fmBinding.chart.marker != null)
                    (fmBinding.chart.marker as SpiMarkerView).refreshMarker(currentType, currentE, currentH)
            }
        }
        fmBinding.right.setOnClickListener {
            val centerView = helper.findSnapView(fmBinding.tabRv.layoutManager) ?: return@setOnClickListener
            var pos = fmBinding.tabRv.getChildAdapterPosition(centerView)
            // Stops at the last tab, mirroring the left arrow's check for position 0.
            if (pos == adapter.data.size - 1) return@setOnClickListener
            pos++
            fmBinding.tabRv.smoothScrollToPosition(pos)
            currentType = pos
            (requireActivity() as UserHistoryActivity).vm.spiHistory.value?.let {
                refreshSpiData(it, currentType)
                if (fmBinding.chart.marker != null)
                    (fmBinding.chart.marker as SpiMarkerView).refreshMarker(currentType, currentE, currentH)
            }
        }
    }

    private fun getTabData(): List<SpiTabBean> {
        return mutableListOf(
            SpiTabBean(0, "PEF", "呼气流量峰值"),
            SpiTabBean(1, "PEV1", "第1秒肺活量"),
            SpiTabBean(2, "FVC", "用力肺活量"),
            SpiTabBean(3, "FEF2575", ""),
            SpiTabBean(4, "FEV6", "第6秒肺活量"),
            SpiTabBean(5, "FEV1/FVC", "一秒率"),
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_spi_history
    }

    override fun itemClick(item: SpiTabBean) {
        showSwitchPop(item.id)
    }

    private fun showSwitchPop(index: Int) {
        val vm = (requireActivity() as UserHistoryActivity).vm
        val it = requireContext()
        // The popup's callback receives the chosen index, which replaces currentType and scrolls
        // the strip to the matching tab.
        XPopup.Builder(it).asCustom(SpiTabWheelPop(requireContext(), index) {
            currentType = it
            fmBinding.tabRv.smoothScrollToPosition(currentType)
            vm.spiHistory.value?.let {
                refreshSpiData(it, currentType)
            }
        }).show()
    }

    private fun setNormalChart(chart: LineChart) {
        chart.setTouchEnabled(true)
        chart.setOnChartValueSelectedListener(this)
        chart.isDragEnabled = true
        chart.setPinchZoom(true)
        chart.isDoubleTapToZoomEnabled = false
        // chart.clear() in refreshSpiData shows this text when the list is empty.
        chart.setNoDataText("暂无相关数据")
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.textSize = 10f
        chart.xAxis.textColor = Color.parseColor("#AAB2CB")
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM

        chart.axisLeft.setLabelCount(10)
        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.textSize = 10f
        chart.axisLeft.textColor = Color.parseColor("#A8BCDA")
        chart.axisRight.isEnabled = false
        val des = Description()
        // An empty description hides the chart's default corner label.
        des.text = ""
        chart.description = des
        chart.legend.form = Legend.LegendForm.NONE
    }

    /**
     * These keep the last tapped point so a type switch can refresh the marker without a new tap.
     */
    private var currentE: Entry? = null
    private var currentH: Highlight? = null
    /**
     * withTypeChangeChartView installs the marker before any data is set, so the marker exists
     * whenever a point can be tapped.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        currentE = e
        currentH = h
        (fmBinding.chart.marker as SpiMarkerView).refreshMarker(currentType, e, h)
    }

    override fun onNothingSelected() {

    }

    /**
     * An empty list clears the chart instead of drawing stale points. Any other list is plotted
     * for the given type.
     */
    fun refreshSpiData(it: List<SpiHistoryData>, type: Int) {
        if (it.isEmpty()) {
            fmBinding.chart.clear()
            return
        }
        setSpiData(it, type)
    }

    private fun setSpiData(data: List<SpiHistoryData>, type: Int) {
        // This sets the type's fixed limits, x 0..10 included; the record count then replaces the
        // x range, so every record's index is shown.
        withTypeChangeChartView(type)
        // x runs from 0 to the record count. For 7 records the axis spans 0..7, one step per
        // record index.
        if (data.isNotEmpty()) {
            fmBinding.chart.xAxis.axisMinimum = 0f
            fmBinding.chart.xAxis.axisMaximum = data.size.toFloat()
        }
        val values = ArrayList<Entry>()

        for (i in data.indices) {
            // A record with no createTime is skipped, but x still uses its index i. With 5 records
            // and index 2 undated, the points sit at 0, 1, 3 and 4, leaving a gap.
            val date = if (data[i].createTime == null) null else simpleDateFormat.parse(data[i].createTime!!)
            if (date == null) continue
            val calendar = Calendar.getInstance().apply {
                time = date
            }
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            // Minutes are zero-padded and hours are not, so 9:05 gives "9:05" and 14:30 gives
            // "14:30".
            val time = "${hour}:${if (minute >= 10) minute.toString() else "0$minute"}"
            // Picks the record field that matches the tab. Only PEF is converted with toFloat; the
            // other fields are passed as they are.
            when (type) {
                0 -> {
                    values.add(SpiEntry(i.toFloat(), data[i].pef.toFloat(), time, data[i]))
                }
                1 -> {
                    values.add(SpiEntry(i.toFloat(), data[i].fev1, time, data[i]))
                }
                2 -> {
                    values.add(SpiEntry(i.toFloat(), data[i].fvc, time, data[i]))
                }
                3 -> {
                    values.add(SpiEntry(i.toFloat(), data[i].fef2575, time, data[i]))
                }
                4 -> {
                    values.add(SpiEntry(i.toFloat(), data[i].fev6, time, data[i]))
                }
                5 -> {
                    values.add(SpiEntry(i.toFloat(), data[i].fev1FVC, time, data[i]))
                }
                else -> {
                    // Any type outside 0..5 throws, which happens only if a caller passes an index
                    // beyond the tab list.
                    throw Exception("Spi历史数据没有该type类型")
                }
            }

        }

        // x-axis labels show the time string stored in each entry
        fmBinding.chart.xAxis.valueFormatter =
            object : IndexAxisValueFormatter() {
                // Each label scans every entry for an exact x match. An index with no entry, such
                // as a skipped record, falls back to the base formatter.
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    for (entry in values) {
                        if (entry.x == value) {
                            // The label reads the entry's data object as a String. This relies on
                            // SpiEntry exposing the time string there.
                            return entry.data as String
                        }
                    }
                    return super.getAxisLabel(value, axis)
                }
            }
        // A chart that already holds data reuses its first data set and keeps its styling, so only
        // the values change on later refreshes.
        if (fmBinding.chart.data != null && fmBinding.chart.data!!.dataSetCount > 0) {
            val set1 = fmBinding.chart.data!!.getDataSetByIndex(0) as LineDataSet?
            if (set1 != null) {
                set1.values = values
                set1.notifyDataSetChanged()
            }
            fmBinding.chart.data!!.notifyDataChanged()
            fmBinding.chart.notifyDataSetChanged()
        } else {
            // First draw: builds a single styled cubic-curve data set. Later calls take the branch
            // above.
            val set1 = LineDataSet(values, "")
            set1.mode = LineDataSet.Mode.CUBIC_BEZIER
            set1.setDrawCircleHole(false)
            set1.color = ContextCompat.getColor(requireContext(), R.color.theme_color)
            set1.setDrawCircles(true)
            set1.setDrawCircleHole(true)
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1)
            val lindData = LineData(dataSets)
            fmBinding.chart.setData(lindData)
        }
        fmBinding.chart.invalidate()
        // Replays a left-to-right draw over 500 ms on every refresh, including tab switches.
        fmBinding.chart.animateX(500)
    }

    /**
     * Installs the marker once, then sets per-type axis ranges. y runs 0..1000 for PEF (type 0),
     * 0..100 for FEV1/FVC (type 5) and 0..10 for every other type. The x range of 0..10 set here
     * is later replaced by setSpiData.
     */
    private fun withTypeChangeChartView(type: Int) {
        if (fmBinding.chart.marker == null) {
            val mv = SpiMarkerView(requireContext(), R.layout.mark_spi)
            mv.setChartView(fmBinding.chart) // For bounds control
            fmBinding.chart.setMarker(mv) // Set the marker to the chart
        }
        val axisLeft = fmBinding.chart.axisLeft
        val xAxis = fmBinding.chart.xAxis
        when (type) {
            0 -> {
                xAxis.axisMinimum = 0f
                xAxis.axisMaximum = 10f
                axisLeft.axisMinimum = 0f
                axisLeft.axisMaximum = 1000f
            }
            5 -> {
                xAxis.axisMinimum = 0f
                xAxis.axisMaximum = 10f
                axisLeft.axisMinimum = 0f
                axisLeft.axisMaximum = 100f
            }
            else -> {
                xAxis.axisMinimum = 0f
                xAxis.axisMaximum = 10f
                axisLeft.axisMinimum = 0f
                axisLeft.axisMaximum = 10f
            }
        }
    }
}
