/*
 * Lets layouts pass a list to a RecyclerView's IAdapter through the datas binding attribute.
 */
package com.telravex.pore.util

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telravex.pore.base.IAdapter

/**
 * description: 设置列表数据
 */
object RecyclerViewDataBinding {

    @JvmStatic
    @BindingAdapter("datas")
    fun <T> bindData(rv: RecyclerView, data: List<T>?) {
        // Throws unless an adapter is already set and implements IAdapter; null data is passed on
        // unchanged.
        rv.adapter?.let {
            if (it is IAdapter<*, *>) {
                (it as IAdapter<T, *>).setData(data)
                return@bindData
            }
        }
        throw RuntimeException("adapter的类型不是IAdapter")
    }
}
