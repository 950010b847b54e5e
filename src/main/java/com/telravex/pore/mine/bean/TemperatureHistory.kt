/*
 * One temperature record: rawTemperature and temperature values, a status string, a timestamp, a
 * device number and user ids.
 */
package com.telravex.pore.mine.bean

data class TemperatureHistory(
            val id: Int,
            val createTime: String,
            val deviceNumber: String,
            val rawTemperature: Float,
            val temperature: Float,
            val temperatureStatus: String,
            val timestamp: Long,
            val userId: Int,
            val userSubId: Int
        )
