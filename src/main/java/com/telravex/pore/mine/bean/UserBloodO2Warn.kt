/*
 * Immutable value pairing one blood-oxygen threshold with an interval for a user.
 */
package com.telravex.pore.mine.bean

data class UserBloodO2Warn(
    val id: Int,
    val bloodOxygen: Int,
    val intervalTime: Int,
    val userId: Int,
)
