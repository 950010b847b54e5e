/*
 * Groups one set of readings under a required timestamp; any reading may be null.
 */
package com.telravex.pore.mine.bean

data class UploadBaseDataBean(
    val temperature: Float?,
    val heartRate: Int?,
    val heartRateP: Int?,
    val avRR: Int?,
    val bloodOxygen: Int?,
    val pulseRate: Int?,
    val sys: Int?,
    val dia: Int?,
    val timestamp: Long,
)
