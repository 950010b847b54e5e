/*
 * Clickable text span for the user service agreement. It opens WebContentActivity with a title and
 * a url, and it is drawn without an underline.
 */
package com.telravex.pore.view

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.telravex.pore.R
import com.telravex.pore.base.turnTo
import com.telravex.pore.mine.activity.WebContentActivity

class ServiceAgreementClickSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        (context as AppCompatActivity).turnTo(WebContentActivity::class.java) {
            bundleOf(
                "title" to context.getString(R.string.user_service_protocol),
                "url" to "https://service.example:8103/agreement/index.html",
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // super applies the link colour and the underline, and only the underline is turned off
        // here.
        ds.isUnderlineText = false
    }
}
