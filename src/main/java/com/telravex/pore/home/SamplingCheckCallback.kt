/*
 * Reads the patch status from the result map and calls DeviceManager.startSampling for the same
 * device when that status reports sampling.
 */
package com.telravex.pore.home

import com.brirotro.sdk.Callback
import com.brirotro.sdk.model.Device
import com.brirotro.sdk.model.PatchStatusInfo
import com.telravex.pore.util.DeviceManager

class SamplingCheckCallback(
    private val device: Device
) : Callback {

    override fun onComplete(out: Map<String, Any>?) {
        // A null result map is ignored.
        out?.let {
            // This cast throws if the "data" entry is missing or is not a PatchStatusInfo.
            val statusInfo = it["data"] as PatchStatusInfo
            val isSampling = statusInfo.isSampling
            if (isSampling) {
                DeviceManager.startSampling(device, SamplingStartCallback())
            }
        }

    }

}
