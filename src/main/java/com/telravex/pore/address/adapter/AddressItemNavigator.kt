/*
 * Adds an edit callback to `ItemNavigator` for address list rows.
 */
package com.telravex.pore.address.adapter

import com.telravex.pore.base.ItemNavigator

interface AddressItemNavigator<T> : ItemNavigator<T> {
    fun edit(item: T)
}
