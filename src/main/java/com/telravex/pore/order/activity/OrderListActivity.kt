/*
 * Shows an order list screen where a pager of order fragments sits under a tab strip, one tab per
 * order status. init styles the status bar and toolbar, reads the starting tab from the launching
 * intent, then builds the pager and tabs. The one titles list feeds both the fragment adapter and
 * the tab adapter, so the page count and tab count stay equal. ViewPager2Helper then ties the tab
 * strip to the pager.
 */
package com.telravex.pore.order.activity

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityOrderListBinding
import com.telravex.pore.util.ViewPager2Helper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 订单列表
 */
class OrderListActivity : BaseActivity<ActivityOrderListBinding>() {
    /**
     * The order of these string resources sets the tab order, and the incoming index refers to
     * these positions: 0 is all, 3 is waiting_receive.
     */
    private val titles = mutableListOf(
        R.string.all,
        R.string.waiting_pay,
        R.string.waiting_send,
        R.string.waiting_receive
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list
    }

    override fun init() {
        ImmersionBar.with(this).also {
            it.titleBar(binding.tc.toolbar)
            it.statusBarDarkFont(true)
        }.init()
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.tc.title.text = getString(R.string.order_list)
        binding.tc.toolbar.title = ""
        // If the bundle or its key is missing, this falls back to 0, the first tab. For example,
        // index 2 opens waiting_send.
        val index:Int = intent.getBundleExtra("bundle")?.getInt("index",0) ?:0
        initViewPager(titles,index)
        // The pager already starts on page 0, so only a non-zero index needs moving.
        if (index != 0)
            binding.vp.setCurrentItem(index)
    }

    private fun initViewPager( titles: MutableList<Int>, index: Int) {
        binding.vp.adapter = OrderFragmentAdapter(supportFragmentManager,lifecycle, titles)
        //tab
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.isReselectWhenLayout = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                // Here index is the tab position, and getString resolves the resource id stored at
                // that position in titles.
                titleView.text = context.getString(titles[index])
                titleView.normalColor = ContextCompat.getColor(context, R.color.gray3)
                titleView.selectedColor = ContextCompat.getColor(context, R.color.color_member_man)
                // A tab click only moves the pager, and the later bind links the selected tab to
                // the pager.
                titleView.setOnClickListener {
                    binding.vp.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                //指示器线条图
                val linePagerIndicator = LinePagerIndicator(context)
                // With MODE_EXACTLY the line uses the fixed 32dp lineWidth, whatever the width of
                // the title.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 32.0).toFloat()
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator()
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_member_man))
                return linePagerIndicator
            }
        }
        binding.tab.setNavigator(commonNavigator)
        // Marking the start tab selected before binding makes the highlight match the page chosen
        // in init.
        binding.tab.onPageSelected(index)
        ViewPager2Helper.bind(binding.tab, binding.vp)
    }


}
