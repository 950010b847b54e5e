/*
 * Holds an Int id paired with a time that is kept as a String.
 */
package com.telravex.pore.home.bean

data class AbNormal(
    val id: Int,
    val time: String
)
