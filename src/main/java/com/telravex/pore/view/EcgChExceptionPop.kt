/*
 * Bottom popup that shows the given exception text inside the formatted ecg_ch_measure_tips2
 * string. Its sure button dismisses it and then runs the callback.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class EcgChExceptionPop(
    context: Context,
    private var exception: String,
    private val sure: () -> Unit
): BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_ecg_ch_exception
    }

    override fun onCreate() {
        // The exception string is passed as the format argument, so it appears wherever the
        // resource places its placeholder.
        findViewById<AppCompatTextView>(R.id.title3).text =
            context.getString(R.string.ecg_ch_measure_tips2, exception)
        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            dismiss()
            sure.invoke()
        }
    }
}
