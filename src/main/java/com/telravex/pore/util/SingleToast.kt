/*
 * Shows one short toast at a time, cancelling the previous one first; ext can adjust the new toast
 * before it is shown.
 */
package com.telravex.pore.util

import android.content.Context
import android.widget.Toast
import kotlin.jvm.JvmStatic

object SingleToast {
    private var toast: Toast? = null

    @JvmStatic
    fun showToast(context: Context, msg: String, ext: ((Toast) -> Unit)? = null) {
        if (toast != null) {
            toast?.cancel()
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        ext?.let {
            it(toast!!)
        }
        toast?.show()
    }


}
