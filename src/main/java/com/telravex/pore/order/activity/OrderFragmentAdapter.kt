/*
 * Supplies ViewPager2 pages: one OrderListFragment per element of data, built from the page
 * position rather than from the element's value, under the given FragmentManager and Lifecycle.
 */
package com.telravex.pore.order.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telravex.pore.order.fragment.OrderListFragment

class OrderFragmentAdapter(
  manager: FragmentManager,
  lifeCycle: Lifecycle,
  val data: List<Int>
) : FragmentStateAdapter(manager, lifeCycle) {
  override fun getItemCount(): Int {
    return data.size
  }

  override fun createFragment(position: Int): Fragment {
    return OrderListFragment.newInstance(position)
  }
}
