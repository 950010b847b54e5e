/*
 * Bottom sheet that lists strings in a vertical RecyclerView and has a single button that closes
 * it. Each row is inflated from item_business through an anonymous IAdapter with data binding. The
 * list is handed over through RecyclerViewDataBinding after the layout manager and adapter are
 * attached. The sheet's height is fixed at 40 percent of the app height, whatever the number of
 * rows.
 */
package com.telravex.pore.home.util

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.databinding.ItemBusinessBinding
import com.telravex.pore.util.RecyclerViewDataBinding

class HomeMessageBottomPop(context: Context,private var strList: List<String>): BottomPopupView(context) {

    override fun onCreate() {
        val rv = findViewById<RecyclerView>(R.id.rv)
        val linearLayoutManager = LinearLayoutManager(context)
        val homeAdapter =
            object : IAdapter<String, ItemBusinessBinding>() {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_business
                }

                // data binding variable id of the item layout
                override fun getDataBRId(viewType: Int): Int {
                    return 2
                }

            }
        rv.layoutManager = linearLayoutManager
        rv.adapter = homeAdapter
        // The list is bound only after rv has its layout manager and adapter, so the adapter set
        // just above receives it.
        RecyclerViewDataBinding.bindData(rv, strList)

        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_business
    }

    override fun getPopupHeight(): Int {
        // Example: an app height of 2000 px gives 2000 * 0.4 = 800 px, truncated to an Int.
        return (XPopupUtils.getAppHeight(context) * .4).toInt()
    }


}
