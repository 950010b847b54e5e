/*
 * Immutable record pairing a queName string with four integer fields.
 */
package com.telravex.pore.home.bean

data class QueDayFinBean(
    val finish: Int,
    val frequency: Int,
    val queName: String,
    val queType: Int,
    val status: Int
)
