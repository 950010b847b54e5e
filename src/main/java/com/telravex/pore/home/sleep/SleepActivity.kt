/*
 * Runs the sleep screen that starts and stops a measurement on the belt, shows its live heart
 * rate, breathing rate, room temperature and humidity, and edits the automatic measuring schedule.
 * On open, the device's collection status is read first; its result sets the measuring layout,
 * restarts the live stream if needed, and then loads the auto setting into the switch, the two
 * wheels and the repeat mode. Schedule changes from the switch, the wheels or the repeat popups
 * all end in setAutoConfig, which sends switch state, wheel hour and minute, and a repeat bit mask
 * to the belt. The repeat mode lives in currentIndex plus, for the custom mode, the weekday list
 * cycleTimeData.
 */
package com.telravex.pore.home.sleep

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.log
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.databinding.ActivitySleepBinding
import com.telravex.pore.home.activity.BeltReportActivity
import com.telravex.pore.home.bean.ChooseTimeBean
import com.telravex.pore.util.BeltManager
import com.telravex.pore.view.BottomChooseNavigator
import com.telravex.pore.view.BottomChooseTimeView
import com.telravex.pore.view.BottomCustomizeTimeDialog
import com.telravex.pore.view.CustomizeTimeAdapter
import com.telravex.pore.view.CustomizeTimeNavigator

class SleepActivity : BaseActivity<ActivitySleepBinding>(), BottomChooseNavigator, CustomizeTimeNavigator {
    /**
     * Repeat mode: 0 is every day, 1 is Monday to Friday, 2 is custom; measureState throws for any
     * other value, so only these three may be stored.
     */
    private var currentIndex = 0// 当前模式，默认为0.


    override fun getLayoutId() = R.layout.activity_sleep

    override fun init() {
        ImmersionBar.with(this).titleBar(binding.toolbar).init()
        getSleepStatus()

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // By the time this listener runs the switch has already toggled, so the new state is sent
        // to the belt before the wheel colours are updated to match.
        binding.sw.setOnClickListener {
            setAutoConfig()
            setChooseStatus(binding.sw.isChecked)
        }
        binding.control.setOnClickListener {
            // A second tap while measuring does nothing; stopping is only done by a long press.
            if (binding.control.sleepState)
                return@setOnClickListener
            // 点击按钮进入测量中状态，保存按钮状态
            binding.control.sleepState = true
            // 上次开始测量时间
            saveValueToSp(key = "last_start_belt", value = System.currentTimeMillis())
            measureState(binding.control.sleepState)
            startGetRealData()

        }
        // The long press is ignored unless measuring. It plays the stop animation once, stops the
        // live stream and the measurement, and after 2000 ms opens the report and closes this
        // screen.
        binding.control.setOnLongClickListener {
            if (!binding.control.sleepState)
                return@setOnLongClickListener true
            (binding.control.background as AnimationDrawable).apply {
                isOneShot = true
                start()
            }
            stopRealData()
            BeltManager.stopMeasure(this, {})

            Handler(mainLooper).postDelayed({

                // Checked again because the state may have changed during the two-second delay;
                // only then is the stop final.
                if (binding.control.sleepState) {
                    // 此时才为真正的停止测量
                    binding.control.sleepState = false
                    measureState(binding.control.sleepState)
                    startActivity(Intent(this, BeltReportActivity::class.java))
                    finish()
                }
            }, 2000)
            return@setOnLongClickListener true
        }
        changeSelectedStatus(currentIndex)
        initWheelTime()
        binding.rule.setOnClickListener {
            showChooseCycleTimeDialog()
        }
    }

    /**
     * 开启监测后获取实时数据
     */
    private fun startGetRealData() {
        // The live stream is requested only from the success callback of startMeasure, so it never
        // starts if the measurement fails to start; that failure callback is empty.
        BeltManager.startMeasure(this, {
            // 获取实时数据
            BeltManager.startGetRealTimeData(this, {
                // Only successful results with callback type 2008 update the readings; everything
                // else is just logged.
                if (it.isSuccess && it.callbackType.toInt() == 2008) {
                    val hr = it.result.heartRate
                    val br = it.result.breathRate
                    val temp = it.result.temp
                    val humidity = it.result.humidity
                    // The four views are written on the UI thread because this callback is handled
                    // as if it may arrive on another thread. Heart and breath rates are truncated
                    // to whole numbers by toInt.
                    runOnUiThread {
                        binding.hr.text = getString(R.string.bpm_data, hr.toInt())
                        binding.br.text = getString(R.string.bpm_data, br.toInt())
                        binding.roomTemp.text = getString(R.string.temp, temp)
                        binding.humidity.text = getString(R.string.humidity2, humidity)
                        return@runOnUiThread
                    }
                } else {
                    log("test", "获取数据失败：${it.status}   ====${it.callbackType.toInt() == 2008}")
                }
                return@startGetRealTimeData
            })
        }, {})

    }

