/*
 * Six numeric readings and a creation time that defaults to null.
 */
package com.telravex.pore.mine.bean

data class SpiHistoryData(
    val fef2575: Float,
    val fev1: Float,
    val fev1FVC: Float,
    val fev6: Float,
    val fvc: Float,
    val pef: Int,
    val createTime: String? = null
)
