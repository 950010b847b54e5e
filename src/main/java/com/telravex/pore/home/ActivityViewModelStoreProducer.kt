/*
 * Returns the host activity's ViewModelStore on each call, so ViewModels resolved through it live
 * at activity scope.
 */
package com.telravex.pore.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
