/*
 * Immutable value type for a single goods entry in the mall.
 */
package com.telravex.pore.mall.bean

data class GoodsItem(
    val id: Int,
    val sn: String,
    val type: Int,
    val picturePrimary: String,
    val name: String
)
