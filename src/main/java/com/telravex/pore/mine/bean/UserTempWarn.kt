/*
 * Immutable value pairing one Float temperature threshold with an interval for a user.
 */
package com.telravex.pore.mine.bean

data class UserTempWarn(
    val id: Int,
    val intervalTime: Int,
    val temp: Float,
    val userId: Int,
)
