/*
 * A clickable text span that opens the privacy policy page in WebContentActivity, passing a
 * localized title and a fixed URL, and draws the link without an underline.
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

class UserPrivacyClickSpan(private val context: Context) : ClickableSpan() {

    /**
     * The context must be an AppCompatActivity, because the cast throws for any other Context.
     */
    override fun onClick(widget: View) {
        (context as AppCompatActivity).turnTo(
            WebContentActivity::class.java
        ) {
            bundleOf(
                "title" to context.getString(R.string.privacy_policy),
                "url" to "https://host.example/privacy/index.html"
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the standard link styling first, and the next line then overrides only the
        // underline.
        super.updateDrawState(ds)
        ds.isUnderlineText = false//取消下划线  

    }
}
