/*
 * Immutable value holding high and low sys and dia bounds for a user.
 */
package com.telravex.pore.mine.bean

data class UserBpWarn(
    val diaHigh: Int,
    val diaLow: Int,
    val sysHigh: Int,
    val sysLow: Int,
    val userId: Int,
    val id: Int,
)
