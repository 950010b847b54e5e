/*
 * Holds a mutable item list that by default starts with one EmptyItemBean using the
 * item_order_empty layout.
 */
package com.telravex.pore.order.bean

import com.telravex.pore.R
import com.telravex.pore.base.BaseItemBean
import com.telravex.pore.base.EmptyItemBean

class OrderBean(val dataList: MutableList<BaseItemBean> = mutableListOf(EmptyItemBean(R.layout.item_order_empty)))
