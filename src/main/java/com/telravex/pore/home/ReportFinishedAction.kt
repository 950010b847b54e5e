/*
 * Confirms a finished report: sets the selected status icon, plays the success sound, toasts the
 * message and then resets the report time.
 */
package com.telravex.pore.home

import com.telravex.pore.R
import com.telravex.pore.base.showToast
import com.telravex.pore.util.MeasureMusic

class ReportFinishedAction(
    private val fragment: HomeFragment,
    private val minutes: Int,
) : () -> Unit {
    override fun invoke() {
        val fragmentBinding = fragment.fmBinding
        fragmentBinding.uploadStatus.setImageResource(R.drawable.icon_selected_status)
        MeasureMusic.playSuccessMusic()
        // minutes is passed as the format argument of the finished-report string, so a value of 5
        // fills that string's placeholder.
        fragment.requireContext().showToast(fragment.getString(R.string.report_finished_with_min, minutes))
        // The reset runs last, after every piece of user feedback has been given.
        fragment.resetReportTime()
    }
}