    /**
     * 暂停的时候停止获取实时数据
     */
    private fun stopRealData() {
        BeltManager.stopGetRealTimeData(this, {}, {})
    }

    /**
     * 是否在开始测量后的一系列状态改变
     */
    private fun measureState(curState: Boolean) {
        // With the switch on, the auto label shows the repeat label plus the wheel time
        // zero-padded, e.g. hour 7 and minute 5 on index 1 give the Monday-to-Friday label
        // followed by 07:05.
        if (binding.sw.isChecked) {
            val currentHour = binding.wheelHour.currentItem
            val currentMin = binding.wheelMin.currentItem
            val hour = if (currentHour < 10) "0$currentHour" else currentHour.toString()
            val min = if (currentMin < 10) "0$currentMin" else currentMin.toString()
            val day = when (currentIndex) {
                0 -> getString(R.string.every_day)
                1 -> getString(R.string.first_day_to_fifth_day)
                2 -> getString(R.string.customize)
                else -> throw IllegalArgumentException("参数异常")
            }
            binding.autoModel.text = "$day$hour:${min}"
        } else {
            binding.autoModel.text = getString(R.string.not_start)
        }
        // 是否是测量中
        if (curState) {
            binding.root.background = ContextCompat.getDrawable(this, R.drawable.background_wake)
            binding.control.text = getString(R.string.end_testing)
            binding.control.background = ContextCompat.getDrawable(this, R.drawable.anim_stop_sleep)
            binding.control.text = getString(R.string.end_testing)
            binding.wakeLayout.visibility = View.GONE
            binding.sleepingLayout.visibility = View.VISIBLE
        } else {
            binding.root.background = ContextCompat.getDrawable(this, R.drawable.background_sleeping)
            binding.control.text = getString(R.string.start_testing)
            binding.wakeLayout.visibility = View.VISIBLE
            binding.sleepingLayout.visibility = View.GONE
        }

    }


    /**
     * 初始化选取时间
     */
    private fun initWheelTime() {
        // The wheel lists hold 00..23 and 00..59 in order, so a wheel's item index equals the hour
        // or minute it shows; timeHour and timeMin rely on this.
        val hours = getHours()
        val minutes = getMinutes()
        setWheelViewPro(binding.wheelHour)
        setWheelViewPro(binding.wheelMin)
        binding.wheelHour.adapter = ArrayWheelAdapter(hours)
        binding.wheelMin.adapter = ArrayWheelAdapter(minutes)

        // Every wheel selection resends the full auto setting to the belt.
        binding.wheelHour.setOnItemSelectedListener {
            // 设置自动设置
            setAutoConfig()
        }
        binding.wheelMin.setOnItemSelectedListener {
            setAutoConfig()
        }
    }

    private fun setAutoConfig() {
        log("test", "当前的重复方式是：${getRepeat()}")
        // Both callbacks are empty, so a failed update leaves the screen showing values the belt
        // did not accept.
        BeltManager.autoMeasure(
            this,
            isAuto, timeHour, timeMin, getRepeat(),
            {
            },
            {
            }
        )
    }

    /**
     * 获取重复方式
     */
    private fun getRepeat(): Int {
        // Masks are eight binary digits with the top digit always 0 and Monday in the lowest bit:
        // every day is 01111111 = 127, Monday to Friday is 00011111 = 31.
        if (currentIndex == 0) {
            return "01111111".toUInt(2).toInt()
        }
        if (currentIndex == 1) {
            return "00011111".toUInt(2).toInt()
        }
        // 自定义
        val builder = StringBuilder("")
        // Inserting at the front puts the first day, Monday, in the lowest bit and Sunday in the
        // seventh. For example Monday and Wednesday selected give 0000101, then 00000101 = 5 after
        // the leading zero. If cycleTimeData is null the string is just 0, giving mask 0.
        cycleTimeData?.forEach {
            if (it.isSelected)
                builder.insert(0, "1")
            else
                builder.insert(0, "0")
        }
        builder.insert(0, "0")
        log("test", "自定义的二进制数据是$builder")
        return builder.toString().toUInt(2).toInt()
    }


