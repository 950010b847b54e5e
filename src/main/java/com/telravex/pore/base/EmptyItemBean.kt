/*
 * List item holding only a resource id, typed as BaseItemBean.
 */
package com.telravex.pore.base

data class EmptyItemBean(val resId: Int) : BaseItemBean
