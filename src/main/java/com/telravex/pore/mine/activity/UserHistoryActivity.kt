/*
 * Shows a user's health history as a month calendar above a pager of per-type history pages, and
 * moves the selected month, day and page between a shared EquipmentViewModel and the page
 * fragments. Changing the month or the page asks the view model which days of that month have
 * records of the current page's type, and marks those days on the calendar. Picking a day or
 * changing the page asks for that day's records. Observers registered in init forward each result
 * to the page fragment currently shown, but only if its type matches the one the result is meant
 * for.
 */
package com.telravex.pore.mine.activity

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityUserHistoryBinding
import com.telravex.pore.login.vm.EquipmentViewModel
import com.telravex.pore.mine.adapter.HistoryFragmentAdapter
import com.telravex.pore.mine.adapter.titles
import com.telravex.pore.mine.fragment.BeltListFragment
import com.telravex.pore.mine.fragment.EcgHistoryFragment
import com.telravex.pore.mine.fragment.HistoryFragment
import com.telravex.pore.mine.fragment.SpiHistoryFragment
import com.telravex.pore.util.ViewPager2Helper
import com.telravex.pore.view.calendar.MeiZuMonthView
import com.telravex.pore.view.calendar.MeizuWeekView
import java.text.SimpleDateFormat
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class UserHistoryActivity : BaseActivity<ActivityUserHistoryBinding>(),
    CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {
    /**
     * Shared view model. Requests are started through it, and their results are read back from its
     * observable fields, either in request callbacks or in the observers below.
     */
    val vm: EquipmentViewModel by viewModels()
    /**
     * Set to the "yyyy-MM-dd" pattern by initTimeFormat. Used both to format a selected day and to
     * parse the record days returned for the calendar marks.
     */
    private lateinit var simpleDateFormat: SimpleDateFormat
    private lateinit var simpleDateFormat2: SimpleDateFormat
    /**
     * Selected month as "yyyy-MM", used for the calendar-mark requests. The month is zero-padded,
     * so month 3 of a year Y becomes "Y-03".
     */
    private var timeStr = ""
    /**
     * Selected day as "yyyy-MM-dd", used for the record requests. It is kept so that switching
     * pages reloads the same day.
     */
    private var timeStr2 = ""
    /**
     * The order matters: the formats are set first because calendar callbacks and getSchemeData
     * depend on them, and the calendar listeners are attached before the current month is read.
     */
    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.toolbar)
            init()
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        initTimeFormat()
        initViewPager()
        setUpCalendarView()
        // The calendar's current date seeds both time strings, so the first requests cover today.
        val year = binding.calendar.curYear
        val month = binding.calendar.curMonth
        val day = binding.calendar.curDay
        timeStr = "$year-${if (month < 10) "0$month" else "$month"}"
        timeStr2 =
            "$year-${if (month < 10) "0$month" else "$month"}-${if (binding.calendar.curDay < 10) "0$day" else "$day"}"
        // Marks days for page 0 only, since the pager starts on its first page.
        getTimeDate(0, timeStr)
        // The observers are registered after the first request. Each one just forwards whatever
        // value it receives to the page on screen, so results are handled whenever they arrive.
        observerEcgData()
        observerTempData()
        observerBloodO2Data()
        observerBpData()
        observerBeltData()
        observerSpiData()
    }

    private fun initTimeFormat() {
        // getInstance returns a DateFormat. The cast assumes it is a SimpleDateFormat so that
        // applyPattern can fix the pattern.
        simpleDateFormat = SimpleDateFormat.getInstance() as SimpleDateFormat
        simpleDateFormat.applyPattern("yyyy-MM-dd")
        simpleDateFormat2 = SimpleDateFormat.getInstance() as SimpleDateFormat
        simpleDateFormat2.applyPattern("yyyy-MM")
    }

    private fun setUpCalendarView() {
        binding.calendar.run {
            // Restricts the calendar to the current month's days and installs the custom month and
            // week views. This activity is registered as both the day-select and the month-change
            // listener.
            setOnlyCurrentMode()
            setMonthView(MeiZuMonthView::class.java)
            setWeekView(MeizuWeekView::class.java)
            setOnCalendarSelectListener(this@UserHistoryActivity)
            setOnMonthChangeListener(this@UserHistoryActivity)
            binding.yearMonth.text = getString(
                R.string.year_month,
                selectedCalendar.year,
                selectedCalendar.month
            )
        }
    }

    private fun initViewPager() {
        initTab()
        val adapter = HistoryFragmentAdapter(supportFragmentManager, this.lifecycle)
        binding.vp.run {
            this.adapter = adapter
            // Keeps up to five pages on each side of the current one alive. This means a page
            // already created stays attached while the user moves between pages.
            offscreenPageLimit = 5
            isNestedScrollingEnabled = false
            ViewPager2Helper.bind(binding.tab, this)
            // On every page change, both the calendar marks for the selected month and the records
            // for the selected day are reloaded for the new page's type.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    getTimeDate(binding.vp.currentItem, timeStr)
                    getData(position, timeStr2)
                }
            })
        }
    }

    private fun initTab() {
        val commonNavigator = CommonNavigator(this)
        // Sets where the selected tab settles when the tab strip scrolls, as a fraction of its
        // width.
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = SimplePagerTitleView(context)
                colorTransitionPagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.history_indication)
                colorTransitionPagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.history_tab_normal)
                colorTransitionPagerTitleView.text =
                    context.getString(titles[index])
                // Tapping a tab selects the matching pager page. This in turn fires onPageSelected
                // and reloads the data.
                colorTransitionPagerTitleView.setOnClickListener { binding.vp.currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed lineWidth rather than sizing it to
                // the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 28.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator()
                indicator.setColors(ContextCompat.getColor(context, R.color.history_indication2))
                return indicator
            }
        }
        binding.tab.navigator = commonNavigator
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    /**
     * A null calendar is ignored. Otherwise the day is stored in timeStr2, so later page switches
     * keep it, and the current page's records are requested.
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        calendar?.let {
            val time = simpleDateFormat.format(it.timeInMillis)
            timeStr2 = time
            getData(binding.vp.currentItem, timeStr2)
        }
    }

    /**
     * Maps the page position to a record request: 0 temperature, 1 ECG, 2 blood oxygen, 3 blood
     * pressure, 4 the Spi history. Any other position requests nothing.
     */
    private fun getData(currentItem: Int, currentTime: String) {
        when (currentItem) {
            0 -> {
                getTempData(currentTime)
            }
            1 -> {
                getEcgData(currentTime)
            }
            2 -> {
                getBlood02Data(currentTime)
            }
            3 -> {
                getBpData(currentTime)
            }
            4 -> {
                getSpiData(currentTime)
            }
        }
    }

    private fun getBeltData(currentTime: String) {
        vm.getBeltHistory(currentTime) {

        }

    }

    private fun getSpiData(currentTime: String) {
        vm.getSpiHistoryData(currentTime) {

        }

    }


    /**
     * Updates the header text and timeStr, then re-marks the new month's record days for the page
     * on screen. The selected day in timeStr2 is left unchanged.
     */
    override fun onMonthChange(year: Int, month: Int) {
        binding.yearMonth.text = getString(R.string.year_month, year, month)
        timeStr = if (month < 10) {
            "$year-0$month"
        } else "$year-$month"
        getTimeDate(binding.vp.currentItem, timeStr)
    }

    /**
     * Same page-to-type mapping as getData, but asks for the days that have records in the given
     * month. Its callbacks replace the calendar's marks.
     */
    private fun getTimeDate(currentItem: Int, time: String) {
        when (currentItem) {
            0 -> {
                getTempDate(time)
            }
            // 心电时间
            1 -> {
                getEcgDate(time)
            }
            // 血氧时间
            2 -> {
                getBloodO2Date(time)
            }
            // 血压时间
            3 -> {
                getBloodPressHistoryTime(time)
            }
            4 -> {
                getSpiUpdateTime(time)
            }

        }

    }

    private fun getTempDate(time: String) {
        // The callback reads the result from vm.tempTimeList. A null list becomes an empty one,
        // and an empty map clears all marks.
        vm.getTemperatureHistoryTime(time) {
            val list = vm.tempTimeList.value ?: ArrayList()
            val map = getSchemeData(list)
            binding.calendar.setSchemeDate(map)
        }
    }

    private fun getEcgDate(time: String) {
        vm.getHeartHistoryTime(time) {
            val list = vm.ecgTimeList.value ?: ArrayList()
            val map = getSchemeData(list)
            binding.calendar.setSchemeDate(map)
        }
    }

    private fun getBloodO2Date(time: String) {
        vm.getBloodO2HistoryTime(time) {
            val list = vm.o2TimeList.value ?: ArrayList()
            val map = getSchemeData(list)
            binding.calendar.setSchemeDate(map)
        }
    }

    private fun getBeltDate(time: String) {
        vm.getBeltHistoryTime(time) {
            val list = vm.beltTimeList.value ?: ArrayList()
            val map = getSchemeData(list)
            binding.calendar.setSchemeDate(map)
        }
    }

    private fun getBloodPressHistoryTime(time: String) {
        vm.getBloodPressHistoryTime(time) {
            val list = vm.bpTimeList.value ?: ArrayList()
            val map = getSchemeData(list)
            binding.calendar.setSchemeDate(map)
        }
    }
    private fun getSpiUpdateTime(time: String) {
        vm.getSpiHistoryTime(time) {
            val list = vm.spiTimeList.value ?: ArrayList()
            val map = getSchemeData(list)
            binding.calendar.setSchemeDate(map)
        }
    }

    /**
     * Turns "yyyy-MM-dd" strings into the scheme map that setSchemeDate takes. Each key is the
     * toString of a calendar built from the same year, month and day, so several records on one
     * day collapse into a single entry.
     */
    private fun getSchemeData(times: List<String>): Map<String, Calendar> {
        // Returns empty when the format has not been set yet, so any early callback only clears
        // the marks.
        if (!this::simpleDateFormat.isInitialized) return emptyMap()
        if (times.isEmpty()) return emptyMap()
        val timeMap = mutableMapOf<String, Calendar>()
        for (time in times) {
            // A null parse result skips that entry rather than stopping the loop.
            val date = simpleDateFormat.parse(time) ?: continue
            val calendar = java.util.Calendar.getInstance()
            calendar.time = date
            // java.util.Calendar months start at 0. A string with month part 07 gives MONTH 6, and
            // adding 1 yields 7, the 1-based month used by this calendar view.
            timeMap[addCalendar(
                calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH)
            ).toString()] = addCalendar(
                calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH)
            )
        }
        return timeMap
    }

    /**
     * Builds a marked calendar day. The key and the value are built separately with equal fields.
     */
    private fun addCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = -1
        return calendar
    }


    private fun getTempData(time: String) {
        vm.getTempData(time)
    }

    private fun getBlood02Data(currentTime: String) {
        vm.getBloodO2Data(currentTime)
    }

    /**
     * ECG loads two results for the day, the heart data and the exception data. Each one has its
     * own observer in observerEcgData.
     */
    private fun getEcgData(currentTime: String) {
        vm.getHeartData(currentTime)
        vm.getEcgChExceptionData(currentTime) {

        }
    }

    private fun getBpData(currentTime: String) {
        vm.getBloodPressHistory(currentTime) {

        }
    }


    override fun getLayoutId(): Int = R.layout.activity_user_history

    /**
     * The page fragment is looked up by the tag "f" followed by the current pager position. If
     * nothing with that tag is found, or it is not a HistoryFragment, the data is not shown.
     */
    private fun observerTempData() {
        vm.tempData.observe(this) {
            it?.let {
                binding.vp.adapter?.let { a ->
                    val fragment = (a as HistoryFragmentAdapter).manager
                        .findFragmentByTag("f${binding.vp.currentItem}")
                    if (fragment is HistoryFragment) {
                        // Missing maximum values fall back to 0.0f and 0 before they are passed
                        // on.
                        fragment.refreshTempData(it, vm.maxTem.value ?: 0.0f, vm.maxTemTimes.value ?: 0)
                    }
                }
            }
        }

    }

    /**
     * Two separate streams feed the same EcgHistoryFragment. The heart data skips null values,
     * while the exception data is forwarded without a null check.
     */
    private fun observerEcgData() {
        vm.heartData.observe(this) {
            it?.let { it ->
                binding.vp.adapter?.let { a ->
                    val fragment = (a as HistoryFragmentAdapter).manager
                        .findFragmentByTag("f${binding.vp.currentItem}")
                    if (fragment is EcgHistoryFragment) {
                        fragment.refreshEcgData(
                            it, vm.maxHeart.value ?: 0, vm.minHeart.value ?: 0,
                            vm.maxbr.value ?: 0, vm.minbr.value ?: 0
                        )
                    }
                }
            }
        }
        vm.ecgChExceptionHistoryData.observe(this) {
            binding.vp.adapter?.let { a ->
                val fragment = (a as HistoryFragmentAdapter).manager
                    .findFragmentByTag("f${binding.vp.currentItem}")
                if (fragment is EcgHistoryFragment) {
                    fragment.refreshEcgException(it)
                }
            }

        }

    }

    private fun observerBloodO2Data() {
        vm.bloodO2Data.observe(this) {
            it?.let { it ->
                binding.vp.adapter?.let { a ->
                    val fragment = (a as HistoryFragmentAdapter).manager
                        .findFragmentByTag("f${binding.vp.currentItem}")
                    // Temperature, blood oxygen and blood pressure all go to HistoryFragment. The
                    // type check alone cannot tell them apart, so it is the page's own request
                    // that decides which refresh call matters.
                    if (fragment is HistoryFragment) {
                        // Unlike the temperature refresh, these extra values are passed through as
                        // they are, including null.
                        fragment.refreshBloodO2ta(
                            it, vm.minPO2.value, vm.maxBloodHR.value,
                            vm.minBloodHR.value
                        )
                    }
                }
            }
        }
    }
    private fun observerBpData() {
        vm.bpData.observe(this) {
            it?.let { it ->
                binding.vp.adapter?.let { a ->
                    val fragment = (a as HistoryFragmentAdapter).manager
                        .findFragmentByTag("f${binding.vp.currentItem}")
                    if (fragment is HistoryFragment) {
                        // The blood-pressure refresh also gets the view model's current showBp
                        // value, which may be null.
                        fragment.refreshBpData(
                            it,vm.showBp.value
                        )
                    }
                }
            }
        }

    }

    private fun observerBeltData() {
        vm.beltHistory.observe(this) {
            it?.let {
                binding.vp.adapter?.let { a ->
                    val fragment = (a as HistoryFragmentAdapter).manager
                        .findFragmentByTag("f${binding.vp.currentItem}")
                    if (fragment is BeltListFragment) {
                        fragment.refreshBeltData(
                            it
                        )
                    }
                }
            }
        }
    }

    /**
     * The fragment's own currentType is sent back with the new data, so the refresh keeps the view
     * the page is already showing.
     */
    private fun observerSpiData() {
        vm.spiHistory.observe(this) {
            it?.let {
                binding.vp.adapter?.let { a ->
                    val fragment = (a as HistoryFragmentAdapter).manager
                        .findFragmentByTag("f${binding.vp.currentItem}")
                    if (fragment is SpiHistoryFragment) {
                        fragment.refreshSpiData(
                            it, fragment.currentType
                        )
                    }
                }
            }
        }
    }


}