    /**
     * 设置WheelView样式
     */
    private fun setWheelViewPro(wheelView: WheelView) {
        wheelView.setCyclic(false)
        // 隐藏分割线
        wheelView.setDividerColor(Color.TRANSPARENT)
        // 设置文字大小
        wheelView.setTextSize(22F)
        wheelView.setLineSpacingMultiplier(2F)
    }

    /**
     * 获取小时数据
     */
    private fun getHours(): MutableList<String> {
        val hours = mutableListOf<String>()
        for (i in 0..23) {
            hours.add(if (i < 10) "0$i" else i.toString())
        }
        return hours
    }

    /**
     * 获取min数据
     */
    private fun getMinutes(): MutableList<String> {
        val minutes = mutableListOf<String>()
        for (i in 0..59) {
            minutes.add(if (i < 10) "0$i" else i.toString())
        }
        return minutes
    }

    /**
     * 展示底部popup组件让用户选择周期时间
     */
    private fun showChooseCycleTimeDialog() {
        // Back and outside taps cannot close this popup, so it ends only through one of the three
        // selection callbacks below, which receive the popup to dismiss.
        XPopup.Builder(this).enableDrag(false)
            .dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(BottomChooseTimeView(this@SleepActivity, currentIndex))
            .show()
    }


    /**
     * 展示自定义时间的Dialog
     */
    private fun showChooseCustomCycleTimeDialog(index: Int) {
        // 展示自定义的Dialog，初始化数据
        val data = getCycleTimeData()
        // lastDatas is built from new beans, so toggling the shared list in the dialog leaves this
        // snapshot unchanged for cancel to restore.
        lastDatas = data.map { ChooseTimeBean(it.name, it.isSelected) }.toMutableList()
        XPopup.Builder(this@SleepActivity).enableDrag(false)
            .dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(BottomCustomizeTimeDialog(this@SleepActivity, data, index))
            .show()
    }

    /**
     * cycle数据
     */
    private var cycleTimeData: MutableList<ChooseTimeBean>? = null

    /**
     * 获取数据
     */
    private fun getCycleTimeData(): MutableList<ChooseTimeBean> {
        // Built lazily as seven unselected days. The Monday-to-Sunday order matters: getRepeat
        // maps position to bit, and judgeFirstToFifth treats the last two items as the weekend.
        if (cycleTimeData == null) {
            cycleTimeData = mutableListOf()
            cycleTimeData?.apply {
                add(ChooseTimeBean("周一", false))
                add(ChooseTimeBean("周二", false))
                add(ChooseTimeBean("周三", false))
                add(ChooseTimeBean("周四", false))
                add(ChooseTimeBean("周五", false))
                add(ChooseTimeBean("周六", false))
                add(ChooseTimeBean("周日", false))
            }
        }
        return cycleTimeData!!
    }


    /// region 选择周期使用pop的回调
    // 第一个回调
    override fun everyDaySelected(pop: BasePopupView, index: Int) {
        // Dropping cycleTimeData makes the next custom dialog start with no days selected.
        currentIndex = index
        cycleTimeData = null
        changeSelectedStatus(index)
        setAutoConfig()
        pop.dismiss()
    }


    // 更改选中状态
    private fun changeSelectedStatus(currentIndex: Int) {
        // The parameter shadows the field; values outside 0..2 leave the label unchanged.
        when (currentIndex) {
            0 -> {
                binding.rule.text = getString(R.string.every_day)
            }
            1 -> {
                binding.rule.text = getString(R.string.first_day_to_fifth_day)
            }
            2 -> {
                binding.rule.text = getString(R.string.customize)
            }
        }
    }

    // 第二个选项
    override fun firstToFifthSelected(pop: BasePopupView, index: Int) {
        currentIndex = index
        cycleTimeData = null
        changeSelectedStatus(index)
        setAutoConfig()
        pop.dismiss()
    }

    // 第三个选项，需要弹出Popup进行配置
    override fun customizeSelected(pop: BasePopupView, index: Int) {
        // Unlike the two fixed modes, nothing is sent to the belt here; that waits for the custom
        // dialog to be confirmed.
        pop.dismiss()
        // currentIndex is set to 2 before the user confirms. If the user cancels, the previous index is restored.
        lastIndex = currentIndex
        currentIndex = index
        showChooseCustomCycleTimeDialog(index)
    }

    /**
     * Snapshot of the weekday selections taken when the custom dialog opens, used by
     * chooseTimeCancel.
     */
    private var lastDatas: MutableList<ChooseTimeBean>? = null

    /**
     * Repeat mode in force before the custom dialog opened.
     */
    private var lastIndex = 0

