/*
 * A bottom popup offering upload options, each button handing off to a callback supplied by the
 * caller. The manual upload and confirm buttons dismiss the popup before running their callbacks,
 * and cancel only dismisses it.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class UploadDataTipsDialog(
    context: Context,
    private val manual: () -> Unit,
    private val chooseTime: (BottomPopupView) -> Unit,
    private val sure: () -> Unit
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.pop_upload_data_tips
    override fun onCreate() {
        val timeTv = findViewById<AppCompatTextView>(R.id.time)
        val manualTv = findViewById<AppCompatTextView>(R.id.manualUpload)
        // The popup is passed along and left open, so the caller decides when to close it after a
        // time is picked.
        timeTv.setOnClickListener { chooseTime(this) }
        manualTv.setOnClickListener {
            dismiss()
            manual()
        }
        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            dismiss()
            sure()
        }

    }
}
