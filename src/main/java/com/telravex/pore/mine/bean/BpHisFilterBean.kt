package com.telravex.pore.mine.bean

/**
 * Summary of blood pressure history: each highest value with its paired reading, plus the two
 * averages.
 */
data class BpHisFilterBean(
    val highestSys: Int,
    val highestSysDia: Int,
    val highestDia: Int,
    val highestDiaSys: Int,
    val avSys: Int,
    val avDia: Int,
)
