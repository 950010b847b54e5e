package com.telravex.pore.home

/**
 * Action whose invocation does nothing at all.
 */
object ReceiveBpDataAction : () -> Unit {
    override fun invoke() {}
}
