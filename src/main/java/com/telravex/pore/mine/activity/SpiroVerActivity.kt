/*
 * Shows the connected spirometer's battery level, software version and serial number from the
 * SpiroManager.currentDevice LiveData. When no device is present, it fills every field with the
 * not-connected text and hides the close button instead. The close button disconnects through
 * SpiroManager, records a manual-disconnect flag in shared preferences and closes the page.
 */
package com.telravex.pore.mine.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.log
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.databinding.ActivitySpiroVerBinding
import com.telravex.pore.spirometer.SpiroManager

class SpiroVerActivity : BaseActivity<ActivitySpiroVerBinding>() {
    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }
        binding.tc.toolbar.setNavigationOnClickListener{
            onBackPressed()
        }
        log("SpiroVerActivity","进入SpiroVerActivity页面")
        // The device is checked only once, on entry, so the observer is registered only when a
        // device is already present. A device that connects while the page is open is not shown
        // until the page is reopened.
        if(SpiroManager.currentDevice.value?.device==null){
            log("SpiroVerActivity","设备为空")
            initShowUi()
        }else{
            log("SpiroVerActivity","设备不为空")
            binding.close.visibility=View.VISIBLE
            SpiroManager.currentDevice.observe(this){ device->
                device.device?.let {
                    binding.status.text= it.getBatteryLevel(this).toString()
                    binding.ver.text=it.softwareVersion
                    binding.deviceId.text=it.deviceInfo.serialNumber
                }
            }
        }
        binding.close.setOnClickListener {
            SpiroManager.disconnect()
            saveValueToSp(this,"manual_control","is_manually_disconnect",true)
            finish()
        }
    }
    private fun initShowUi(){
        binding.status.text=getString(R.string.not_connect)
        binding.deviceId.text=getString(R.string.not_connect)
        binding.ver.text=getString(R.string.not_connect)
        binding.close.visibility=View.GONE
    }
    override fun getLayoutId(): Int =R.layout.activity_spiro_ver
}
