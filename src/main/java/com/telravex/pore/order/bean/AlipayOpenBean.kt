/*
 * Pairs a code string with a user id as an immutable value.
 */
package com.telravex.pore.order.bean

data class AlipayOpenBean(
    val code: String,
    val userId: String
)
