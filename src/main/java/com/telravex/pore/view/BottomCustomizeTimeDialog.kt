/*
 * Shows a bottom popup that lists time choices from the given list and passes every user action
 * back to the hosting context. Item taps, cancel and confirm all go to the context cast as
 * CustomizeTimeNavigator. The dialog and its index are passed along so the navigator can tell
 * which popup answered.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R
import com.telravex.pore.home.bean.ChooseTimeBean
import com.telravex.pore.util.RecyclerViewDataBinding

class BottomCustomizeTimeDialog(
    context: Context,
    val data: MutableList<ChooseTimeBean>,
    private val index: Int
) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_customize_time
    }


    override fun onCreate() {
        val rv = findViewById<RecyclerView>(R.id.rv)
        val cancel = findViewById<AppCompatTextView>(R.id.cancel)
        val sure = findViewById<AppCompatTextView>(R.id.sure)
        // The host context must implement CustomizeTimeNavigator, or this cast throws when the
        // popup is created.
        val mNavigator: CustomizeTimeNavigator = context as CustomizeTimeNavigator
        val adapter = CustomizeTimeAdapter { item, ctAdapter ->
            mNavigator.chooseTimeClick(item, ctAdapter)
        }

        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter
        // The list is bound after the adapter is attached, so the binding helper can find an
        // adapter to fill.
        RecyclerViewDataBinding.bindData(rv, data)

        cancel.setOnClickListener {
            mNavigator.chooseTimeCancel(this, index)
        }
        sure.setOnClickListener {
            // The adapter is read back from the RecyclerView, so confirm hands over the same
            // adapter instance that item taps reported.
            mNavigator.chooseTimeSure(this, index, rv.adapter as CustomizeTimeAdapter)
        }


    }

}
