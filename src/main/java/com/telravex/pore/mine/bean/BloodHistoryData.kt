/*
 * Holds BloodO2HistoryBean records and time strings in two lists, both empty by default.
 */
package com.telravex.pore.mine.bean

data class BloodHistoryData(
    var list: MutableList<BloodO2HistoryBean> = ArrayList(),
    val time: MutableList<String> = ArrayList()
)