    // 更改状态
    override fun chooseTimeClick(item: ChooseTimeBean, adapter: CustomizeTimeAdapter) {
        if (lastDatas == null) {
            lastDatas = adapter.data
        }
        // The bean is changed in place, so the list passed to the dialog changes immediately,
        // before any confirm.
        item.isSelected = !item.isSelected
        adapter.notifyItemChanged(item)
    }

    override fun chooseTimeCancel(pop: BasePopupView, index: Int) {
        pop.dismiss()
        // Cancel restores the copy of the selections that was taken when the dialog opened.
        cycleTimeData = lastDatas
        currentIndex = lastIndex
    }

    // 处理数据
    override fun chooseTimeSure(pop: BasePopupView, index: Int, customizeTimeAdapter: CustomizeTimeAdapter) {
        pop.dismiss()
        // A custom choice is reduced to a fixed mode when it matches one: Monday to Friday only
        // becomes index 1, all seven days become index 0, anything else, including no day at all,
        // stays custom.
        val isFirstToFifth = judgeFirstToFifth(customizeTimeAdapter.data)
        // 第一天到第五天
        if (isFirstToFifth) {
            currentIndex = 1
            changeSelectedStatus(1)
            setAutoConfig()
            return
        }
        val flag = customizeTimeAdapter.data.all {
            it.isSelected
        }
        if (flag) {
            currentIndex = 0
            changeSelectedStatus(0)
            setAutoConfig()
            return
        }
        // 自定义
        currentIndex = 2
        changeSelectedStatus(2)
        // Only the custom branch copies the dialog's data into cycleTimeData before the mask is
        // computed from it.
        cycleTimeData?.apply {
            clear()
            addAll(customizeTimeAdapter.data)
        }
        setAutoConfig()
        return
    }

    // 第一天到第五天
    private fun judgeFirstToFifth(data: MutableList<ChooseTimeBean>): Boolean {
        // Needs at least two items, otherwise indexing throws. Weekdays are found by name, the
        // weekend by the last two positions, e.g. Monday to Friday on and Saturday, Sunday off
        // returns true, while adding Saturday returns false.
        val last = data[data.size - 1]
        val lastOne = data[data.size - 2]
        val firstToFive = data.filter {
            it.name != "周六" && it.name != "周日"
        }
        val isAllSelected = firstToFive.all {
            it.isSelected
        } && !last.isSelected && !lastOne.isSelected
        return isAllSelected


    }
    /// endregion


    /**
     * 获取时
     */
    private val timeHour: Int
        get() = binding.wheelHour.currentItem

    /**
     * 获取分
     */
    private val timeMin: Int
        get() = binding.wheelMin.currentItem

    /**
     * 是否自动设置
     */
    private val isAuto: Boolean
        get() = binding.sw.isChecked


