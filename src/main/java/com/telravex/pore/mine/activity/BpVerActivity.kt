/*
 * Shows the name, firmware version and battery of the current blood-pressure device and lets the
 * user disconnect it. The queries are chained: getBpVerInfo shows a loading view and asks for
 * device info, and only its onComplete writes the fwVersion and then requests the battery. A
 * failed info request therefore never reaches the battery query. With no current device, every
 * label reads "not connected" and the close button is hidden.
 */
package com.telravex.pore.mine.activity

import android.view.View
import androidx.activity.viewModels
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.brirotro.sdk.Callback
import com.brirotro.sdk.model.Device
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.log
import com.telravex.pore.databinding.ActivityBpVerBinding
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.util.DeviceManager

class BpVerActivity : BaseActivity<ActivityBpVerBinding>() {
    private val vm: UserViewModel by viewModels()

    private var lowSys = 90
    private var highSys = 140
    private var lowDbp = 60
    private var highDbp = 90

    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }

        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val device = DeviceManager.currentBPDevice.value?.device
        if (device == null) {
            initShowUi()
        } else {
            getBpVerInfo(device)
            setDisconnectListener(device)
        }
    }

    private fun initShowUi() {
        binding.status.text = getString(R.string.not_connect)
        binding.deviceId.text = getString(R.string.not_connect)
        binding.ver.text = getString(R.string.not_connect)
        binding.close.visibility = View.GONE
    }

    private fun getBpVerInfo(device: Device) {
        binding.close.visibility = View.VISIBLE
        log("test","获取到得设备sn是："+Gson().toJson(device))

        // The id label shows the device name, which is set at once, before any request returns.
        binding.deviceId.text = device.name

        // The loading view is shown on start and dismissed in onComplete and onError.
        DeviceManager.getBpDeviceInfo(device, object : Callback {
            override fun onStart() {
                loadingView.show()
            }

            override fun onComplete(result: MutableMap<String, Any>?) {
                super.onComplete(result)
                loadingView.dismiss()

                // toString on a nullable value gives the text "null" when the result or the key is
                // missing, and that text is then shown as the version.
                val ver = result?.get("fwVersion").toString()
                binding.ver.text = ver
                // The battery is requested only here, so it follows a successful info request.
                getBattery(device)
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                loadingView.dismiss()
                message.toString()
                javaClass.simpleName
            }

        })
    }

    private fun getBattery(device: Device) {
        DeviceManager.getBpDeviceBattery(device, object : Callback {
            override fun onComplete(result: MutableMap<String, Any>?) {
                // A null result or a battery value that is not an Int leaves the field as it is.
                val battery = "${result?.get("battery") as? Int ?: return}%"
                binding.status.text = battery
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                // Battery errors are only logged, and the status label keeps whatever text it had.
                log("test","onError 获取数据错误 $code   $message")
            }

        })
    }

    private fun setDisconnectListener(device: Device) {
        binding.close.setOnClickListener {
            // The screen finishes right after asking for the disconnect, without waiting for any
            // result from it.
            DeviceManager.disConnectDevice(device)
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_bp_ver
}
