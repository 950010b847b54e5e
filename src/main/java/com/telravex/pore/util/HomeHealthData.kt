package com.telravex.pore.util

/**
 * 展示呼吸，温度，血氧，血压，心电/心率数据
 */
data class HomeHealthData(
    val brStatus: String,
    val brValue: String,
    val o2Status: String,
    val o2Value: String,
    val tempStatus: String,
    val tempValue: String,
    val bpStatus: String,
    val bpValue: String,
    val hrStatus: String,
    val hrValue: String,
)
