/*
 * Answers the calendar library's isScrollToTop query by asking the page currently shown in the
 * ViewPager2 that is this layout's second child. The adapter is looked up once and cached, while
 * the current page is read on every call. Only HistoryFragment and BeltListFragment pages can
 * report true.
 */
package com.telravex.pore.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.haibin.calendarview.CalendarLayout.CalendarScrollView
import com.telravex.pore.mine.adapter.HistoryFragmentAdapter
import com.telravex.pore.mine.fragment.BeltListFragment
import com.telravex.pore.mine.fragment.HistoryFragment

/**
 * <pre>
 * desc   : 这个类是必须的，需要控制日历布局中的CalendarView，与Vp之间的滑动冲突
 **/
class CalendarLinearLayout : LinearLayout, CalendarScrollView {
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context) : this(context, null)

    private lateinit var vpAdapter: FragmentStateAdapter
    override fun isScrollToTop(): Boolean {
        var scrollTopState = false
        var currentItem = 0
        // The adapter is cached on the first call, and later calls reuse it.
        if (!::vpAdapter.isInitialized){
            if (childCount > 1 && getChildAt(1) is ViewPager2){
                val vp = getChildAt(1) as ViewPager2
                vpAdapter = vp.adapter!!  as FragmentStateAdapter
            }
        }
        if (childCount > 1 && getChildAt(1) is ViewPager2) {
            currentItem = (getChildAt(1) as ViewPager2).currentItem
        }

        // FragmentStateAdapter tags its fragments with "f" plus the item id, which defaults to the
        // position, so page 1 is found as "f1".
        val fragment = (vpAdapter as HistoryFragmentAdapter).manager.findFragmentByTag("f$currentItem")

        // The result stays false when no fragment has that tag or the fragment is of another type.
        if (fragment != null){
            if (fragment is HistoryFragment) scrollTopState = (fragment as HistoryFragment).isScrollTop()
            if (fragment is BeltListFragment) scrollTopState = (fragment as BeltListFragment).isScrollTop()
        }
        return scrollTopState

    }
}
