/*
 * Bottom popup built from pop_ecg_ch_not_enough whose sure button dismisses it and then runs the
 * supplied callback.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class EcgChNotEnoughPop(
    context: Context,
    private val sure: () -> Unit
): BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_ecg_ch_not_enough
    }

    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            dismiss()
            sure.invoke()
        }
    }
}
