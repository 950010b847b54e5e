/*
 * Holds one upload: abnormal entries, collectTime, durationTime text and the original smoothed
 * channel data.
 */
package com.telravex.pore.home.bean

data class EcgUpResult(
    val abnormal: MutableList<EcgExceptionData>,
    val collectTime: Long,
    val durationTime: String,
    val original: List<EcgChUpSmoothData>
)
