/*
 * Click callback that receives the clicked item of type T.
 */
package com.telravex.pore.base

interface ItemNavigator<T> {
    fun itemClick(item: T)
}
