/*
 * Shows the serial, battery level and version of the current temperature patch, or "not connected"
 * labels with the close button hidden when no patch is current. The values are read once in init
 * and written straight into the labels, so they don't change while the screen stays open.
 * Disconnecting marks the disconnect as manual and then closes the screen.
 */
package com.telravex.pore.mine.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityBleTempVerBinding
import com.telravex.pore.home.bean.BleTempDevice
import com.telravex.pore.util.BleManager

class BleTempVerActivity : BaseActivity<ActivityBleTempVerBinding>() {
    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }
        binding.lifecycleOwner = this

        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.tc.title.text = getString(R.string.equipment_management)
        val tempDevice = BleManager.currentDevice.value?.device
        // The device is read from the LiveData value once, so a connection made after the screen
        // opens doesn't fill the labels.
        if (tempDevice == null){
            initShowUi()
        }else{
            setDisconnectListener(tempDevice)
            getTempVerInfo(tempDevice)
        }
    }

    private fun initShowUi() {
        binding.status.text = getString(R.string.not_connect)
        binding.deviceId.text = getString(R.string.not_connect)
        binding.ver.text = getString(R.string.not_connect)
        binding.close.visibility = View.GONE
    }

    private fun getTempVerInfo(tempDevice: BleTempDevice) {
        binding.close.visibility = View.VISIBLE

        binding.deviceId.text = tempDevice.sn
        // A battery level of 80 is shown as "80%".
        binding.status.text = "${tempDevice.patchBatteryLevel}%"
        binding.ver.text = tempDevice.pathVersion
    }

    private fun setDisconnectListener(tempDevice: BleTempDevice) {
        binding.close.setOnClickListener {
            // The manual flag is set before disconnect() so it is already in place when the
            // disconnect happens.
            BleManager.setManualDisconnect(true, this)
            BleManager.disconnect()
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_ble_temp_ver
}
