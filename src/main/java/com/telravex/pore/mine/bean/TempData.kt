/*
 * Holds mutable lists of temperature records and time strings, both empty by default.
 */
package com.telravex.pore.mine.bean

data class TempData constructor(
    val list:MutableList<TemperatureHistory> = ArrayList(),
    val time:MutableList<String> = ArrayList()
)
