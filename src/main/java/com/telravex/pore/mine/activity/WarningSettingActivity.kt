/*
 * Edits a set of warning thresholds kept in DeviceWarningConfig: a ℃ range, two BPM ranges, a
 * lower % bound, two mmHg ranges and a minute count, each shown on a RangeSeekBar with text labels
 * beside it. On start the stored values are copied into the activity's fields, and those fields
 * then set each bar's starting position. Dragging a bar updates its labels live, but a field
 * changes only when the touch ends. A refresh button per group loads defaults through
 * UserViewModel and overwrites that group's labels, bar and fields. Apart from the on/off switch,
 * nothing is written back until the save button pushes every field to DeviceWarningConfig at once.
 */
package com.telravex.pore.mine.activity

import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.logI
import com.telravex.pore.base.result
import com.telravex.pore.base.showToast
import com.telravex.pore.base.tagClass
import com.telravex.pore.databinding.ActivityWarningSettingBinding
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.mine.DeviceWarningConfig

/**
 * 预警设置
 */
class WarningSettingActivity : BaseActivity<ActivityWarningSettingBinding>() {

    /**
     * Working copies of the thresholds, filled by initSpData, changed by drag-end or refresh, and
     * read only by saveSetting. time is the minute value from the single-thumb time bar.
     */
    private var time = 0
    private var lowTempValue: Float = 0f
    private var highTempValue: Float = 0f
    private var lowHrValue: Int = 0
    private var highHrValue: Int = 0
    private var lowBrValue: Int = 0
    private var highBrValue: Int = 0
    /**
     * Blood oxygen has only a lower bound, so there is no matching high field; its bar is driven
     * by the left thumb alone.
     */
    private var lowO2Value: Int = 0
    private var lowSysValue: Int = 0
    private var highSysValue: Int = 0
    private var lowDiaValue: Int = 0
    private var highDiaValue: Int = 0

