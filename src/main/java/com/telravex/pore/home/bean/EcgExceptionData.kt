/*
 * Holds only an id and a Long time for one record.
 */
package com.telravex.pore.home.bean

data class EcgExceptionData(
    val id: Int,
    val time: Long
)
