/*
 * Pairs an id and a name with an Int image value.
 */
package com.telravex.pore.home.bean

data class BottomEquipmentBean(
    val id: Int,
    val img:Int,
    val name:String,
)
