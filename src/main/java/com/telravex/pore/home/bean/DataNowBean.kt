/*
 * One reading of vital values, stamped with the time it was obtained.
 */
package com.telravex.pore.home.bean

data class DataNowBean (
    val temperature:Float,
    val heartRate:Int,
    val avRR:Int,
    val bloodOxygen:Int,
    val pulseRate:Int,//脉率

    val timestamp: Long//获取数据的时间
)
