/*
 * Shows ChScanResult entries with the item_search_ecg_ch layout. It has no convert override, so
 * nothing is written to views here. Every item binding gets the navigator passed to the
 * constructor, so all item callbacks go to that one ItemNavigator.
 */
package com.telravex.pore.home.adapter

import com.melnovio.cherosdk.bluetooth.ChScanResult
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemSearchEcgChBinding

class SearchEcgChAdapter(val navigator: ItemNavigator<ChScanResult>) :
    IAdapter<ChScanResult, ItemSearchEcgChBinding>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_search_ecg_ch
    }

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int {
        return 2
    }

    override fun convertListener(vb: ItemSearchEcgChBinding) {
        vb.navigator = navigator
    }
}
