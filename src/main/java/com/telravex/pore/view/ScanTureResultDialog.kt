/*
 * Centred dialog that shows a message with two actions: reScan runs click, and sure runs click2
 * and takes its label from sureContext. Neither button dismisses the dialog. Each callback gets
 * the popup, so the caller decides when to close it.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.telravex.pore.R

class ScanTureResultDialog(
    context: Context,
    private val content: String,
    private val sureContext: String,
    private val click: (BasePopupView) -> Unit,
    private val click2: (BasePopupView) -> Unit
) : CenterPopupView(context) {


    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.content).text = content
        findViewById<AppCompatTextView>(R.id.reScan).setOnClickListener {
            click(this)
        }
        findViewById<AppCompatTextView>(R.id.sure).apply {
            text = sureContext
            setOnClickListener {
                // Inside apply, this is the TextView, so the label is needed to pass the dialog
                // itself.
                click2(this@ScanTureResultDialog)
            }
        }
    }

    override fun getPopupWidth(): Int {
        return (XPopupUtils.getWindowWidth(context) * 0.84).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_scan_true_result
    }
}
