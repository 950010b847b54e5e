/*
 * Shows the connected M70C oximeter's name and a close button, or not-connected texts when there
 * is none. It observes BLEM70o2Manager.currentM70CDevice, so the screen follows connects and
 * disconnects while it is open.
 */
package com.telravex.pore.mine.activity

import android.view.View
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityM70cVerBinding
import com.telravex.pore.util.BLEM70o2Manager

/**
 * 血氧仪(M70C)版本
 */
class M70CVerActivity : BaseActivity<ActivityM70cVerBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_m70c_ver
    }

    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
        }.init()
        binding.lifecycleOwner = this
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.tc.title.text = getString(R.string.equipment_management)
        // A dropped connection posts a device of null, which switches the screen back to the
        // not-connected state.
        BLEM70o2Manager.currentM70CDevice.observe(this) {
            val device = it.device
            if (device == null) {
                initShowUi()
            } else {
                // The click listener is replaced on each non-null update.
                setDisconnectListener()
                getM70cVerInfo(device)
            }
        }
    }

    private fun getM70cVerInfo(device: BleDevice) {
        binding.close.visibility = View.VISIBLE
        // The oximeter reports neither version nor battery, only its name.
        binding.deviceId.text = device.bleName
        binding.ver.text = "不支持"
        binding.status.text = "不支持"
    }

    private fun initShowUi() {
        binding.status.text = getString(R.string.not_connect)
        binding.deviceId.text = getString(R.string.not_connect)
        binding.ver.text = getString(R.string.not_connect)
        // The close button is hidden because there is nothing to disconnect.
        binding.close.visibility = View.GONE
    }

    /**
     * disconnectDevice also clears the saved address, so the oximeter is not reconnected at the
     * next start. The screen closes without waiting for the disconnect.
     */
    private fun setDisconnectListener() {
        binding.close.setOnClickListener {
            BLEM70o2Manager.disconnectDevice()
            finish()
        }
    }
}
