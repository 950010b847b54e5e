/*
 * Bottom sheet built from dialog_bottom_choose. Its three rows forward taps to a
 * BottomChooseDialogClickListener.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

/**
 * Take a picture, choose one, or cancel; each tap goes to the listener, which closes the popup.
 */
class BottomChooseDialog(
    context: Context,
    private val listener: BottomChooseDialogClickListener
) : BottomPopupView(context) {

    /**
     * One method per row, each called with no arguments.
     */
    interface BottomChooseDialogClickListener {
        fun goChoosePicture()
        fun cancel()
        fun goTakePicture()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_bottom_choose

    /**
     * Nothing here dismisses the popup. Each listener method must close it, or the popup stays
     * open after a tap.
     */
    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.takePicture).setOnClickListener { listener.goTakePicture() }
        findViewById<AppCompatTextView>(R.id.choosePicture).setOnClickListener { listener.goChoosePicture() }
        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener { listener.cancel() }
    }
}
