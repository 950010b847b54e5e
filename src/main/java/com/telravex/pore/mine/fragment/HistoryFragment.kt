/*
 * Shows one of three health histories (body temperature, blood oxygen with pulse rate, or blood
 * pressure), chosen by the integer "position" argument. newInstance stores that argument, and init
 * reads it, shows the matching summary header and configures the single shared chart. After that
 * the host calls the matching refresh method with a record list; it fills the summary texts and
 * hands the list to a set*Data method. That method turns each record into chart entries indexed by
 * list position, installs an x-axis formatter and either updates the existing datasets in place or
 * creates styled new ones. The refresh methods depend on init having run first, because they use
 * the binding and the lateinit date parser.
 */
package com.telravex.pore.mine.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.telravex.pore.R
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.result
import com.telravex.pore.databinding.FragmentHistoryBinding
import com.telravex.pore.mine.bean.BloodO2Entry
import com.telravex.pore.mine.bean.BloodO2HistoryBean
import com.telravex.pore.mine.bean.BloodPressureEntry
import com.telravex.pore.mine.bean.BloodPressureHistory
import com.telravex.pore.mine.bean.BpHisFilterBean
import com.telravex.pore.mine.bean.TempEntry
import com.telravex.pore.mine.bean.TemperatureHistory
import com.telravex.pore.view.BloodO2MarkerView
import com.telravex.pore.view.BloodPressureMarkerView
import com.telravex.pore.view.BodyTempMarkerView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Registers itself as the chart's value-selection listener in setNormalChart, but both callbacks
 * are empty, so taps only show the marker view.
 */
class HistoryFragment:BaseFragment<FragmentHistoryBinding>() ,OnChartValueSelectedListener{


    /**
     * Any value other than 0, 2 or 3 leaves all three headers hidden and the chart unconfigured.
     */
    private var position = -1  //0：体温历史数据 2：血氧历史数据 3：血压历史数据
    /**
     * Assigned in init and then used by every set*Data method to parse createTime, so those
     * methods must not run before init.
     */
    private lateinit var simpleDateFormat :SimpleDateFormat

    override fun init(view: View) {
        // The elvis operator only catches a missing Bundle; a Bundle without the "position" key
        // makes getInt return 0, which selects the temperature view.
        position = arguments?.getInt("position") ?: throw IllegalArgumentException("position值错误")
        // The cast relies on the default-locale DateFormat being a SimpleDateFormat. Its pattern
        // is then replaced, so the locale's own pattern never matters; createTime strings that do
        // not match make parse throw ParseException.
        simpleDateFormat = DateFormat.getInstance() as SimpleDateFormat
        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss")
        // Shows the header first, then configures the chart for the same position.
        switchShowHead(position)
        initLineChart(position)
    }

    private fun switchShowHead(position: Int) {
        // Hides all three layouts first, so exactly one stays visible for a known position and
        // none for an unknown one.
        hideHead()
        when (position) {
            0 -> fmBinding.bleLayout.visibility=View.VISIBLE
            2 -> fmBinding.oximeterLayout.visibility=View.VISIBLE
            3 -> fmBinding.bloodPressureLayout.visibility=View.VISIBLE
        }
    }

    private fun hideHead() {
        fmBinding.bleLayout.visibility=View.GONE
        fmBinding.oximeterLayout.visibility=View.GONE
        fmBinding.bloodPressureLayout.visibility=View.GONE

    }

    /**
     * True only while the scroll view has no vertical scroll offset, i.e. it sits at its very top.
     */
    fun isScrollTop()=fmBinding.scrollView.let {
        it.computeVerticalScrollOffset() == 0
    }

    private fun initLineChart(position: Int) {
        when (position) {
            0 -> initBodyTemperatureChart()
            2 -> initBloodOxChart()
            3 -> initBloodPressChart()
        }
    }


    /**
     * Sets the temperature layout: the y-axis is fixed at 34–44 and the x-axis starts as 0–100.
     * setBodyTempData later narrows the x-axis to the record count.
     */
    private fun initBodyTemperatureChart() {
        initTempView()
        val mChart = fmBinding.chart
        // Runs before the type-specific settings below, so any value set after this call overrides
        // the shared default.
        setNormalChart(mChart)
        val xAxis: XAxis = mChart.xAxis
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = 100f
        val leftAxis: YAxis = mChart.axisLeft
        leftAxis.axisMinimum = 34f
        leftAxis.axisMaximum = 44f
        // Draws a dashed horizontal reference line at 37.3 on the y-axis, labelled at its bottom
        // right.
        val limitLine = LimitLine(37.3f, "警告温度")
        limitLine.lineWidth = 1f
        limitLine.enableDashedLine(10f, 2f, 0f)
        limitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        limitLine.textSize = 10f
        leftAxis.addLimitLine(limitLine)
        val l: Legend = fmBinding.chart.legend
        // Keeps the legend but draws no colour swatch next to its entries.
        l.form = Legend.LegendForm.NONE
    }

