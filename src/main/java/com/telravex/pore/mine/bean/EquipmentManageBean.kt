/*
 * Equipment entry where only isOPen is var, so it changes in place.
 */
package com.telravex.pore.mine.bean

data class EquipmentManageBean(val id:Int,var isOPen:Boolean,val equipmentIcon:Int,val equipmentName:Int)
