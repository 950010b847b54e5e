package com.telravex.pore.view.ecg

import android.content.Context
import com.brirotro.sdk.model.Device
import com.brirotro.sdk.model.DeviceInfoUtils
import com.brirotro.sdk.model.SampleData
import com.brirotro.sdk.model.common.DataType

/**
 * Shows an ECG patch's live samples on an RTSEcgView. Each SampleData holds one second of ECG;
 * it is drawn in millivolts: the baseline-removed points (denoiseEcg, in counts) divided by the
 * magnification (counts per mV, from the sample or else the device), or else the ECG the SDK
 * gave in millivolts. Its R waves (rwl, point indices) are marked when showMarkPoint is on.
 */
class LiveEcgScreen(context: Context, private val device: Device, private var view: RTSEcgView?) {
    private var showMarkPoint = false

    fun setDrawDirection(direction: Int) {
        view?.drawDirection = direction
    }

    fun showStandard(show: Boolean) {
        view?.showStandardd(show)
    }

    fun showMarkPoint(show: Boolean) {
        showMarkPoint = show
    }

    fun handle(sample: SampleData) {
        val view = view ?: return
        val denoise: IntArray? = sample.getData(DataType.DataKey.denoiseEcg)
        // The magnification in the sample takes precedence over the one stored for the device.
        val magnification = sample.getData<Int>(DataType.DataKey.magnification)
            ?: DeviceInfoUtils.getMagnification(device)
        // A non-positive magnification would make the division meaningless, so the SDK's millivolt
        // ECG is used instead. For example, 750 counts at 500 per mV is 1.5 mV.
        val points = if (denoise != null && magnification > 0) {
            FloatArray(denoise.size) { denoise[it] / magnification.toFloat() }
        } else {
            sample.ecgInMillivolt ?: return
        }
        // One sample is one second, so its point count is the sample rate; a sample of different
        // length empties the strip.
        view.setSampleRate(points.size)
        // R-wave indices are passed only while marking is on.
        view.addPoints(points, if (showMarkPoint) sample.getData(DataType.DataKey.rwl) else null)
    }

    fun clear() {
        view?.clear()
    }

    fun destroy() {
        view?.clear()
        // Once view is null, handle returns at once and the other calls do nothing.
        view = null
    }
}
