/*
 * Centred yes/no dialog with a message from the caller. Each button passes the dialog to its
 * callback, and the callback must dismiss it, since neither handler closes it.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.telravex.pore.R

class TempConnectTipsDialog(
    context: Context,
    private val content: String,
    private val noClick: (BasePopupView) -> Unit,
    private val yesClick: (BasePopupView) -> Unit
) : CenterPopupView(context) {

    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.content).text = content
            findViewById<AppCompatTextView>(R.id.no).setOnClickListener {
                // In a plain lambda, this still refers to the dialog, so no label is needed.
                noClick(this)
            }
        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            yesClick(this)
        }
    }

    override fun getPopupWidth(): Int {
        // 84% of the window width, truncated: 720 px gives 604.
        return (XPopupUtils.getWindowWidth(context) * 0.84).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sure_no
    }
}
