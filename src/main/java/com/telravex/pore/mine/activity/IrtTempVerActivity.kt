/*
 * Shows the connection state of the IRT device and lets the user drop it. init observes
 * IrtTempManager.currentIRTDevice, and each emission switches between the not-connected view and
 * the connected view with its close button.
 */
package com.telravex.pore.mine.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.databinding.ActivityIrtTempVerBinding
import com.telravex.pore.util.IrtTempManager

class IrtTempVerActivity : BaseActivity<ActivityIrtTempVerBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_irt_temp_ver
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
        // Observing with this activity as owner ties updates to its lifecycle, and repeated
        // connected emissions only replace the close listener rather than add another.
        IrtTempManager.currentIRTDevice.observe(this) {
            if(it.irtDevice == null) {
                initShowUi()
            }else{
                setDisconnectListener()
                getTempVerInfo()
            }
        }
    }

    /**
     * Version and device id get fixed text rather than values read from the device, and the status
     * line keeps whatever it showed before.
     */
    private fun getTempVerInfo() {
        binding.close.visibility = View.VISIBLE
        binding.ver.text = "不支持"
        binding.deviceId.text = "不支持"
    }

    private fun initShowUi() {
        binding.status.text = getString(R.string.not_connect)
        binding.deviceId.text = getString(R.string.not_connect)
        binding.ver.text = getString(R.string.not_connect)
        binding.close.visibility = View.GONE
    }

    private fun setDisconnectListener() {
        // True is stored under "irt_is_manually_disconnect" only on this tap, after the disconnect
        // call and before finish closes the screen.
        binding.close.setOnClickListener {
            IrtTempManager.disconnectDevice()
            saveValueToSp("irt_sp_name","irt_is_manually_disconnect",true)
            finish()
        }
    }


}
