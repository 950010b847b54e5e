/*
 * Describes one order row as a BaseItemBean, so it can sit in lists such as OrderBean's dataList
 * next to other item beans.
 */
package com.telravex.pore.order.bean

import com.telravex.pore.base.BaseItemBean

/**
 * This is a plain class, not a data class, so two instances are equal only if they are the same
 * object. Names such as pay_text carry no SerializedName mapping.
 */
class OrderItemBean(
    val commodityId: Int,
    val commodityName: String,
    val commodityNumber: Int,
    val commodityPicutre: String,
    val createTime: String,
    val deliverAddress: String,
    val deliverName: String,
    val deliverPhone: String,
    val deliverTime: String,
    val describes: String,
    val distribution_company: String,
    val distribution_id: String,
    val finishTime: String,
    val id: Int,
    val istrue: Boolean,
    val no: String,
    val orderAgency: Int,
    val orderAmount: String,
    val orderNumber: String,
    val orderStatus: Int,
    val payTime: String,
    val pay_text: String,
    val paymentMethod: Int,
    val paymentSerialNumber: String,
    val shippingAddress: String,
    val shippingName: String,
    val shippingPhone: String,
    val userId: Int,
) : BaseItemBean
