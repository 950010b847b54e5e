/*
 * A two-tab fragment that shows heart and breathing history either as a line chart with min/max
 * summary labels or as an expandable list of abnormal ECG records. init must run first: it sets
 * the default tab, configures the list and chart, and prepares the date parser used later. After
 * that, the host pushes data in through refreshEcgData and refreshEcgException. refreshEcgData
 * turns each record's createTime into an hour:minute label and plots two lines on a shared index
 * axis. The tab click handlers and judgeData decide, from the selected tab and the list contents,
 * whether the no-data text is shown.
 */
package com.telravex.pore.mine.fragment

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.telravex.pore.R
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.FragmentEcgHistoryBinding
import com.telravex.pore.home.adapter.EcgChExceptionHistoryAdapter
import com.telravex.pore.home.bean.EcgChExceptionHistory
import com.telravex.pore.mine.bean.EcgEntry
import com.telravex.pore.mine.bean.HeartHistoryBean
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.RecyclerViewDataBinding
import com.telravex.pore.view.EcgMarkerView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class  EcgHistoryFragment : BaseFragment<FragmentEcgHistoryBinding>(), ItemNavigator<EcgChExceptionHistory>,
    OnChartValueSelectedListener {


    /**
     * The default tab is the chart, so the exception list and its no-data text start hidden until
     * the exception tab is clicked.
     */
    override fun init(view: View) {
        initHistRv()
        fmBinding.healthWave.isSelected = true
        fmBinding.ecgException.isSelected = false
        fmBinding.ecgLayout.visibility = View.VISIBLE
        fmBinding.exRv.visibility = View.GONE

        // simpleDateFormat is lateinit, so refreshEcgData must not be called before init has run,
        // or setEcgData throws when it parses createTime.
        simpleDateFormat = DateFormat.getInstance() as SimpleDateFormat
        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss")
        initClickListener()

        initECGChart()

    }
    private lateinit var simpleDateFormat:SimpleDateFormat
    private fun initHistRv(){
        // Only rows with isAbnormal == 1 toggle; other rows ignore taps.
        val adapter = EcgChExceptionHistoryAdapter(navigator = {item, position ->
            if (item.isAbnormal==1){
                item.apply {
                    isOpen = !isOpen
                }
                val adapter = fmBinding.exRv.adapter as EcgChExceptionHistoryAdapter
                adapter.notifyItemChanged(position)
                // An expanded or collapsed row can change height, so the enclosing scroll view is
                // asked to lay out again after the item rebinds.
                fmBinding.scrollView.requestLayout()

            }
        }, )
        fmBinding.exRv.adapter = adapter

        val layoutManager = LinearLayoutManager(requireContext())
        fmBinding.exRv.layoutManager = layoutManager
        val itemDecoration = AllItemDecoration("linear", 0f, 10f, 5f)
        fmBinding.exRv.addItemDecoration(itemDecoration)
    }

    /**
     * The two tabs are exclusive: each click sets both selected flags and swaps which of ecgLayout
     * and exRv is visible.
     */
    private fun initClickListener() {
        fmBinding.healthWave.setOnClickListener {
            fmBinding.healthWave.isSelected = true
            fmBinding.ecgException.isSelected = false
            fmBinding.ecgLayout.visibility = View.VISIBLE
            fmBinding.exRv.visibility = View.GONE
            fmBinding.noDataText.visibility = View.GONE
        }
        // judgeData runs after isSelected is set to true, because it only shows the no-data text
        // while this tab is selected.
        fmBinding.ecgException.setOnClickListener {
            fmBinding.healthWave.isSelected = false
            fmBinding.ecgException.isSelected = true
            fmBinding.ecgLayout.visibility = View.GONE
            fmBinding.exRv.visibility = View.VISIBLE
            judgeData()
        }
    }

    override fun getLayoutId(): Int {
            return R.layout.fragment_ecg_history
    }


    override fun onNothingSelected() {

    }

    /**
     * Required by the selection listener that setNormalChart registers; tapping a point changes
     * nothing here beyond the chart's own highlight and marker.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }
    /**
     * Shared chart styling: drag and pinch zoom are on, double-tap zoom is off, labels sit on the
     * bottom and left axes, and the right axis is hidden.
     */
    private fun setNormalChart(chart: LineChart) {
        chart.setTouchEnabled(true)
        chart.setOnChartValueSelectedListener(this)
        chart.isDragEnabled = true
        chart.setPinchZoom(true)
        chart.isDoubleTapToZoomEnabled = false
        chart.setNoDataText("暂无相关数据")
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.textSize = 10f
        chart.xAxis.textColor = Color.parseColor("#A8BCDA")
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.axisLeft.labelCount = 10
        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.textSize = 10f
        chart.axisLeft.textColor = Color.parseColor("#A8BCDA")
        chart.axisRight.isEnabled = false
        val description = Description()
        // An empty description text keeps the chart from drawing a description label.
        description.text = ""
        chart.description = description
    }
    /**
     * Sets placeholder ranges of 0–100 on x and 0–200 on y. setEcgData later replaces the x range
     * with the record count, but the y range stays fixed, so values outside 0–200 fall outside the
     * visible axis.
     */
    private fun initECGChart(){
        initEcgView()
        setNormalChart(fmBinding.chart)
        fmBinding.chart.xAxis.axisMinimum = 0f
        fmBinding.chart.xAxis.axisMaximum = 100f
        fmBinding.chart.axisLeft.axisMinimum = 0f
        fmBinding.chart.axisLeft.axisMaximum = 200f
        val legend = fmBinding.chart.legend
        legend.form = Legend.LegendForm.NONE
    }

    /**
     * Returns true only when the scroll view's vertical offset is exactly 0.
     */
    fun isScrollTop():Boolean{
            val verticalScrollOffset = fmBinding.scrollView.computeVerticalScrollOffset()
            if (verticalScrollOffset==0){
                return true
            }
        return false
    }

    /**
     * Point i of both lines sits at x = i. For 30 records the x values run from 0 to 29 and the
     * axis goes from 0 to 30. An empty list leaves the axis range unchanged and yields empty
     * lines, because the range 0..-1 has no elements.
     */
    private fun setEcgData(lists: List<HeartHistoryBean>){
        if (lists.isNotEmpty()){
            fmBinding.chart.xAxis.axisMinimum = 0f
            fmBinding.chart.xAxis.axisMaximum = lists.size.toFloat()
        }
        // 避免重复创建marker View,重新刷新图表时复用之前创建的MarkerView
        if (fmBinding.chart.marker == null) {
            val markerView =
                EcgMarkerView(
                    requireContext(),
                    R.layout.mark_ecg
                )
            markerView.chartView = fmBinding.chart
            fmBinding.chart.marker = markerView
        }
        val heartRateEntries = ArrayList<Entry>()
        val breathRateEntries = ArrayList<Entry>()

        val size = lists.size -1

        for (i in 0..size) {
            val item: HeartHistoryBean = lists[i]
            val dayDate = item.createTime
            // A record whose parse returns null is skipped, but its index is not reused, so both
            // lines get a gap at that x.
            val date = simpleDateFormat.parse(dayDate)
            if (date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val hour = calendar[Calendar.HOUR_OF_DAY]

                val minute = calendar[Calendar.MINUTE]
                // Minutes are zero-padded and hours are not, e.g. 9:05 becomes "9:05" and 14:30
                // becomes "14:30".
                val hourSec = "${hour}:${if (minute>=10)minute.toString() else "0${minute}"}"
                heartRateEntries.add(
                    EcgEntry(
                        i.toFloat(), item.heartRate, hourSec, lists[i]
                    )
                )
                breathRateEntries.add(
                    EcgEntry(
                        i.toFloat(),
                        item.avRR,
                        hourSec, lists[i]
                    )
                )
            }
        }
        // X 轴标签显示对应点的 时:分
        fmBinding.chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            // A tick gets a label only when it equals an entry's x exactly, and entry x values are
            // whole indices. Any other tick falls back to the base formatter, which has no labels
            // of its own.
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                for (entry in heartRateEntries) {
                    if (entry.x == value) {
                        return entry.data as String
                    }
                }
                return super.getAxisLabel(value, axis)
            }
        }

        //假设大于0，那么图表可能初始化过了
        if (fmBinding.chart.data != null && (fmBinding.chart.data as LineData).dataSetCount > 0) {
            // 如果已经初始化过,那么复用之前的data,这样子图表不会重新绘制
            var set1 = (fmBinding.chart.data as LineData).getDataSetByIndex(
                0
            )
            if (set1 != null) {
                (set1 as LineDataSet).values = heartRateEntries
                set1.notifyDataSetChanged()
            }
            var set2 = (fmBinding.chart.data as LineData).getDataSetByIndex(1)
            if (set2 != null) {
                (set2 as LineDataSet).values = breathRateEntries
                set2.notifyDataSetChanged()
            }

            (fmBinding.chart.data as LineData).notifyDataChanged()
            // let the chart know it's data has changed
            fmBinding.chart.notifyDataSetChanged()
        } else {
            // On first use, one set is built per measure with the same styling apart from colour.
            // Circles, value text and icons are all off, so each set draws only a thin line.
            val dataSet1 = LineDataSet(heartRateEntries, "心率")
            val dataSet2 = LineDataSet(breathRateEntries, "呼吸率")


            dataSet1.setDrawCircleHole(false)
            dataSet1.color = ContextCompat.getColor(requireContext(), R.color.red1)
            dataSet1.setDrawCircles(false)
            dataSet1.setDrawValues(false)
            dataSet1.lineWidth = 1f
            dataSet1.setDrawIcons(false)
            dataSet2.setDrawCircleHole(false)
            dataSet2.color = ContextCompat.getColor(requireContext(), R.color.theme_color)
            dataSet2.setDrawCircles(false)
            dataSet2.setDrawValues(false)
            dataSet2.lineWidth = 1f
            dataSet2.setDrawIcons(false)

            val data = LineData(dataSet1, dataSet2)
            fmBinding.chart.data = data
        }
        fmBinding.chart.invalidate()
        // The lines are redrawn left to right over 2000 ms on every refresh.
        fmBinding.chart.animateX(2000)
    }

    /**
     * The no-data text shows only when the exception tab is selected and the adapter holds no
     * items, whether its data is null or empty.
     */
    private fun judgeData(){
        val adapter = fmBinding.exRv.adapter as EcgChExceptionHistoryAdapter
        val data = adapter.getData()
        if (data.isNullOrEmpty()&&fmBinding.ecgException.isSelected){
            fmBinding.noDataText.visibility = View.VISIBLE
        }else{
            fmBinding.noDataText.visibility = View.GONE
        }
    }

    /**
     * An empty list resets the four summary labels and clears the chart, then returns without
     * touching the other arguments. Otherwise, a max or min of 0 shows the no-value string instead
     * of a number.
     */
    fun refreshEcgData(
        ecgData: List<HeartHistoryBean>, maxHR: Int, minHR:Int,
        maxBR: Int, minBR:Int
    ) {

        if (ecgData.isEmpty()){
            initEcgView()
            fmBinding.chart.clear()

            return
        }



        setEcgData(ecgData)

        if (maxHR==0)  fmBinding.heartMaxBmp.text = getString(R.string.max_no_value)
        else fmBinding.heartMaxBmp.text = getString(R.string.max_has_value_bpm, maxHR)
        if (minHR==0)  fmBinding.heartMinBmp.text = getString(R.string.min_no_value)
        else fmBinding.heartMinBmp.text = getString(R.string.min_has_value_bpm, minHR)
        if (maxBR==0)  fmBinding.respirationMaxBmp.text = getString(R.string.max_no_value)
        else fmBinding.respirationMaxBmp.text = getString(R.string.max_has_value_bpm, maxBR)
        if (minBR==0) fmBinding.respirationMinBmp.text = getString(R.string.min_no_value)
        else fmBinding.respirationMinBmp.text = getString(R.string.min_has_value_bpm, minBR)
    }

    private fun initEcgView() {
        fmBinding.heartMaxBmp.text = getString(R.string.max_no_value)
        fmBinding.heartMinBmp.text = getString(R.string.min_no_value)


        fmBinding.respirationMaxBmp.text = getString(R.string.max_no_value)
        fmBinding.respirationMinBmp.text = getString(R.string.min_no_value)
    }

    companion object {

        fun newInstance() =
            EcgHistoryFragment()

    }

    /**
     * An empty list shows the no-data text only while the exception tab is selected. If it is
     * hidden behind the chart tab, the next click on the exception tab runs judgeData, which shows
     * the text then.
     */
    fun refreshEcgException(history: List<EcgChExceptionHistory>) {
        if (history.isNotEmpty()){
            fmBinding.noDataText.visibility = View.GONE
        }else{
            if (fmBinding.ecgException.isSelected)
                fmBinding.noDataText.visibility = View.VISIBLE
        }
            RecyclerViewDataBinding.bindData(fmBinding.exRv,history)
    }
    /**
     * Does the same toggle as the adapter's navigator lambda, but finds the row to refresh by the
     * item itself rather than by its position.
     */
    override fun itemClick(item: EcgChExceptionHistory) {
        if (item.isAbnormal==1){
            item.apply {
                isOpen = !isOpen
            }
            val adapter = fmBinding.exRv.adapter as EcgChExceptionHistoryAdapter
            adapter.notifyItemChanged(item)
            fmBinding.scrollView.requestLayout()
        }
    }


}
