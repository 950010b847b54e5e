/*
 * Holds an integer id paired with a time string.
 */
package com.telravex.pore.mine.bean

data class AbNormalType(val id: Int, val time: String)
