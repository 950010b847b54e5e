/*
 * Low and high bound pairs for temperature, heart rate, respiratory rate, blood oxygen, systolic
 * and diastolic values, plus timedur. Only the temperature bounds are Float.
 */
package com.telravex.pore.mine.bean

data class DefaultSigns(
    val temLow: Float,
    val temHigh: Float,
    val heartLow: Int,
    val heartHigh: Int,
    val respiratoryRateLow: Int,
    val respiratoryRateHigh: Int,
    val bloodOxygenLow: Int,
    val bloodOxygenHigh: Int,
    val sysLow: Int,
    val sysHigh: Int,
    val diaLow: Int,
    val diaHigh: Int,
    val timedur: Int
)
