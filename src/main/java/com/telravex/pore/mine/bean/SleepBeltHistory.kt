/*
 * Holds one sleep record: creation time, sleep and wake timestamps, report.
 */
package com.telravex.pore.mine.bean

import androidx.annotation.Keep

@Keep
data class SleepBeltHistory(
    val id: Int,
    val createTime:String,
    val fallsleepTimeStamp: Long ,
    val wakeupTimeStamp: Long,
    val report: String
)
