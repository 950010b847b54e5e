/*
 * Scans for Bluetooth LE devices while three views spin, lists each result, and connects to the
 * tapped device for the logged-in member. init sets up the list and the animation. It then starts
 * scanning once the activity is resumed, or first asks the user to turn Bluetooth on and scans
 * only if they accept. Each scan result becomes a BleDevice that is added through the adapter's
 * addDevice. itemClick reads the stored member, hands the device to BeltManager.connectDevice, and
 * opens MainActivity on success. Going back or being destroyed detaches the animation's restart
 * listener and stops the scan.
 */
package com.telravex.pore.home.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.view.animation.LinearInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.animation.doOnEnd
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.pelrerex.sdk.domain.BleDevice
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.log
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityBeltSearchBinding
import com.telravex.pore.home.adapter.SearchSleepBeltAdapter
import com.telravex.pore.mine.bean.MemberBean
import com.telravex.pore.util.BeltManager
import com.telravex.pore.util.BleDeviceNameUtil
import com.telravex.pore.util.RecyclerViewDataBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SleepBeltSearchActivity : BaseActivity<ActivityBeltSearchBinding>(), ItemNavigator<BleDevice> {
    private lateinit var callback: ScanCallback
    override fun init() {
        ImmersionBar.with(this).run {
            titleBar(binding.toolbar)
            init()
        }
        initRv()
        startAnimation()
        // bleAdapter must be assigned here, before the isEnabled check below reads the lateinit
        // field.
        bleManger = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bleAdapter = bleManger.adapter
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.cancelSearch.setOnClickListener {
            onBackPressed()
        }

        if (bleAdapter.isEnabled) {
            // launchWhenResumed holds startScan until the activity is resumed and suspends it
            // while paused.
            lifecycleScope.launchWhenResumed {
                startScan()
            }
        } else {
            // Ask the user to turn Bluetooth on, then scan once it is enabled
            val launcher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    // Only RESULT_OK starts a scan. If the user refuses, callback is never created
                    // and the list stays empty.
                    if (it.resultCode == RESULT_OK) {
                        lifecycleScope.launchWhenResumed {
                            startScan()
                        }
                    }
                }
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            launcher.launch(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_belt_search
    }

    private fun initRv() {
        val mAdapter = SearchSleepBeltAdapter(this)
        binding.rv.adapter = mAdapter
        binding.rv.layoutManager = LinearLayoutManager(this)
        // The list starts empty, and scan results are appended later through the adapter.
        RecyclerViewDataBinding.bindData(binding.rv, arrayListOf<BleDevice>())
    }

    private lateinit var bleAdapter: BluetoothAdapter
    private lateinit var bleManger: BluetoothManager
    suspend fun startScan() {
        // The callback is built once, so stopScan can stop the scan by passing that same instance.
        if (!::callback.isInitialized) {
            callback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult?) {
                    result?.run {
                        val mBleDevice = BleDevice()
                        // The advertised name is parsed only when the system reports a device
                        // name. Otherwise deviceName and deviceId keep BleDevice's defaults.
                        if (device.name != null) {
                            val name = result.scanRecord?.bytes?.let {
                                BleDeviceNameUtil.getBleDeviceName(255, it)
                            }
                            if (name != null) {
                                mBleDevice.deviceName = name
                                // The same parsed name serves as both the display name and the ID.
                                mBleDevice.deviceId = name
                            }
                        }
                        // modelName is the trimmed system name, so " Belt " becomes "Belt".
                        device.name?.run {
                            mBleDevice.modelName = this.trim()
                        }
                        mBleDevice.address = device.address
                        // Every result, including repeated results from the same device, is passed
                        // to addDevice. Any de-duplication is left to the adapter.
                        binding.rv.adapter?.run {
                            (this as SearchSleepBeltAdapter).addDevice(mBleDevice)
                        }
                    }
                }

                // Batched results and scan errors are ignored, so only onScanResult fills the
                // list.
                override fun onBatchScanResults(results: MutableList<ScanResult>?) {}
                override fun onScanFailed(errorCode: Int) {}
            }
        }
        // The scanner call runs on Dispatchers.Default instead of the main thread.
        withContext(Dispatchers.Default) {
            bleAdapter.bluetoothLeScanner.startScan(callback)
        }
    }

    private fun stopScan() {
        // This guard is needed because back or destroy can come before any scan started, for
        // example when Bluetooth was never enabled.
        if (::callback.isInitialized) {
            bleAdapter.bluetoothLeScanner.stopScan(callback)
        }
    }

    private lateinit var animatorSet: AnimatorSet
    private fun startAnimation() {
        val anim1 = ObjectAnimator.ofFloat(binding.view1,
            "rotation", 0f, 360f)
        val anim2 = ObjectAnimator.ofFloat(binding.view2,
            "rotation", 0f, 360f)
        val anim3 = ObjectAnimator.ofFloat(binding.view3,
            "rotation", 360f, 0f)
        anim1.interpolator = LinearInterpolator()
        anim2.interpolator = LinearInterpolator()
        anim3.interpolator = LinearInterpolator()
        animatorSet = AnimatorSet()
        // The set's duration applies to every child, so each view turns once every 5000 ms. view3
        // turns in the opposite direction.
        animatorSet.duration = 5000
        // The set restarts itself each time it ends, which loops the animation until this listener
        // is removed.
        animatorSet.doOnEnd {
            it.start()
        }
        animatorSet.playTogether(anim1, anim2, anim3)
        animatorSet.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listeners keeps the set from restarting after its current pass.
        animatorSet.run {
            removeAllListeners()
        }
        stopScan()
    }

    override fun itemClick(item: BleDevice) {
        loadingView.setTitle("正在连接....")
        loadingView.show()
        // current_user holds a MemberBean as JSON, and an empty string means no one is logged in.
        getValueFromSp(key = "current_user", default = "")?.run {
            if (this.isNotEmpty()) {
                val memberBean = Gson().fromJson(this, MemberBean::class.java)
                // The first lambda handles a successful connection and the trailing lambda handles
                // failure.
                BeltManager.connectDevice(this@SleepBeltSearchActivity,
                    item,
                    memberBean.id,
                    {
                        log("test", "连接设备成功---" + Gson().toJson(it))
                        loadingView.setTitle("连接成功....")
                        // Dismissing the loading view, opening MainActivity and finishing run on
                        // the UI thread.
                        runOnUiThread {
                            loadingView.dismiss()
                            startActivity(Intent(this@SleepBeltSearchActivity, MainActivity::class.java))
                            finish()
                        }
                    }) {
                    runOnUiThread {
                        showToast("连接失败")
                        loadingView.dismiss()
                    }
                }
            } else {
                showToast("请先登录")
                loadingView.dismiss()
            }
        }
    }

    override fun onBackPressed() {
        // Back navigation does the same cleanup as onDestroy.
        super.onBackPressed()
        animatorSet.run {
            removeAllListeners()
        }
        stopScan()
    }
}
