/*
 * Makes a tapped span of text open the privacy policy in WebContentActivity.
 */
package com.telravex.pore

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.telravex.pore.base.turnTo
import com.telravex.pore.mine.activity.WebContentActivity

class UserPrivacyClickSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        (context as AppCompatActivity).turnTo(WebContentActivity::class.java) {
            bundleOf(
                "title" to context.getString(R.string.privacy_policy),
                "url" to "https://docs.example:8103/agreement/privacy/index.html"
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, so the default link styling stays but without the underline.
        ds.isUnderlineText = false
    }
}
