/*
 * Holds one history record with its list of AbNormal entries.
 */
package com.telravex.pore.home.bean

data class EcgChExceptionHistory(
    val id: Int,
    val isAbnormal: Int,
    val durationTime: String,
    val time: String,
    val abnormal: List<AbNormal>
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isOpen = false
}
