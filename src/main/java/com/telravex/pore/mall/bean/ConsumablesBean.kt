/*
 * Holds the id, image and name of one consumable.
 */
package com.telravex.pore.mall.bean

data class ConsumablesBean(
    val id: Int,
    val img: String,
    val name: String
)
