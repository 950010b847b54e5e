/*
 * Declares a private singleton function value usable wherever a () -> Unit is expected.
 */
package com.telravex.pore.home

private object HomeFragmentUploadEcgChData1 : () -> Unit {
    // No-op callback
    override fun invoke() {
    }
}
