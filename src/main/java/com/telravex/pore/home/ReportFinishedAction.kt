package com.telravex.pore.home

import com.telravex.pore.R
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.FragmentHomeBinding
import com.telravex.pore.util.MeasureMusic

/**
 * Run once a report upload succeeds; shows the minute count in the toast, then resets the
 * fragment's report timer last.
 */
class ReportFinishedAction(
    private val fragment: HomeFragment,
    private val minutes: Int,
) : () -> Unit {
    override fun invoke() {
        // The cast throws if the fragment's binding is not a FragmentHomeBinding.
        val fragmentBinding = fragment.fmBinding as FragmentHomeBinding
        fragmentBinding.uploadStatus.setImageResource(R.drawable.icon_selected_status)
        MeasureMusic.playSuccessMusic()
        fragment.requireContext().showToast(fragment.getString(R.string.report_finished_with_min, minutes))
        fragment.resetReportTime()
    }
}
