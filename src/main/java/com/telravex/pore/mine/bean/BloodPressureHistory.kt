package com.telravex.pore.mine.bean

/**
 * One blood pressure reading: systolic, diastolic and heart rate, tied to a device number and a
 * user sub-id.
 */
data class BloodPressureHistory(
    val deviceNumber: String,
    val sys: Int,
    val dia: Int,
    val heartRate: Int,
    val createTime: String,
    val userSubId: Int
)
