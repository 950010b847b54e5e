/*
 * Wraps a single equipment id, which is kept as a string.
 */
package com.telravex.pore.mall.bean

data class EquipmentSearchBean(
    val equipId: String
)
