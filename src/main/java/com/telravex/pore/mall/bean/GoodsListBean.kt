/*
 * Pairs the consumables and device goods lists that are delivered together for the mall.
 */
package com.telravex.pore.mall.bean

data class GoodsListBean(
    val consumablesList: List<GoodsItem>,
    val deviceList: List<GoodsItem>,
)
