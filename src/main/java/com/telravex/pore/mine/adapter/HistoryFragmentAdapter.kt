/*
 * Supplies ViewPager2 pages, one per entry of the shared titles list, whose order decides the
 * fragment type.
 */
package com.telravex.pore.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telravex.pore.mine.fragment.EcgHistoryFragment
import com.telravex.pore.mine.fragment.HistoryFragment
import com.telravex.pore.mine.fragment.SpiHistoryFragment

class HistoryFragmentAdapter(val manager: FragmentManager, lifeCycle: Lifecycle) :
    FragmentStateAdapter(manager, lifeCycle) {
    override fun getItemCount(): Int = titles.size

    /**
     * Position 1 (ecg_device) and 4 (spirometer2) get their own fragments; for example, position 2
     * becomes HistoryFragment.newInstance(2).
     */
    override fun createFragment(position: Int): Fragment =when (position) {
        1-> EcgHistoryFragment.newInstance()
        4-> SpiHistoryFragment.newInstance()
        else -> HistoryFragment.newInstance(position)
    }
}