    /**
     * Supplies getDefaultSigns and its defaultSigns result for the refresh buttons, plus the
     * status and loading LiveData observed in initClickListener.
     */
    private val vm: UserViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.activity_warning_setting
    }

    /**
     * Applies the immersive status bar around the toolbar, then wires up the screen; all field
     * loading happens inside initClickListener.
     */
    override fun init() {
        ImmersionBar.with(this@WarningSettingActivity).apply {
            titleBar(binding.toolbar)
            init()
        }
        initClickListener()
    }

    private fun initClickListener() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Must run before the xxListener calls below, because each of them positions its bar from
        // the fields. Called later, every bar would start at 0 or be clamped to its range minimum.
        initSpData()

        // Registered after initSpData has set isChecked, so loading the stored flag does not write
        // it back. From here on each toggle is saved immediately, with no need for the save
        // button.
        binding.switchButton.setOnCheckedChangeListener { _, isChecked: Boolean ->
            setException(isChecked)
        }

        tempListener()

        hrListener()

        brListener()

        o2Listener()

        sysListener()

        diaListener()

        timeListener()

        binding.save.setOnClickListener {
            saveSetting()
        }

        // Shows any non-empty message the view model posts, such as a failure from
        // getDefaultSigns; an empty string is ignored.
        vm.status.observe(this) {
            if(it.isNotEmpty()) {
                showToast(this,it)
            }
        }

        // Guards show() with isShow so repeated true values do not stack the loading view; any
        // false value dismisses it.
        vm.loading.observe(this) {
            if(it){
                if(!this.loadingView.isShow) {
                    this.loadingView.show()
                }
            }else {
                this.loadingView.dismiss()
            }
        }

    }

    /**
     * type selects which group to reset: 0 temperature, 1 BPM heart group, 2 BPM breathing group,
     * 3 oxygen, 4 systolic, 5 diastolic, 6 minutes. Each branch sets the two labels, the bar
     * position and the fields together, so a later save stores the defaults. Values outside 0..6
     * do nothing.
     */
    private fun getDefaultWarningSettingValue(type:Int) {
        vm.getDefaultSigns {
            // The result is read from defaultSigns inside the callback; if it is still null, no
            // label, bar or field changes.
            vm.defaultSigns.value?.let { info ->
                when(type) {
                    0 ->  {
                        binding.lowTemp.text = getString(R.string.degree_data,info.temLow.toString())
                        binding.highTemp.text = getString(R.string.degree_data,info.temHigh.toString())
                        binding.tempRangeBar.setProgress(info.temLow,info.temHigh)
                        lowTempValue = info.temLow
                        highTempValue = info.temHigh
                    }
                    1 -> {
                        binding.lowHr.text = getString(R.string.ecg_unit2,info.heartLow)
                        binding.highHr.text = getString(R.string.ecg_unit2,info.heartHigh)
                        binding.hrRangeBar.setProgress(info.heartLow.toFloat(),info.heartHigh.toFloat())
                        lowHrValue = info.heartLow
                        highHrValue = info.heartHigh
                    }
                    2 -> {
                        binding.lowBr.text = getString(R.string.ecg_unit2,info.respiratoryRateLow)
                        binding.highBr.text = getString(R.string.ecg_unit2,info.respiratoryRateHigh)
                        binding.brRangeBar.setProgress(info.respiratoryRateLow.toFloat(),info.respiratoryRateHigh.toFloat())
                        lowBrValue = info.respiratoryRateLow
                        highBrValue = info.respiratoryRateHigh
                    }
                    3 -> {
                        // Both oxygen labels are filled, but only the low value goes into a field,
                        // matching saveO2Value taking one number.
                        binding.lowO2.text = getString(R.string.humidity2,info.bloodOxygenLow)
                        binding.highO2.text = getString(R.string.humidity2,info.bloodOxygenHigh)
                        binding.o2RangeBar.setProgress(info.bloodOxygenLow.toFloat(),info.bloodOxygenHigh.toFloat())
                        lowO2Value = info.bloodOxygenLow
                    }
                    4 -> {
                        binding.lowSys.text = getString(R.string.pressure_unit,info.sysLow)
                        binding.highSys.text = getString(R.string.pressure_unit,info.sysHigh)
                        binding.sysRangeBar.setProgress(info.sysLow.toFloat(),info.sysHigh.toFloat())
                        lowSysValue = info.sysLow
                        highSysValue = info.sysHigh
                    }
                    5 -> {
                        binding.lowDia.text = getString(R.string.pressure_unit,info.diaLow)
                        binding.highDia.text = getString(R.string.pressure_unit,info.diaHigh)
                        binding.diaRangeBar.setProgress(info.diaLow.toFloat(),info.diaHigh.toFloat())
                        lowDiaValue = info.diaLow
                        highDiaValue = info.diaHigh
                    }
                    6 -> {
                        // The minute bar has one thumb, so setProgress takes a single value here.
                        binding.time.text = getString(R.string.time_min_unit,info.timedur)
                        binding.timeRangeBar.setProgress(info.timedur.toFloat())
                        time = info.timedur
                    }
                }

            }
        }
    }

    /**
     * Copies each stored value into its field first and then formats the label from that field, so
     * labels and fields start equal. The bars are not touched here; the xxListener methods
     * position them afterwards.
     */
    private fun initSpData() {

        binding.switchButton.isChecked = DeviceWarningConfig.isWarning

        lowTempValue = DeviceWarningConfig.tempLowValue
        binding.lowTemp.text = getString(R.string.degree_data,lowTempValue.toString())
        highTempValue = DeviceWarningConfig.tempHighValue
        binding.highTemp.text = getString(R.string.degree_data,highTempValue.toString())

        lowHrValue = DeviceWarningConfig.hrLowValue
        binding.lowHr.text = getString(R.string.ecg_unit2,lowHrValue)
        highHrValue = DeviceWarningConfig.hrHighValue
        binding.highHr.text = getString(R.string.ecg_unit2,highHrValue)

        lowBrValue = DeviceWarningConfig.brLowValue
        binding.lowBr.text = getString(R.string.ecg_unit2,lowBrValue)
        highBrValue = DeviceWarningConfig.brHighValue
        binding.highBr.text = getString(R.string.ecg_unit2,highBrValue)

        lowO2Value = DeviceWarningConfig.o2LowValue
        binding.lowO2.text = getString(R.string.humidity2,lowO2Value)

        lowSysValue = DeviceWarningConfig.sysLowValue
        binding.lowSys.text = getString(R.string.pressure_unit,lowSysValue)
        highSysValue = DeviceWarningConfig.sysHighValue
        binding.highSys.text = getString(R.string.pressure_unit,highSysValue)

        lowDiaValue = DeviceWarningConfig.diaLowValue
        binding.lowDia.text = getString(R.string.pressure_unit,lowDiaValue)
        highDiaValue = DeviceWarningConfig.diaHighValue
        binding.highDia.text = getString(R.string.pressure_unit,highDiaValue)

        time = DeviceWarningConfig.remindTime
        binding.time.text = getString(R.string.time_min_unit,time)

    }

    /**
     * Persists the switch state at once through the application context, independent of
     * saveSetting.
     */
    private fun setException(checked: Boolean) {
        DeviceWarningConfig.saveIsWarning(this.application,checked)
    }

    /**
     * Temperature bar spans 30 to 45 ℃. Unlike the whole-number bars, progress goes through
     * result(1), and the same conversion feeds both the labels and the stored field, so they
     * always agree.
     */
    private fun tempListener() {
        binding.tempRangeBar.setRange(30f,45f)
        binding.tempRangeBar.setProgress(lowTempValue,highTempValue)

        binding.tempRefresh.setOnClickListener {
            getDefaultWarningSettingValue(0)
        }

        binding.tempRangeBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {

                // Values come from the seek bars' progress, not from the leftValue and rightValue
                // parameters. Labels update on every change, but fields stay as they were until
                // onStopTrackingTouch.
                val left = view.leftSeekBar.progress.result(1)
                view.leftSeekBar.setIndicatorText("${left}℃")


                val right = view.rightSeekBar.progress.result(1)
                view.rightSeekBar.setIndicatorText("${right}℃")

                binding.lowTemp.text = getString(R.string.degree_data,left.toString())
                binding.highTemp.text = getString(R.string.degree_data,right.toString())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

            // Only the thumb that was released is copied into its field. A field changes only when
            // a drag ends, so a value set without a drag would not reach it.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                if(isLeft) {
                    lowTempValue = view.leftSeekBar.progress.result(1)
                }else {
                    highTempValue = view.rightSeekBar.progress.result(1)
                }
            }
        })
    }

    /**
     * Heart-rate bar spans 20 to 200. toInt() truncates, so a progress of 72.8 is shown and stored
     * as 72.
     */
    private fun hrListener() {
        binding.hrRangeBar.setRange(20f,200f)
        binding.hrRangeBar.setProgress(lowHrValue.toFloat(),highHrValue.toFloat())

        binding.hrRefresh.setOnClickListener {
            getDefaultWarningSettingValue(1)
        }

        binding.hrRangeBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                val left = view.leftSeekBar.progress.toInt()
                view.leftSeekBar.setIndicatorText("${left}BPM")


                val right = view.rightSeekBar.progress.toInt()
                view.rightSeekBar.setIndicatorText("${right}BPM")

                binding.lowHr.text = getString(R.string.ecg_unit2,left)
                binding.highHr.text = getString(R.string.ecg_unit2,right)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            // Same drag-end rule as temperature: isLeft picks whether the low or high field
            // receives the released thumb's value.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                if(isLeft) {
                    lowHrValue = view.leftSeekBar.progress.toInt()
                }else {
                    highHrValue = view.rightSeekBar.progress.toInt()
                }
            }

        })
    }

    /**
     * Breathing bar spans 5 to 50, with whole values taken by toInt(), exactly as in hrListener.
     */
    private fun brListener() {
        binding.brRangeBar.setRange(5f,50f)
        binding.brRangeBar.setProgress(lowBrValue.toFloat(),highBrValue.toFloat())

        binding.brRefresh.setOnClickListener {
            getDefaultWarningSettingValue(2)
        }

        binding.brRangeBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {

                val left = view.leftSeekBar.progress.toInt()
                view.leftSeekBar.setIndicatorText("${left}BPM")


                val right = view.rightSeekBar.progress.toInt()
                view.rightSeekBar.setIndicatorText("${right}BPM")

                binding.lowBr.text = getString(R.string.ecg_unit2,left)
                binding.highBr.text = getString(R.string.ecg_unit2,right)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                if(isLeft) {
                    lowBrValue = view.leftSeekBar.progress.toInt()
                }else {
                    highBrValue = view.rightSeekBar.progress.toInt()
                }
            }

        })
    }

    /**
     * Oxygen bar spans 0 to 100 and is given a single progress value, so only the left thumb is
     * read and stored.
     */
    private fun o2Listener() {
        binding.o2RangeBar.setRange(0f,100f)
        binding.o2RangeBar.setProgress(lowO2Value.toFloat())

        binding.o2Refresh.setOnClickListener {
            getDefaultWarningSettingValue(3)
        }

        binding.o2RangeBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {

                val left = view.leftSeekBar.progress.toInt()
                view.leftSeekBar.setIndicatorText("${left}%")

                binding.lowO2.text = getString(R.string.humidity2,left)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            // Only a left-thumb release updates lowO2Value; a release with isLeft false leaves
            // every field unchanged.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                if(isLeft) {
                    lowO2Value = view.leftSeekBar.progress.toInt()
                }
            }

        })
    }

    /**
     * Systolic bar spans 60 to 210 mmHg, handled like the other two-thumb whole-number bars.
     */
    private fun sysListener() {
        binding.sysRangeBar.setRange(60f,210f)
        binding.sysRangeBar.setProgress(lowSysValue.toFloat(),highSysValue.toFloat())

        binding.sysRefresh.setOnClickListener {
            getDefaultWarningSettingValue(4)
        }

        binding.sysRangeBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {

                val left = view.leftSeekBar.progress.toInt()
                view.leftSeekBar.setIndicatorText("${left}mmHg")

                val right = view.rightSeekBar.progress.toInt()
                view.rightSeekBar.setIndicatorText("${right}mmHg")

                binding.lowSys.text = getString(R.string.pressure_unit,left)
                binding.highSys.text = getString(R.string.pressure_unit,right)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                if(isLeft) {
                    lowSysValue = view.leftSeekBar.progress.toInt()
                }else {
                    highSysValue = view.rightSeekBar.progress.toInt()
                }
            }

        })
    }

    /**
     * Diastolic bar spans 30 to 160 mmHg; its range partly overlaps the systolic one, and nothing
     * here compares the two.
     */
    private fun diaListener() {
        binding.diaRangeBar.setRange(30f,160f)
        binding.diaRangeBar.setProgress(lowDiaValue.toFloat(),highDiaValue.toFloat())

        binding.diaRefresh.setOnClickListener {
            getDefaultWarningSettingValue(5)
        }

        binding.diaRangeBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {

                val left = view.leftSeekBar.progress.toInt()
                view.leftSeekBar.setIndicatorText("${left}mmHg")

                val right = view.rightSeekBar.progress.toInt()
                view.rightSeekBar.setIndicatorText("${right}mmHg")

                binding.lowDia.text = getString(R.string.pressure_unit,left)
                binding.highDia.text = getString(R.string.pressure_unit,right)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            // Besides updating the field, each release writes the new diastolic value to the log
            // under this class's tag.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                if(isLeft) {
                    lowDiaValue = view.leftSeekBar.progress.toInt()
                    "左边====>${lowDiaValue}".logI(tagClass())
                }else {
                    highDiaValue = view.rightSeekBar.progress.toInt()
                    "右边----》${highDiaValue}".logI(tagClass())
                }
            }

        })
    }

    /**
     * Minute bar spans 1 to 60 and uses one thumb; only a left-thumb release changes time.
     */
    private fun timeListener() {
        binding.timeRangeBar.setRange(1f,60f)
        binding.timeRangeBar.setProgress(time.toFloat())

        binding.timeRefresh.setOnClickListener {
            getDefaultWarningSettingValue(6)
        }

        binding.timeRangeBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {

                val t = view.leftSeekBar.progress.toInt()
                view.leftSeekBar.setIndicatorText("${t}min")

                binding.time.text = getString(R.string.time_min_unit,t)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                if(isLeft) {
                    time = view.leftSeekBar.progress.toInt()
                }
            }

        })
    }

    /**
     * Writes every group in a fixed order, each call getting the application context. Values are
     * stored as held, with no check that a low bound is below its high bound; the success toast
     * appears after all seven calls have returned.
     */
    private fun saveSetting() {
        DeviceWarningConfig.saveTempValue(this.application,lowTempValue,highTempValue)
        DeviceWarningConfig.saveHrValue(this.application,lowHrValue,highHrValue)
        DeviceWarningConfig.saveBrValue(this.application,lowBrValue,highBrValue)
        DeviceWarningConfig.saveO2Value(this.application,lowO2Value)
        DeviceWarningConfig.saveSysValue(this.application,lowSysValue,highSysValue)
        DeviceWarningConfig.saveDiaValue(this.application,lowDiaValue,highDiaValue)
        DeviceWarningConfig.setRemindTime(this.application,time)
        showToast(this,getString(R.string.save_success))
    }

}
