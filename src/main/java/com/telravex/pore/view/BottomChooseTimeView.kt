package com.telravex.pore.view

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

/**
 * Picks the measuring cycle; the cycle in use (index) is shown in bold. The host context must
 * implement BottomChooseNavigator, which also closes the popup.
 */
class BottomChooseTimeView(
    context: Context,
    private val index: Int
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_bottom_choose_time

    override fun onCreate() {
        // Throws ClassCastException when the host context does not implement
        // BottomChooseNavigator.
        val navigator = context as BottomChooseNavigator
        val options = listOf(
            findViewById<AppCompatTextView>(R.id.everyDay),
            findViewById<AppCompatTextView>(R.id.firstToFifth),
            findViewById<AppCompatTextView>(R.id.customize)
        )
        // getOrNull leaves every option plain when index is outside 0 to 2.
        options.getOrNull(index)?.setTypeface(null, Typeface.BOLD)
        // The indices passed match the order of options, so they must change together.
        options[0].setOnClickListener { navigator.everyDaySelected(this, 0) }
        options[1].setOnClickListener { navigator.firstToFifthSelected(this, 1) }
        options[2].setOnClickListener { navigator.customizeSelected(this, 2) }
        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener { dismiss() }
    }
}
