/*
 * Passes each sample that the baseline remover emits on to the live ECG screen.
 */
package com.telravex.pore.home

import com.brirotro.sdk.model.Device
import com.brirotro.sdk.model.SampleData
import com.brirotro.sdk.open.BaseLineRemover
import com.telravex.pore.view.ecg.LiveEcgScreen

class BaseLineListener(
    private val liveEcgScreen: LiveEcgScreen
) : BaseLineRemover.Listener {

    override fun onDataPop(device: Device, sample: SampleData?) {
        // Null samples are dropped and never reach the screen.
        if (sample != null) {
            liveEcgScreen.handle(sample)
        }
    }

    /**
     * Errors are ignored: nothing is shown, logged or retried.
     */
    override fun onError(device: Device?, type: Int, msg: String?) {}
}
