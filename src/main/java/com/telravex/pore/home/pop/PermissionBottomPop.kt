/*
 * Bottom sheet that shows the given message with a confirm and a cancel button. Each button runs
 * its own callback first and then dismisses the sheet, so the callback runs while the popup is
 * still showing.
 */
package com.telravex.pore.home.pop

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class PermissionBottomPop(context: Context,private val content:String, private val cancelCallback:()->Unit,private val callback:()->Unit): BottomPopupView(context) {

    override fun onCreate() {
        val sure=findViewById<AppCompatTextView>(R.id.sure)
        // The content view's text is replaced by the constructor message each time the popup is
        // created.
        findViewById<AppCompatTextView>(R.id.content).text=content
        sure.setOnClickListener {
            callback()
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            cancelCallback()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_permission_bottom
    }



}
