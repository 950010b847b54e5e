/*
 * Holds the id, image and name of one equipment good.
 */
package com.telravex.pore.mall.bean

data class EquipmentGoodsBean(
    val id: Int,
    val img: String,
    val name: String
)
