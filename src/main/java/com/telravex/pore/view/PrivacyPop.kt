/*
 * Bottom privacy-consent popup. It styles the privacy_tips text so that its first and last
 * bracketed titles are coloured and clickable. Its agree and cancel buttons dismiss the dialog and
 * then run sure or cancel.
 */
package com.telravex.pore.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class PrivacyPop(
    context: Context,
    private val sure: () -> Unit,
    private val cancel: () -> Unit
): BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy
    }

    override fun onCreate() {
        //同意隐私授权弹窗
        val tip = context.getString(R.string.privacy_tips)
        val privacyTips = findViewById<AppCompatTextView>(R.id.privacy_tips)
        // Without this movement method the text view does not route taps to clickable spans, so
        // the bracketed titles would not respond.
        privacyTips.movementMethod = LinkMovementMethod.getInstance()
        privacyTips.text = buildPrivacySpan(context, tip)
        findViewById<AppCompatTextView>(R.id.agree).setOnClickListener {
            dialog.dismiss()
            sure.invoke()
        }
        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
            cancel.invoke()
        }
    }

    /**
     * The first 《 and the first 》 bound the agreement span, and the last 《 and the last 》 bound
     * the privacy span, with each end moved past its closing bracket. In "x《A》y《B》" the agreement
     * span is [1,4) and the privacy span is [5,8). If the text has only one pair, both spans cover
     * the same range.
     */
    private fun buildPrivacySpan(context: Context, str: String): SpannedString {
        val agreementStartIndex: Int
        val agreementEndIndex: Int
        val privacyStartIndex: Int
        val privacyEndIndex: Int
        agreementStartIndex = str.indexOfFirst { it.toString() == "《" }
        agreementEndIndex = str.indexOfFirst { it.toString() == "》" } + 1
        privacyStartIndex = str.indexOfLast { it.toString() == "《" }
        privacyEndIndex = str.indexOfLast { it.toString() == "》" } + 1

        // Each range gets both a colour span and a click span. The builder is copied into an
        // immutable SpannedString before it is returned.
        return SpannableStringBuilder().apply {
            append(str)
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)),
                agreementStartIndex,
                agreementEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)),
                privacyStartIndex,
                privacyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ServiceAgreementClickSpan(context),
                agreementStartIndex,
                agreementEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                UserPrivacyClickSpan(context),
                privacyStartIndex,
                privacyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }.let { SpannedString(it) }
    }
}
