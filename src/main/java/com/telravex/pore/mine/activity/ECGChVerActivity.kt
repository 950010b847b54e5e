/*
 * Shows the connection state, battery, firmware version and id of the device tracked by
 * ECGChManger. The current device is checked once, when the screen opens. If none is connected,
 * every field reads "not connected" and the close button is hidden. Otherwise the screen observes
 * the device and battery LiveData, and the close button disconnects the device and leaves.
 */
package com.telravex.pore.mine.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityEcgChVerBinding
import com.telravex.pore.util.ECGChManger
import com.telravex.pore.util.TimerUpUtil

/**
 * 心电测量仪版本
 */
class ECGChVerActivity : BaseActivity<ActivityEcgChVerBinding>() {
    override fun init() {
        with(ImmersionBar.with(this)) {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Observers are registered only when a device is connected on entry. A device that
        // connects later will not update this screen.
        if (ECGChManger.currentEcgChDevice.value?.device == null) {
            initShowUi()
        } else {
            binding.status.text = getString(R.string.has_connected)
            // The status first reads "connected" and is then replaced by each non-null battery
            // value.
            ECGChManger.currentEcgChBattery.observe(this) {
                if (it != null) {
                    binding.status.text = it.toString()
                }
            }
            ECGChManger.currentEcgChDevice.observe(this) {
                if (it.device != null) {
                    binding.ver.text = it.device.version.toString()
                    binding.deviceId.text = it.device.pid
                }
            }
            binding.close.visibility = View.VISIBLE
            binding.close.setOnClickListener {
                // Disconnects the device and releases TimerUpUtil before closing the screen.
                ECGChManger.disconnect()
                TimerUpUtil.release()
                finish()
            }
        }

    }

    private fun initShowUi() {
        binding.status.text = getString(R.string.not_connect)
        binding.deviceId.text = getString(R.string.not_connect)
        binding.ver.text = getString(R.string.not_connect)
        binding.close.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ecg_ch_ver
    }
}
