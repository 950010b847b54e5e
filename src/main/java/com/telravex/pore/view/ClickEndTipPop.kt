/*
 * Bottom popup that asks for confirmation: cancel only dismisses it, while sure dismisses it and
 * then runs the supplied callback.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class ClickEndTipPop(
    context: Context,
    private val sure: () -> Unit
): BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_click_end_tip
    }

    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            dismiss()
            sure.invoke()
        }
    }
}
