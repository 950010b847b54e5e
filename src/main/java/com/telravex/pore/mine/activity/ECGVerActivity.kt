/*
 * Shows the serial number, firmware version and battery percentage of the patch device held in
 * DeviceManager.currentEcgDevice. The device is read once in init. When a device is present, the
 * screen requests the firmware version and patch status through asynchronous SDK callbacks that
 * fill in the text fields. The close button disconnects that device and sets the shared LiveData
 * to an empty DeviceBean.
 */
package com.telravex.pore.mine.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.brirotro.sdk.Callback
import com.brirotro.sdk.model.Device
import com.brirotro.sdk.model.PatchStatusInfo
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.log
import com.telravex.pore.databinding.ActivityEcgVerBinding
import com.telravex.pore.mine.bean.DeviceBean
import com.telravex.pore.util.DeviceManager

/**
 * 贴片盒版本
 */
class ECGVerActivity : BaseActivity<ActivityEcgVerBinding>() {
    override fun init() {
        with(ImmersionBar.with(this)) {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }
        // Lets the data-bound layout observe LiveData using this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.tc.title.text = getString(R.string.equipment_management)
        val device = DeviceManager.currentEcgDevice.value?.device
        if (device == null) {
            initShowUi()
        } else {
            setDisconnectListener(device)
            getEcgVerInfo(device)
        }

    }

    private fun initShowUi() {
        binding.status.text = getString(R.string.not_connect)
        binding.deviceId.text = getString(R.string.not_connect)
        binding.ver.text = getString(R.string.not_connect)
        binding.close.visibility = View.GONE
    }

    private fun getEcgVerInfo(device: Device) {
        binding.close.visibility = View.VISIBLE
        binding.deviceId.text = device.sn
        //获取贴得固件版本
        DeviceManager.getEcgPathVersion(device, object : Callback{
            override fun onComplete(data: MutableMap<String, Any>?) {
                // If the map or the key is missing, toString renders it as the text "null".
                binding.ver.text = data?.get("fwVersion").toString()
                log("tst","心电贴得固件版本是：${data?.get("fwVersion")}")

            }
        })
        //检测电量
        DeviceManager.checkPathStatus(device, object : Callback{
            override fun onComplete(data: MutableMap<String, Any>?) {
                if (data != null) {
                    // Expects the "data" entry to hold a PatchStatusInfo. Any other value, or no
                    // value, makes the cast throw.
                    val map = data["data"] as PatchStatusInfo
                    binding.status.text = "${map.batteryInfo.percent}%"
                }
            }
        })
    }

    private fun setDisconnectListener(device: Device) {
        binding.close.setOnClickListener {
            DeviceManager.disConnectDevice(device)
            // Storing DeviceBean(null) makes other observers of currentEcgDevice see that no
            // device is connected.
            DeviceManager.currentEcgDevice.value = DeviceBean(null)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ecg_ver
    }
}
