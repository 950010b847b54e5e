/*
 * Immutable value holding heart and RR bounds plus an interval for a user.
 */
package com.telravex.pore.mine.bean

data class UserHeartWarn(
    val id: Int,
    val intervalTime: Int,
    val highHeart: Int,
    val lowHeart: Int,
    val highRR: Int,
    val lowRR: Int,
    val userId: Int,
)
