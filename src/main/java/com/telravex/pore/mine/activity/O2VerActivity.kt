/*
 * Shows the Checkme O2 oximeter's serial number, hardware version and battery, asked from the
 * device, or not-connected texts when none is connected. The current device is read once in init,
 * not observed, so later connection changes do not refresh the screen. The close button
 * disconnects and clears DeviceManager.currentO2Device.
 */
package com.telravex.pore.mine.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.brirotro.sdk.Callback
import com.brirotro.sdk.command.checkmeo2.CheckmeO2Constants.DeviceInfoKeys
import com.brirotro.sdk.model.Device
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.log
import com.telravex.pore.databinding.ActivityO2VerBinding
import com.telravex.pore.mine.bean.DeviceBean
import com.telravex.pore.util.DeviceManager

/**
 * 血氧仪(Checkme O2)版本
 */
class O2VerActivity : BaseActivity<ActivityO2VerBinding>() {
    override fun init() {
        with(ImmersionBar.with(this)) {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }
        // Lets the layout's LiveData bindings follow this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.tc.title.text = getString(R.string.equipment_management)
        val device = DeviceManager.currentO2Device.value?.device
        if (device == null) {
            initShowUi()
        } else {
            setDisconnectListener(device)
            getO2VerInfo(device)
        }
    }

    private fun initShowUi() {
        binding.status.text = getString(R.string.not_connect)
        binding.deviceId.text = getString(R.string.not_connect)
        binding.ver.text = getString(R.string.not_connect)
        binding.close.visibility = View.GONE
    }

    /**
     * The device name fills the id field until the reply arrives, and stays there if the reply has
     * no SN.
     */
    private fun getO2VerInfo(device: Device) {
        binding.close.visibility = View.VISIBLE
        binding.deviceId.text = device.name
        // The oximeter answers with its information table: serial number, version, battery.
        DeviceManager.checkO2DeviceInfo(device, object : Callback {
            override fun onComplete(data: MutableMap<String, Any>?) {
                // A null reply leaves the fields as they were.
                if (data != null) {
                    log("O2VerActivity", "血氧仪信息：$data")
                    data[DeviceInfoKeys.SN]?.let { binding.deviceId.text = it.toString() }
                    binding.ver.text = data[DeviceInfoKeys.HardwareVer].toString()
                    // CurBAT, the current battery value, goes in the status field.
                    binding.status.text = data[DeviceInfoKeys.CurBAT].toString()
                }
            }
        })
    }

    private fun setDisconnectListener(device: Device) {
        binding.close.setOnClickListener {
            DeviceManager.disConnectDevice(device)
            // Resetting to DeviceBean(null) tells observers of currentO2Device that no oximeter is
            // held.
            DeviceManager.currentO2Device.value = DeviceBean(null)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_o2_ver
    }
}
