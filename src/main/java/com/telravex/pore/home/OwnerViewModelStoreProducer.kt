/*
 * Calls the owner producer on every invocation and returns that owner's ViewModelStore, so the
 * owner is looked up late, not fixed at construction.
 */
package com.telravex.pore.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
