/*
 * Holds one order row's display values as an immutable BaseItemBean list item.
 */
package com.telravex.pore.order

import com.telravex.pore.base.BaseItemBean

data class ItemOrderBean(
    val time: String,
    val status: Int,
    val img: String,
    val title: String,
    val des: String,
    val count: Int,
    val allAmount: String
) : BaseItemBean {
}