    /**
     * Shared chart setup for all three views: touch, drag and pinch zoom on, double-tap zoom off,
     * grey bottom x-axis without grid lines, 10 left-axis labels, no right axis.
     */
    private fun setNormalChart(mChart: LineChart) {
        mChart.setTouchEnabled(true)
        mChart.setOnChartValueSelectedListener(this)
        mChart.isDragEnabled = true
        mChart.setPinchZoom(true)
        mChart.setDoubleTapToZoomEnabled(false)
        mChart.setNoDataText("暂无相关数据")
        val xAxis: XAxis = mChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.textSize = 10f
        xAxis.textColor = Color.parseColor("#A8BCDA")
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        val leftAxis: YAxis = mChart.axisLeft
        leftAxis.labelCount = 10
        leftAxis.setDrawAxisLine(false)
        leftAxis.textSize = 10f
        leftAxis.textColor = Color.parseColor("#A8BCDA")
        val rightAxis: YAxis = mChart.axisRight
        rightAxis.isEnabled = false
        // An empty description text stops the chart from drawing its default description label.
        val description = Description()
        description.text = ""
        mChart.description = description
    }

    /**
     * Builds one temperature entry per record, with x equal to the record's list index. For
     * example, 3 records give x values 0, 1 and 2, and the axis runs from 0 to 3, leaving one
     * empty slot on the right.
     */
    private fun setBodyTempData(list: List<TemperatureHistory>) {
        if (list.isNotEmpty()) {
            fmBinding.chart.xAxis.axisMinimum = 0f
            fmBinding.chart.xAxis.axisMaximum = list.size.toFloat()
        }
        val values = ArrayList<Entry>()
        // The marker is only installed when none exists, so later refreshes keep the first marker
        // instance.
        if (fmBinding.chart.marker == null) {
            val mMarkerView = BodyTempMarkerView(requireContext(),R.layout.mark_ble_temp)
            mMarkerView.setChartView(fmBinding.chart) // For bounds control
            fmBinding.chart.marker = mMarkerView
        }
        for (i in list.indices) {
            // A null date skips that record, but i still advances, so the chart shows a gap at
            // that index instead of shifting later points left.
            val date = simpleDateFormat.parse(list[i].createTime)
            date?.let {
                val calendar = Calendar.getInstance()
                calendar.setTime(it)
                val hour = calendar.get(Calendar.HOUR_OF_DAY) //获取的当前时
                val minute = calendar.get(Calendar.MINUTE) //获取的当前分
                 // Only the minute is zero-padded: 9:05 becomes "9:05", and 20:14 stays "20:14".
                 val timeStr =
                   hour.toString() + ":" + (if (minute >= 10) minute else "0$minute") //20:14
                values.add(TempEntry(i.toFloat(), list[i].temperature, timeStr, list[i]))
            }
        }
        // A fresh formatter captures this call's entries. For each axis value it scans them
        // linearly and returns the data of the first entry whose x matches exactly, which must be
        // a String or the cast throws. Values with no entry (fractions, or indexes skipped above)
        // fall through to the base formatter, which has no labels set here.
        fmBinding.chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                for (entry in values) {
                    if (entry.x == value) {
                        return entry.data as String //返回日期
                    }
                }
                return super.getAxisLabel(value, axis)
            }
        }
        val set1: LineDataSet?
        if (fmBinding.chart.data != null && fmBinding.chart.data.dataSetCount > 0) {
            set1 = fmBinding.chart.data.getDataSetByIndex(0) as LineDataSet?
            set1?.setValues(values)
            set1?.notifyDataSetChanged()
            fmBinding.chart.data.notifyDataChanged()
            // The dataset, the LineData and the chart are each notified in turn, so that ranges
            // are recomputed before invalidate redraws.
            fmBinding.chart.notifyDataSetChanged()
        } else {
            set1 = LineDataSet(values, "")
            set1.setDrawCircleHole(false)
            set1.color = ContextCompat.getColor(requireContext(),R.color.theme_color)
            set1.setCircleColor(ContextCompat.getColor(requireContext(),R.color.theme_color))
            set1.setDrawCircles(true)
            set1.setDrawCircleHole(true)
            // Values are not drawn on the points; the marker view shows them on selection instead.
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets
            val data = LineData(dataSets)
            fmBinding.chart.data = data
        }
        fmBinding.chart.invalidate()
        // Animates the x direction over 2000 ms on every refresh, including in-place updates.
        fmBinding.chart.animateX(2000)
    }

    /**
     * Blood oxygen layout: y-axis fixed at 50–100, shared by the oxygen and pulse-rate series.
     */
    private fun initBloodOxChart() {
        initO2View()
        val mChart = fmBinding.chart
        setNormalChart(mChart)
        val xAxis: XAxis = mChart.xAxis
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = 100f
        val leftAxis: YAxis = mChart.axisLeft
        leftAxis.axisMinimum = 50f
        leftAxis.axisMaximum = 100f
        val l: Legend = fmBinding.chart.legend
        l.form = Legend.LegendForm.NONE
    }

    /**
     * Builds two parallel series from each parsable record: blood oxygen in values and pulse rate
     * in values1, both at the record's index. Only values feeds the x-axis labels; both series
     * carry the same time string.
     */
    private fun setBloodO2Data(list: List<BloodO2HistoryBean>) {
        if (list.isNotEmpty()) {
            fmBinding.chart.xAxis.axisMinimum = 0f
            fmBinding.chart.xAxis.axisMaximum = list.size.toFloat()
        }
        val set1: LineDataSet?
        val values = ArrayList<Entry>()
        val values1 = ArrayList<Entry>()
        if (fmBinding.chart.marker == null) {
            val mMarkerView = BloodO2MarkerView(requireContext(),R.layout.mark_blood_o2)
            mMarkerView.setChartView(fmBinding.chart) // For bounds control
            fmBinding.chart.marker = mMarkerView
        }
        for (i in list.indices) {
            val date = simpleDateFormat.parse(list[i].createTime)
            date?.let {
                val calendar = Calendar.getInstance()
                calendar.setTime(it)
                val hour = calendar.get(Calendar.HOUR_OF_DAY) //获取的当前时
                val minute = calendar.get(Calendar.MINUTE) //获取的当前分
                val timeStr =
                   hour.toString() + ":" + (if (minute >= 10) minute else "0$minute") //20:14
                values.add(BloodO2Entry(i.toFloat(), list[i].bloodOxygen.toFloat(), timeStr, list[i]))
                values1.add(BloodO2Entry(i.toFloat(), list[i].pulseRate, timeStr, list[i]))
            }
        }
        fmBinding.chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                for (entry in values) {
                    if (entry.x == value) {
                        return entry.data as String //返回日期
                    }
                }
                return super.getAxisLabel(value, axis)
            }
        }
        // The in-place path expects the oxygen dataset at index 0 and pulse rate at index 1,
        // matching the order in which the else branch adds them.
        if (fmBinding.chart.data != null && fmBinding.chart.data.dataSetCount > 0) {
            set1 = fmBinding.chart.data.getDataSetByIndex(0) as LineDataSet?
            set1?.setValues(values)
            set1?.notifyDataSetChanged()
            val set2 = fmBinding.chart.data.getDataSetByIndex(1) as LineDataSet?
            set2?.setValues(values1)
            set2?.notifyDataSetChanged()
            fmBinding.chart.data.notifyDataChanged()
            fmBinding.chart.notifyDataSetChanged()
        } else {

            // The labels passed here are the legend texts; the legend draws no swatches because
            // initBloodOxChart set the form to NONE.
            set1 = LineDataSet(values, "血氧")
            val set2 = LineDataSet(values1, "心率")
            set1.setDrawCircleHole(false)
            set1.color = ContextCompat.getColor(requireContext(),R.color.red1)
            set1.setCircleColor(ContextCompat.getColor(requireContext(),R.color.red1))
            set1.setDrawCircles(true)
            set1.setDrawCircleHole(true)
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            set2.setDrawCircleHole(false)
            set2.color = ContextCompat.getColor(requireContext(),R.color.theme_color)
            set2.setCircleColor(ContextCompat.getColor(requireContext(),R.color.theme_color))
            set2.setDrawCircles(true)
            set2.setDrawCircleHole(true)
            set2.lineWidth = 1f
            set2.setDrawIcons(false)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets
            dataSets.add(set2)
            val data = LineData(dataSets)
            fmBinding.chart.data = data
        }
        fmBinding.chart.invalidate()
        fmBinding.chart.animateX(2000)
    }



    /**
     * Empty: selecting a point only highlights it, and the chart's marker view draws the details.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {
    }

    /**
     * Blood pressure layout: y-axis 0–200, with 17 labels replacing the 10 from setNormalChart
     * because this runs afterwards.
     */
    private fun initBloodPressChart() {
        initBpView()
        val mChart = fmBinding.chart
        setNormalChart(mChart)
        val xAxis: XAxis = mChart.xAxis
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = 100f
        val leftAxis: YAxis = mChart.axisLeft
        leftAxis.labelCount = 17
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 200f
        val l: Legend = fmBinding.chart.legend
        l.form = Legend.LegendForm.NONE
    }


    /**
     * Resets the pressure summary to placeholders; the two combined fields show only the unit
     * string until real values arrive.
     */
    private fun initBpView() {
        fmBinding.avDailySys.text = "---"
        fmBinding.avDailyDia.text = "---"
        fmBinding.highestSys.text = "---"
        fmBinding.highestSysDia.setText(com.telravex.pore.R.string.sys_unit)
        fmBinding.highestDia.text = "---"
        fmBinding.highestDiaSys.setText(com.telravex.pore.R.string.sys_unit)
    }

    /**
     * Resets the oximeter summary to the string-resource placeholders. String.format is called
     * with no arguments, so the resource text is used as the pattern as-is.
     */
    private fun initO2View() {
        fmBinding.oximeterData.text = getString(com.telravex.pore.R.string.min_no_value)
        fmBinding.oxHearMaxBmp.text =
            java.lang.String.format(getString(com.telravex.pore.R.string.max_no_value))
        fmBinding.oxHearMinBmp.text =
            java.lang.String.format(getString(com.telravex.pore.R.string.min_no_value))

    }
    override fun getLayoutId() = R.layout.fragment_history

    /**
     * The only place here that sets the "position" argument; a fragment built any other way
     * without arguments makes init throw.
     */
    companion object {
        fun newInstance(position: Int): HistoryFragment {
            val fmt = HistoryFragment()
            val bundle = Bundle().also {
                it.putInt("position", position)
            }
            fmt.arguments = bundle
            return fmt
        }
    }

    /**
     * An empty list resets the summary and clears the chart, so its no-data text is shown.
     * Otherwise the chart is drawn, and highTemp == 0 or times == 0 each display "---" instead of
     * a number.
     */
    fun refreshTempData(it: List<TemperatureHistory>, highTemp: Float, times: Int) {
        if (it.isEmpty()) {
            initTempView()
            fmBinding.chart.clear()
            return
        }
        setBodyTempData(it)
        if(highTemp==0f){
            fmBinding.bleTep.text = "---"
        }else{
            // Formats highTemp through the result(1) extension and inserts it into the degree_data
            // string resource.
            fmBinding.bleTep.text =getString(com.telravex.pore.R.string.degree_data, highTemp.result(1).toString())
        }
        if(times==0){
            fmBinding.times.text = "---"
        }else{
            fmBinding.times.text = getString(com.telravex.pore.R.string.times, times)
        }
    }

    private fun initTempView() {
        fmBinding.bleTep.text = "---"
        fmBinding.times.text = "---"
    }

    /**
     * A null or 0 value for each of the three figures is treated as missing and shows the
     * placeholder string. The chart is only drawn after all texts are set.
     */
    fun refreshBloodO2ta(it: List<BloodO2HistoryBean>, minBloodO2: Int?, maxHR: Int?, minHR: Int?) {
        if (it.isEmpty()) {
            initO2View()
            fmBinding.chart.clear()
            return
        }
        if(minBloodO2==null || minBloodO2==0){
            fmBinding.oximeterData.text = getString(com.telravex.pore.R.string.min_no_value)
        }else {
            // Inserts minBloodO2 into the min_has_value_percent resource pattern.
            fmBinding.oximeterData.text =
                String.format(getString(com.telravex.pore.R.string.min_has_value_percent), minBloodO2)
        }
        if (maxHR==null || maxHR==0){
           fmBinding.oxHearMaxBmp.text =
               java.lang.String.format(getString(com.telravex.pore.R.string.max_no_value))
        }else{
            fmBinding.oxHearMaxBmp.text =
                java.lang.String.format(getString(com.telravex.pore.R.string.max_has_value_bpm), maxHR)
        }
        if(minHR==null || minHR==0){
            fmBinding.oxHearMinBmp.text =
                java.lang.String.format(getString(com.telravex.pore.R.string.min_no_value))
        }else{
            fmBinding.oxHearMinBmp.text =
                java.lang.String.format(getString(com.telravex.pore.R.string.min_has_value_bpm), minHR)
        }
        setBloodO2Data(it)
    }

    /**
     * Both a non-empty list and a non-null currentBp are required; if either is missing, the
     * summary resets and the chart clears.
     */
    fun refreshBpData(it: List<BloodPressureHistory>, currentBp: BpHisFilterBean?) {
        if(it.isEmpty() || currentBp==null){
            initBpView()
            fmBinding.chart.clear()
            return
        }
        setBpData(it)
        fmBinding.highestSys.text = currentBp.highestSys.toString()
        // Passes highestSys, then its paired diastolic value, into the resource pattern; the next
        // combined field passes highestDiaSys before highestDia.
        fmBinding.highestSysDia.text = getString(com.telravex.pore.R.string.highSys_with_dia_with_unit,
                currentBp.highestSys,currentBp.highestSysDia)
        fmBinding.highestDia.text = currentBp.highestDia.toString()
        fmBinding.highestDiaSys.text = getString(com.telravex.pore.R.string.highDia_with_sys_with_unit,
            currentBp.highestDiaSys,currentBp.highestDia)
        fmBinding.avDailySys.text = currentBp.avSys.toString()
        fmBinding.avDailyDia.text = currentBp.avDia.toString()
    }

    /**
     * Builds systolic entries (values, dataset 0) and diastolic entries (values1, dataset 1) from
     * each parsable record at its list index. As in the other views, only the first series
     * supplies the axis labels.
     */
    private fun setBpData(list: List<BloodPressureHistory>) {
        if (list.isNotEmpty()) {
            fmBinding.chart.xAxis.axisMinimum = 0f
            fmBinding.chart.xAxis.axisMaximum = list.size.toFloat()
        }
        val set1: LineDataSet?
        val values = ArrayList<Entry>()
        val values1 = ArrayList<Entry>()
        if (fmBinding.chart.marker == null) {
            val mMarkerView = BloodPressureMarkerView(requireContext(),R.layout.mark_blood_pressure)
            mMarkerView.setChartView(fmBinding.chart) // For bounds control
            fmBinding.chart.marker = mMarkerView
        }
        for (i in list.indices) {
            val date = simpleDateFormat.parse(list[i].createTime)
            date?.let {
                val calendar = Calendar.getInstance()
                calendar.setTime(it)
                val hour = calendar.get(Calendar.HOUR_OF_DAY) //获取的当前时
                val minute = calendar.get(Calendar.MINUTE) //获取的当前分
                val timeStr =
                hour.toString() + ":" + (if (minute >= 10) minute else "0$minute") //20:14
                values.add(BloodPressureEntry(i.toFloat(), list[i].sys.toFloat(), timeStr, list[i]))
                values1.add(BloodPressureEntry(i.toFloat(), list[i].dia.toFloat(), timeStr, list[i]))
            }
        }
        fmBinding.chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                for (entry in values) {
                    if (entry.x == value) {
                        return entry.data as String //返回日期
                    }
                }
                return super.getAxisLabel(value, axis)
            }
        }
        // Updates in place when data exists, assuming the systolic set is at index 0 and the
        // diastolic set at index 1.
        if (fmBinding.chart.data != null && fmBinding.chart.data.dataSetCount > 0) {
            set1 = fmBinding.chart.data.getDataSetByIndex(0) as LineDataSet?
            set1?.setValues(values)
            set1?.notifyDataSetChanged()
            val set2 = fmBinding.chart.data.getDataSetByIndex(1) as LineDataSet?
            set2?.setValues(values1)
            set2?.notifyDataSetChanged()
            fmBinding.chart.data.notifyDataChanged()
            fmBinding.chart.notifyDataSetChanged()
        } else {
            set1 = LineDataSet(values, "收缩压")
            val set2 = LineDataSet(values1, "舒张压")
            set1.setDrawCircleHole(true)
            set1.color = ContextCompat.getColor(requireContext(),R.color.red1)
            set1.setDrawCircles(true)
            set1.setDrawValues(false)
            set1.setCircleColor(ContextCompat.getColor(requireContext(),R.color.red1))
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            set2.color = ContextCompat.getColor(requireContext(),R.color.theme_color)
            set2.setCircleColor(ContextCompat.getColor(requireContext(),R.color.theme_color))
            set2.setDrawCircles(true)
            set2.setDrawCircleHole(true)
            set2.lineWidth = 1f
            set2.setDrawIcons(false)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets
            dataSets.add(set2)
            val data = LineData(dataSets)
            fmBinding.chart.data = data
        }
        // Only this view turns the legend off completely; the other two keep it with the swatch
        // form set to NONE.
        fmBinding.chart.legend.isEnabled = false
        fmBinding.chart.invalidate()
        fmBinding.chart.animateX(2000)
    }


}
