/*
 * Bottom sheet for typing a message: sending passes the text to commit and then closes the sheet.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R
import com.telravex.pore.base.showToast

class SendMessagePop(
    context: Context,
    private val commit: (String) -> Unit
) : BottomPopupView(context) {

    override fun onCreate() {
        val content = findViewById<AppCompatEditText>(R.id.content)

        val sendButton = findViewById<AppCompatTextView>(R.id.sendButton)
        sendButton.setOnClickListener {
            // Only zero-length text is refused, with a toast, and the sheet stays open.
            // Whitespace-only text such as "  " passes.
            if (content.text.toString().isEmpty()) {
                context.showToast(context.getString(R.string.message_not_null))
                return@setOnClickListener
            }
            // commit runs before dismiss, the reverse order of the other confirm handlers in this
            // package.
            commit(content.text.toString())
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_send_message_text
    }
}
