/*
 * Plays the failure sound, then toasts the failure message. requireContext throws if the fragment
 * is detached at that point.
 */
package com.telravex.pore.home

import com.telravex.pore.R
import com.telravex.pore.base.showToast
import com.telravex.pore.util.MeasureMusic

class ReportFailedAction(private val fragment: HomeFragment) : () -> Unit {

    override fun invoke() {
        MeasureMusic.playFailedMusic()
        fragment.requireContext().showToast(fragment.getString(R.string.report_fail_with_restar))
    }

}
