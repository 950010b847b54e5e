package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.telravex.pore.R

/**
 * Asks before a device of a kind already connected is replaced; "sure" closes the popup and runs
 * the caller's disconnect-and-search step, "no" only closes it.
 */
class AddNewDeviceTipsPop(
    context: Context,
    private val sure: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_sure_no

    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.content).text = context.getString(R.string.add_new_device_tips)
        findViewById<AppCompatTextView>(R.id.no).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            // Closes first, so the caller's step runs with this popup already gone.
            dismiss()
            sure()
        }
    }

    override fun getPopupWidth(): Int {
        // Width is 84% of the window, e.g. 907 px on a 1080 px window.
        return (XPopupUtils.getWindowWidth(context) * 0.84).toInt()
    }
}
