/*
 * Bottom sheet built from dialog_bottom_call. It fills in the given number and wires the call and
 * cancel buttons.
 */
package com.telravex.pore.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

/**
 * Shows the service number; "call" opens the dialer with it filled in.
 */
class BottomCallDialog(
    context: Context,
    private val phone: String
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_bottom_call

    override fun onCreate() {
        findViewById<AppCompatTextView>(R.id.phone).text = phone
        findViewById<AppCompatTextView>(R.id.call).setOnClickListener {
            dismiss()
            // ACTION_DIAL only fills in the dialer and does not place the call. The number goes
            // into the tel: URI exactly as given.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }
}
