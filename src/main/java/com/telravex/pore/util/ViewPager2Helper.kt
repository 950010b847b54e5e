/*
 * Keeps a MagicIndicator in step with a ViewPager2 by passing each page scroll, selection and
 * scroll-state event to the indicator unchanged.
 */
package com.telravex.pore.util

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * ViewPager2助手类
 */
object ViewPager2Helper {
    fun bind(indicator: MagicIndicator, vp: ViewPager2) {
        // The callback is never unregistered here, so binding the same pager twice makes the
        // indicator receive every event twice.
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        })
    }
}
