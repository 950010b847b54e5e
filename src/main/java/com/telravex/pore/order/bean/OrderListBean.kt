/*
 * Wraps a read-only list of OrderItemBean rows as one value.
 */
package com.telravex.pore.order.bean

data class OrderListBean(
    val orderList: List<OrderItemBean>
)
