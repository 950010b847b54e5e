/*
 * Sorts history records newest first: an earlier summary start time compares greater, so start
 * times 5 and 9 come out as 9, 5.
 */
package com.telravex.pore.home.sleep.comparator

import com.pelrerex.sdk.core.heartbreath.domain.HistoryData

class HistoryComparator : Comparator<HistoryData> {
    override fun compare(o1: HistoryData, o2: HistoryData): Int {
        return when {
            o1.summary.startTime < o2.summary.startTime -> 1

            o1.summary.startTime > o2.summary.startTime -> -1

            else -> 0
        }
    }
}
