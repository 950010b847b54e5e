/*
 * Bottom sheet with two buttons. Each button dismisses the sheet first and then runs its matching
 * callback, so the callback starts after the dismiss has begun.
 */
package com.telravex.pore.home.pop

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class WarningPop(
    context: Context,
    private val sure:()->Unit,
    private val turnTo:()->Unit
):BottomPopupView(context) {
    override fun onCreate() {

        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            dismiss()
            sure()
        }
        // The backHome button runs turnTo, the caller's navigation action, and sure runs the plain
        // confirm action.
        findViewById<AppCompatTextView>(R.id.backHome).setOnClickListener {
            dismiss()
            turnTo()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_warning
    }
}
