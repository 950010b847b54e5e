/*
 * Bottom sheet that asks to confirm an upload: commit closes the sheet and then runs sure, while
 * cancel only closes it.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class UploadDataDialog(
    context: Context,
    private val sure: () -> Unit
) : BottomPopupView(context) {

    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.commit).setOnClickListener {
            dismiss()
            // sure is called only from the commit button, never from cancel.
            sure()
        }
        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_upload_data
    }
}
