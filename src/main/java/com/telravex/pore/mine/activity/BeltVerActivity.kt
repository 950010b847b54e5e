/*
 * Shows battery, firmware version and id of the connected belt device and lets the user disconnect
 * it. The queries are chained: the version request starts only after a battery reading succeeds,
 * and each callback posts its view changes back to the UI thread.
 */
package com.telravex.pore.mine.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.pelrerex.sdk.domain.BleDevice
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityBeltVerBinding
import com.telravex.pore.util.BeltManager

class BeltVerActivity : BaseActivity<ActivityBeltVerBinding>() {
    override fun init() {
        binding.tc.title.text = getString(R.string.equipment_management)
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }

        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // With no current device init stops here, so the close button keeps its layout visibility
        // and gets no listener.
        val device = BeltManager.currentDevice.value?.device ?: return

        binding.close.visibility = View.VISIBLE

        getBattery(device)

        binding.close.setOnClickListener {
            disconnect()
        }
    }

    private fun getBattery(device: BleDevice) {
        BeltManager.getBattery(this, {

            runOnUiThread {
                binding.status.text = it.quantity.toString() + "%"
            }
            // This call sits outside runOnUiThread, so the version query starts on whatever thread
            // delivered the battery result.
            getDeviceInfo(device)
        }, {
            runOnUiThread {
                binding.status.text = getString(R.string.not_connect)
            }
        })
    }

    private fun getDeviceInfo(device: BleDevice) {
        BeltManager.getDeviceVersion(this, {
            runOnUiThread {
                binding.ver.text = it
                binding.deviceId.text = device.deviceId
            }
        }, {})
    }

    private fun disconnect() {
        BeltManager.disConnectDevice(this) {
            // The screen closes only once disConnectDevice invokes this callback.
            onBackPressed()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_belt_ver
}
