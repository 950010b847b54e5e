/*
 * Forwards screen-on and screen-off broadcasts to the two constructor callbacks, ignoring any
 * other action; its owner must register it for those actions.
 */
package com.telravex.pore.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ScreenReceiver(
    private val screenOn: () -> Unit,
    private val screenOff: () -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_ON)
            screenOn.invoke()

        if (intent.action == Intent.ACTION_SCREEN_OFF)
            screenOff.invoke()

    }
}
