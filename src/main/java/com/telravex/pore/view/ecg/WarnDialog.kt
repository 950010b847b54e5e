/*
 * A centered popup that shows the given message in its title view. Its confirm button runs the
 * callback and then dismisses the popup.
 */
package com.telravex.pore.view.ecg

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.telravex.pore.R

class WarnDialog(context: Context, private val content:String,private val call:()->Unit):CenterPopupView(context) {
    override fun getImplLayoutId(): Int =R.layout.dialog_warn
    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.title).text=content
        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            call()
            dismiss()
        }
    }
}
