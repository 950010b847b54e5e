/*
 * Builds a sleep report screen for a belt device, from either a JSON report passed in the launch
 * bundle or history fetched through BeltManager. In the fetched case, createReport asks for
 * records from the view model's wake-up time to now, sorts them, uploads those flagged for upload
 * and then shows the first one. intShow derives the summary numbers and fills the text views, then
 * hands each per-minute array to its own chart method. Each chart is first styled by normalSet in
 * init, and its x values are seconds after the report's start time, turned into HH:mm labels by
 * the shared timeFormat.
 */
package com.telravex.pore.home.activity

import android.graphics.Color
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.pelrerex.sdk.core.heartbreath.domain.HistoryData
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.log
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityBeltReportBinding
import com.telravex.pore.home.sleep.comparator.HistoryComparator
import com.telravex.pore.login.vm.EquipmentViewModel
import com.telravex.pore.mine.bean.BleDeviceBean
import com.telravex.pore.util.BeltManager
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class BeltReportActivity : BaseActivity<ActivityBeltReportBinding>() {
    /**
     * Shared view model: supplies the wake-up time for fetched reports and sends uploads to the
     * server.
     */
    private val vm by viewModels<EquipmentViewModel>()
    override fun getLayoutId(): Int = R.layout.activity_belt_report

    /**
     * All six charts must get their shared styling before any data arrives, because the per-chart
     * methods only add axis limits and data on top of it.
     */
    override fun init() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(binding.tc.toolbar)
        immersionBar.init()
        binding.tc.title.text = getString(R.string.sleep_report)
        binding.tc.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.color_grid_transparent
            )
        )
        binding.tc.title.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.tc.toolbar.setNavigationIconTint(ContextCompat.getColor(this, R.color.white))
        binding.tc.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.brChart.normalSet()
        binding.hrChart.normalSet()
        binding.humidityChart.normalSet()
        binding.rollOverChart.normalSet()
        binding.sleepStatusChart.normalSet()
        binding.tempChart.normalSet()
        // When the bundle flag "his" is true, the report is decoded from its "report" JSON with
        // Gson and shown directly, with no fetch and no upload.
        if (intent.getBundleExtra("bundle")?.getBoolean("his", false) == true) {
            val json = intent.getBundleExtra("bundle")?.getString("report", "")
            if (json != null){
                val data = Gson().fromJson(json, HistoryData::class.java)
                intShow(data)
            }
        } else {
            // A null wake-up time ends the callback, so the screen keeps its layout defaults and
            // nothing is fetched.
            vm.getWakeUpTime {
                it ?: return@getWakeUpTime
                createReport(it)
            }
        }
    }

    /**
     * Times go to BeltManager as Int seconds: the start time is narrowed from Long, and the end is
     * the current millisecond clock divided by 1000.
     */
    private fun createReport(startTime: Long) {
        BeltManager.getHistoryData(
            this,
            startTime.toInt(),
            (System.currentTimeMillis() / 1000).toInt(),
            1,
            {
                // 睡眠报告等于0，提示数据长度不够，无法生成报告
                val list = if (it.isEmpty()) {
                    // With no records the score shows 0 and a toast says measuring time was too
                    // short, then the lambda returns before any sort, upload or display.
                    runOnUiThread {
                        binding.percent.text = getString(R.string.minute2, 0)
                        binding.waveView.setProgressValue(0)
                        showToast(this, getString(R.string.measure_time_enough))
                    }
                    return@getHistoryData
                } else {
                    it.sortedWith(HistoryComparator())
                }
                // The head of the comparator-sorted list is the record shown; the uploads below
                // still walk the whole list.
                val data = list[0]
                list.forEach {
                    // 需要上传的睡眠报告
                    if (it.analysis.reportFlag == 1) {
                        uploadHistory(it)
                    }
                }
                // A shown record with reportFlag 2 gets the same zero score and too-short toast as
                // an empty result.
                if (data.analysis.reportFlag == 2) {
                    runOnUiThread {
                        binding.percent.text = getString(R.string.minute2, 0)
                        binding.waveView.setProgressValue(0)
                        showToast(this, getString(R.string.measure_time_enough))
                    }
                } else {
                    intShow(data)
                }
            },
            {
                // 失败后显示
                runOnUiThread {
                    // Any failure only raises a toast; the views keep whatever they showed before.
                    showToast(this, "数据获取失败")
                }
            })
    }

    /**
     * Uploading needs a current device that is a BleDeviceBean with a device name; otherwise the
     * method returns and nothing is sent.
     */
    private fun uploadHistory(first: HistoryData) {
        val deviceName =
            (BeltManager.currentDevice.value as? BleDeviceBean)?.device?.deviceName ?: return
        // The end time counts 60 seconds per humidity sample, so 480 samples give startTime +
        // 28800, eight hours later; the whole record goes along as its Gson JSON.
        vm.uploadBeltMeasureData(
            deviceName, System.currentTimeMillis(), Gson().toJson(first),
            first.summary.startTime.toLong(),
            (first.summary.startTime + first.detail.humidity.map { 60 }.sum()).toLong(), 2
        ) {
            log("BeltReportActivity", "睡眠报告上传成功")
        }
    }

    /**
     * The end time is not read from the record but derived from the temperature array length, and
     * it feeds the wake-up label, both duration texts and nothing else.
     */
    private fun intShow(data: HistoryData) {
        val hr = data.analysis.avgHeartRate
        val br = data.analysis.avgBreathRate
        val startTime = data.summary.startTime
        var endTime = startTime
        // The map is used only for its side effect of adding 60 to endTime per sample, so 420
        // samples move it 25200 seconds; a null temp array leaves endTime equal to startTime and
        // every duration shows zero.
        val rtemp = data.detail.temp?.map { endTime += 60;it }?.takeIf { it.isNotEmpty() }?.run {
            // Integer division on both steps: the average is truncated, then divided by 100. A
            // mean of 3650 shows as 36, not 36.5. An empty temp array falls back to 0.
            val t = sum() / size
            t / 100
        } ?: 0
        // An empty or null humidity array falls back to 0.
        val humidity = data.detail.humidity?.takeIf { it.isNotEmpty() }?.sum()?.run {
            // Integer division, so samples 50, 51 and 52 sum to 153 and show 51, with any
            // remainder dropped.
            div(data.detail.humidity.size)
        } ?: 0
        val trunOverTimes = data.analysis.trunOverTimes
        // Every view and chart update is posted through runOnUiThread, since createReport calls
        // this method from BeltManager's callback.
        runOnUiThread {
            binding.percent.text = getString(R.string.minute2, data.analysis.sleepScore)
            binding.waveView.setProgressValue(data.analysis.sleepScore)
            // 开始入睡时间timestatmp
            val fallsleepTimeStamp = startTime * 1000L
            // 开始入睡时间
            val fallsleepTime = timeFormat.format(Date(fallsleepTimeStamp))
            // 开始醒来时间timestamp
            val wakeupTimeStamp = endTime * 1000L
            // 醒来时间
            val wakeupTime = timeFormat.format(Date(wakeupTimeStamp))

            // Worked example: a span of 27000 seconds gives hours 7 and minute (27000 / 60) % 60 =
            // 30.
            val sleepDuringTime = endTime - startTime
            // 分钟
            val minute = (sleepDuringTime / 60) % 60
            //小时
            val hours = (sleepDuringTime / 3600)
            binding.actualSleepTime.text = getString(R.string.during_time, hours, minute)
            binding.sleepDuringTime.text =
                getString(R.string.time1_to_time2, fallsleepTime, wakeupTime)
            binding.avHrValue.text = getString(R.string.bpm_data, hr)
            binding.avBrValue.text = getString(R.string.bpm_data, br)
            // 睡眠时长
            val minuteSleep = (endTime - startTime) / 60
            binding.sleepTime.text = getString(R.string.minute2, minuteSleep)
            binding.avRtempValue.text = getString(R.string.degree_data, rtemp.toString())
            binding.avHumidityValue.text = getString(R.string.humidity2, humidity)
            binding.turnOverTime.text = getString(R.string.turn_over_times, trunOverTimes)

            binding.deepSleepPro.setProgress(data.analysis.deepSleepPerc.toFloat())
            binding.midSleepPro.setProgress(data.analysis.inSleepPerc.toFloat())
            binding.shallowSleepPro.setProgress(data.analysis.lightSleepPerc.toFloat())
            binding.awakePro.setProgress(data.analysis.wakeSleepPerc.toFloat())

            // Each chart gets the report start time as its label base, since every chart's x value
            // is an offset in seconds from it.
            showSleepLinearChart(data.analysis.sleepCurveArray, data.summary.startTime)
            showHeartLinearChart(data.detail.heartRate, data.summary.startTime)
            showBreathLinearChart(data.detail.breathRate, data.summary.startTime)
            showTurnOverTimesChart(data.analysis.turnOverStatusAry, data.summary.startTime)
            showTempChart(data.detail.temp, data.summary.startTime)
            showHumidityChart(data.detail.humidity, data.summary.startTime)
        }
    }

    /**
     * Created on first use and shared by the wake and sleep times and every chart's axis labels,
     * always formatting as 24-hour HH:mm.
     */
    internal val timeFormat: SimpleDateFormat by lazy {
        val format = DateFormat.getInstance() as SimpleDateFormat
        format.applyPattern("HH:mm")
        format
    }

    /**
     * Axis settings are applied before the null check, so a null curve leaves a styled chart with
     * no data.
     */
    private fun showSleepLinearChart(sleepCurveArray: FloatArray?, fallsleepTimeStamp: Int) {
        val chart = binding.sleepStatusChart
        chart.xAxis.position = XAxis.XAxisPosition.TOP
        chart.xAxis.labelCount = 6
        chart.axisLeft.labelCount = 4
        chart.axisLeft.granularity = 1f
        chart.axisLeft.axisMinimum = -1f
        chart.axisLeft.axisMaximum = 4f
        // With the inverted axis running from -1 to 4, stage 0 sits at the top and stage 3 at the
        // bottom, with a blank band at each end.
        chart.axisLeft.isInverted = true

        sleepCurveArray ?: return
        // Each point's x is its index times 60 seconds: index 5 becomes x 300, labeled five
        // minutes after the start time.
        val entry = sleepCurveArray.mapIndexed { index, fl -> Entry(index * 60f, fl, fl) }

        chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val date = Date(((fallsleepTimeStamp + value) * 1000).toLong())
                return timeFormat.format(date)
            }
        }

        chart.axisLeft.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Only the exact values 0 to 3 get stage names; every other tick, including -1 and
                // 4, shows blank text.
                return when (value) {
                    0f -> getString(R.string.sleep_flag_wake)
                    1f -> getString(R.string.sleep_flag_light)
                    2f -> getString(R.string.sleep_flag_middle)
                    3f -> getString(R.string.sleep_flag_deep)
                    else -> ""
                }
            }
        }

        // A chart that already holds a data set gets its values swapped and is told to recompute,
        // instead of getting a new LineData; every chart method here follows this pattern.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet?)?.run {
                this.values = entry
                notifyDataSetChanged()
            }
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // A first draw creates a single white 1-pixel line with no circles, icons or value
            // labels, and an empty legend label.
            val set1 = LineDataSet(entry, "")
            set1.setDrawCircleHole(false)
            set1.color = ContextCompat.getColor(chart.context, R.color.white)
            set1.setDrawCircles(false)
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            chart.data = LineData(set1)
        }
        // The redraw comes first, then a 2 second animation along the x axis.
        chart.invalidate()
        chart.animateX(2000)
    }

    /**
     * Shared styling for all six charts: touch and drag are on, double-tap zoom and the legend are
     * off, and there is no right axis or description.
     */
    private fun LineChart.normalSet() {
        //允许圖表触摸事件
        setTouchEnabled(true)
        legend.isEnabled = false
        //允许拖拽
        isDragEnabled = true
        isDoubleTapToZoomEnabled = false
        setNoDataText("暂无相关数据")
        //x轴
        xAxis.setDrawAxisLine(false)
        xAxis.textSize = 10f
        xAxis.textColor = Color.parseColor("#DBE2EA")
        // A 60 unit x granularity matches the 60 second spacing between samples, so ticks land on
        // whole minutes.
        xAxis.granularity = 60f
        //左Y轴
        axisLeft.setDrawAxisLine(true)
        axisLeft.textSize = 10f
        axisLeft.textColor = Color.parseColor("#DBE2EA")
        //右Y轴
        axisRight.isEnabled = false
        axisLeft.enableGridDashedLine(5f, 10f, 0f)

        val desc = Description()
        desc.text = ""
        description = desc
    }

    /**
     * The x labels are hidden, so the formatter set below only changes label text and never its
     * visibility.
     */
    private fun showHeartLinearChart(heartRate: IntArray?, startTime: Int) {
        val chart = binding.hrChart
        chart.xAxis.setDrawLabels(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.axisLeft.labelCount = 4
        chart.axisLeft.granularity = 50f
        chart.axisLeft.axisMinimum = 0f
        // Heart rate is fixed to 0 through 150 in steps of 50.
        chart.axisLeft.axisMaximum = 150f

        heartRate ?: return
        val entry = heartRate.mapIndexed { index, fl -> Entry(index * 60f, fl.toFloat(), fl.toFloat()) }

        chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val date = Date(((startTime + value) * 1000).toLong())
                return timeFormat.format(date)
            }
        }

        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet?)?.run {
                this.values = entry
                notifyDataSetChanged()
            }
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set1 = LineDataSet(entry, "")
            set1.setDrawCircleHole(false)
            set1.color = ContextCompat.getColor(chart.context, R.color.white)
            set1.setDrawCircles(false)
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            chart.data = LineData(set1)
        }
        chart.invalidate()
        chart.animateX(2000)
    }

    private fun showBreathLinearChart(breathRate: IntArray?, fallsleepTimeStamp: Int) {
        val chart = binding.brChart
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(false)
        chart.axisLeft.labelCount = 4
        chart.axisLeft.granularity = 10f
        chart.axisLeft.axisMinimum = 0f
        // Breath rate is fixed to 0 through 40 in steps of 10.
        chart.axisLeft.axisMaximum = 40f

        breathRate ?: return
        val entry = breathRate.mapIndexed { index, fl -> Entry(index * 60f, fl.toFloat(), fl.toFloat()) }

        chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val date = Date(((fallsleepTimeStamp + value) * 1000).toLong())
                return timeFormat.format(date)
            }
        }

        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet?)?.run {
                this.values = entry
                notifyDataSetChanged()
            }
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set1 = LineDataSet(entry, "")
            set1.setDrawCircleHole(false)
            set1.color = ContextCompat.getColor(chart.context, R.color.white)
            set1.setDrawCircles(false)
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            chart.data = LineData(set1)
        }
        chart.invalidate()
        chart.animateX(2000)
    }

    /**
     * The parameter here cannot be null, so there is no early return; an empty array gives an
     * empty data set.
     */
    private fun showTurnOverTimesChart(turnOverStatusAry: IntArray, fallsleepTimeStamp: Int) {
        val chart = binding.rollOverChart
        chart.xAxis.setDrawLabels(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.axisLeft.labelCount = 4
        chart.axisLeft.granularity = 2f
        chart.axisLeft.axisMinimum = 0f
        // Turn-over status is fixed to 0 through 6 in steps of 2.
        chart.axisLeft.axisMaximum = 6f

        val entry = turnOverStatusAry.mapIndexed { index, fl -> Entry(index * 60f, fl.toFloat(), fl.toFloat()) }

        chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val date = Date(((fallsleepTimeStamp + value) * 1000).toLong())
                return timeFormat.format(date)
            }
        }

        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet?)?.run {
                this.values = entry
                notifyDataSetChanged()
            }
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set1 = LineDataSet(entry, "")
            set1.setDrawCircleHole(false)
            set1.color = ContextCompat.getColor(chart.context, R.color.white)
            set1.setDrawCircles(false)
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            chart.data = LineData(set1)
        }
        chart.invalidate()
        chart.animateX(2000)
    }

    private fun showTempChart(temp: IntArray?, fallsleepTimeStamp: Int) {
        val chart = binding.tempChart
        chart.xAxis.setDrawLabels(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.axisLeft.labelCount = 5
        chart.axisLeft.granularity = 2f
        chart.axisLeft.axisMinimum = 10f
        // The axis spans 10 to 40, matching values after the division by 100 below.
        chart.axisLeft.axisMaximum = 40f

        temp ?: return
        // Float division keeps the fraction here, so 3650 plots as 36.5, while the text average
        // above truncates it to 36.
        val entry = temp.mapIndexed { index, fl -> Entry(index * 60f, fl / 100f, fl / 100f) }

        chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val date = Date(((fallsleepTimeStamp + value) * 1000).toLong())
                return timeFormat.format(date)
            }
        }

        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet?)?.run {
                this.values = entry
                notifyDataSetChanged()
            }
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set1 = LineDataSet(entry, "")
            set1.setDrawCircleHole(false)
            set1.color = ContextCompat.getColor(chart.context, R.color.white)
            set1.setDrawCircles(false)
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            chart.data = LineData(set1)
        }
        chart.invalidate()
        chart.animateX(2000)
    }

    private fun showHumidityChart(humidity: IntArray?, fallsleepTimeStamp: Int) {
        val chart = binding.humidityChart
        chart.xAxis.setDrawLabels(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.axisLeft.labelCount = 5
        chart.axisLeft.granularity = 25f
        chart.axisLeft.axisMinimum = 0f
        // Humidity is fixed to 0 through 100 in steps of 25, and values are plotted as they are,
        // with no scaling.
        chart.axisLeft.axisMaximum = 100f

        humidity ?: return
        val entry = humidity.mapIndexed { index, fl -> Entry(index * 60f, fl.toFloat(), fl.toFloat()) }

        chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val date = Date(((fallsleepTimeStamp + value) * 1000).toLong())
                return timeFormat.format(date)
            }
        }

        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet?)?.run {
                this.values = entry
                notifyDataSetChanged()
            }
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set1 = LineDataSet(entry, "")
            set1.setDrawCircleHole(false)
            set1.color = ContextCompat.getColor(chart.context, R.color.white)
            set1.setDrawCircles(false)
            set1.setDrawValues(false)
            set1.lineWidth = 1f
            set1.setDrawIcons(false)
            chart.data = LineData(set1)
        }
        chart.invalidate()
        chart.animateX(2000)
    }
}
