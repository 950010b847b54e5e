/*
 * Centred dialog that shows one message string. No click listeners are set here, so closing it is
 * left to the popup's own handling.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.telravex.pore.R

class ScanErrorResultDialog(
    context: Context,
    private val content: String
) : CenterPopupView(context) {

    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.content).text = content
    }

    override fun getPopupWidth(): Int {
        // 84% of the window width, truncated: 1080 px gives 907.
        return (XPopupUtils.getWindowWidth(context) * 0.84).toInt()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_scan_error_result
    }
}
