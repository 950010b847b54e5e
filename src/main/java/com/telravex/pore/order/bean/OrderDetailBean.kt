/*
 * Holds the details of one order as an immutable data class. Gson's SerializedName maps the key
 * pay_text onto payText, and every other property keeps its own name as its key.
 */
package com.telravex.pore.order.bean

import com.google.gson.annotations.SerializedName

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor property.
 */
data class OrderDetailBean(
    val id: Int,
    val commodityId: Int,
    val commodityName: String,
    val commodityNumber: Int,
    val commodityPicutre: String,
    val createTime: String,
    val shippingAddress: String,
    val shippingName: String,
    val shippingPhone: String,
    val deliverTime: String,
    val describes: String,
    val finishTime: String,
    val istrue: Boolean,
    val orderAmount: String,
    val orderNumber: String,
    val no: String,
    val orderStatus: Int,
    val payTime: String,
    val paymentMethod: Int,
    val userId: Int,
    @SerializedName("pay_text")
    val payText: String,
)
