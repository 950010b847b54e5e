/*
 * Callbacks a bottom popup invokes to close, to fill its list view and to start a scan.
 */
package com.telravex.pore.view

import androidx.recyclerview.widget.RecyclerView

interface BottomEquipListener {
    fun cancel()
    fun initRecyclerview(rv: RecyclerView)
    fun goScan()
}
