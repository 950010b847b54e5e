/*
 * Click callback receiving both the clicked view and its item.
 */
package com.telravex.pore.base

import android.view.View

interface ItemNavigatorWithView<T> {
    fun itemClick(view: View, item: T)
}
