package com.telravex.pore.mall.bean

/**
 * 收货地址
 */
data class AddressBean(
    val id: Int,
    val address: String,
    val name: String,
    val phone: String,
    val region: String,
    val userId: Int
)
