/*
 * Holds one good's details; pictureInfoList defaults to an empty list when it is omitted.
 */
package com.telravex.pore.mall.bean

data class GoodsDetailBean(
    val id:Int,
    val name:String,
    val describes:String,
    val address:String,
    val picturePrimary:String,
    val pictureHeadList:List<String>,
    val pictureInfoList:List<String> = arrayListOf(),
    val price: Float
)
