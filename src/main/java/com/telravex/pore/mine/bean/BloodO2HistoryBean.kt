/*
 * Immutable record of one blood oxygen reading, holding saturation and its status, pulse rate,
 * battery, device identifiers, creation time and user ids.
 */
package com.telravex.pore.mine.bean

data class BloodO2HistoryBean(
    val id: Int,
    val battery: Int,
    val bloodOxygen: Int,
    val bloodOxygenStatus: Int,
    val machineId: String,
    val machineNumber: String,
    val createTime: String,
    val pi: Float,
    val pulseRate: Float,
    val repearterId: Int,
    val timestamp: Int,
    val userId: Int,
    val userSubId: Int
)
