/*
 * A singleton callback with no arguments whose invoke() does nothing, usable wherever a () -> Unit
 * is required.
 */
package com.telravex.pore.login.vm

internal object VerifyCoeCallback : () -> Unit{
    override fun invoke() {
        // no-op
    }
}