    /**
     * 获取睡眠状态
     */
    private fun getSleepStatus() {
        // A status of 1 means a measurement is running: the button and layout switch to measuring
        // and the live stream is reopened.
        BeltManager.getCollectionStatus(this, {
            runOnUiThread {
                binding.control.sleepState = it.toInt() == 1
                measureState(it.toInt() == 1)
            }

            if (it.toInt() == 1) {
                // 获取实时数据
                startGetRealData()
            }
            // The auto setting is loaded on both success and failure, so the schedule area is
            // filled even when the status cannot be read.
            getAutoConfig()
        }, {
            runOnUiThread {
                measureState(false)
            }
            getAutoConfig()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the live stream is stopped; the measurement on the belt is not ended here.
        stopRealData()
    }

    /**
     * 获取自动配置信息并显示
     */
    private fun getAutoConfig() {
        BeltManager.getAutoMeasureSetting(this, {
            log("test", "获取自动配置是：${Gson().toJson(it)}")
            runOnUiThread {
                // The wheels are moved to the stored hour and minute, which works because item
                // index equals value.
                binding.sw.isChecked = it.isEnable
                setChooseStatus(binding.sw.isChecked)
                binding.wheelHour.currentItem = it.hour.toInt()
                binding.wheelMin.currentItem = it.minute.toInt()
                // The repeat mode is restored only when auto measuring is enabled; otherwise
                // currentIndex keeps its current value.
                if (it.isEnable)
                    setCycleMode(it.repeat, it.hour.toInt(), it.minute.toInt())
            }
        }, {
            log("test", "获取自动配置失败")

        })
    }


    /**
     * 是否用户选择了
     */
    private fun setChooseStatus(isChecked: Boolean) {
        // On is shown with white text and the chevron icon and hides emptyView; off uses the muted
        // colour and the tinted icon and shows emptyView.
        if (isChecked) {
            binding.wheelMin.setTextColorCenter(Color.WHITE)
            binding.wheelMin.setTextColorOut(Color.WHITE)
            binding.wheelHour.setTextColorCenter(Color.WHITE)
            binding.wheelHour.setTextColorOut(Color.WHITE)
            binding.monitoringTime.setTextColor(Color.WHITE)

            // Wheel text colours are set through setters, so both wheels are redrawn to show them.
            binding.wheelMin.invalidate()
            binding.wheelHour.invalidate()
            binding.ruleTip.setTextColor(Color.WHITE)
            binding.rule.setTextColor(Color.WHITE)
            binding.hour.setTextColor(Color.WHITE)
            binding.minute.setTextColor(Color.WHITE)
            binding.emptyView.visibility = View.GONE
            binding.rule.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_baseline_chevron_right_24,
                0
            )
        } else {
            binding.wheelMin.setTextColorCenter(ContextCompat.getColor(this, R.color.checked))
            binding.wheelMin.setTextColorOut(Color.parseColor("#3861A3"))
            binding.wheelHour.setTextColorCenter(ContextCompat.getColor(this, R.color.checked))
            binding.wheelHour.setTextColorOut(Color.parseColor("#3861A3"))
            binding.monitoringTime.setTextColor(Color.parseColor("#3861A3"))
            binding.ruleTip.setTextColor(Color.parseColor("#3861A3"))
            binding.rule.setTextColor(Color.parseColor("#3861A3"))
            binding.emptyView.visibility = View.VISIBLE
            binding.wheelMin.invalidate()
            binding.wheelHour.invalidate()
            binding.hour.setTextColor(Color.parseColor("#3861A3"))
            binding.minute.setTextColor(Color.parseColor("#3861A3"))
            binding.rule.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_baseline_tint_right_24,
                0
            )

            // emptyView的点击事件
            binding.emptyView.setOnClickListener {
                log("SleepActivity", "自动模式测量模式打开点击事件直接屏蔽")

            }
        }
    }

    /**
     * 设置频率
     */
    private fun setCycleMode(repeat: Byte, hour: Int, minute: Int) {
        val hourStr = if (hour < 10) "0$hour" else hour.toString()
        val minStr = if (minute < 10) "0$minute" else minute.toString()
        // 每天
        if (repeat.toInt() == 127) {
            binding.rule.text = getString(R.string.every_day)
            binding.autoModel.text = getString(R.string.every_day2, "$hourStr:$minStr")
            currentIndex = 0
            return
        }
        // The mask is written in binary and left-padded to eight digits, e.g. 31 becomes 11111 and
        // then 00011111, which is the Monday-to-Friday mask.
        val builder = StringBuilder(repeat.toInt().toString(2))
        val count = 8 - builder.length
        for (i in 0 until count) {
            builder.insert(0, "0")
        }
        log("test", "设置模式的时候的builder是：${builder}")

        if (builder.toString() == "00011111") {
            // 第一天到第五天
            binding.rule.text = getString(R.string.first_day_to_fifth_day)
            binding.autoModel.text = getString(R.string.first_day_to_fifth_day2, "$hourStr:$minStr")
            currentIndex = 1
            return
        }
        // 自定义
        binding.rule.text = getString(R.string.customize)
        binding.autoModel.text = getString(R.string.customize2, "$hourStr:$minStr")
        currentIndex = 2
        // Position 7 is the lowest bit, so it is read back as Monday and position 1 as Sunday, the
        // same layout getRepeat writes; e.g. 5 gives 00000101, selecting Monday and Wednesday.
        if (cycleTimeData == null) {
            // 填充数据
            cycleTimeData = mutableListOf()
            cycleTimeData?.apply {
                add(ChooseTimeBean("周一", builder[7].toString().toInt() == 1))
                add(ChooseTimeBean("周二", builder[6].toString().toInt() == 1))
                add(ChooseTimeBean("周三", builder[5].toString().toInt() == 1))
                add(ChooseTimeBean("周四", builder[4].toString().toInt() == 1))
                add(ChooseTimeBean("周五", builder[3].toString().toInt() == 1))
                add(ChooseTimeBean("周六", builder[2].toString().toInt() == 1))
                add(ChooseTimeBean("周日", builder[1].toString().toInt() == 1))
            }
        } else {
            cycleTimeData?.apply {
                forEachIndexed { index, bean ->
                    bean.isSelected = builder[index].toString().toInt() == 1
                }

            }
        }
    }

}
