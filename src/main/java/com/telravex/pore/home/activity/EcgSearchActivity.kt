/*
 * Lists nearby ECG patches found by a Bluetooth scan and hands the chosen one to the home screen.
 * On start it runs a looping rotation animation, requests permissions through RequestPermission,
 * checks the Bluetooth state and starts DeviceManager's scan. Results arrive over LiveEventBus key
 * 20001 and fill the adapter, and key 20003 clears isScanning. A tap posts the device on key
 * 10112, disconnects any current ECG device and opens MainActivity.
 */
package com.telravex.pore.home.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnEnd
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tbruyelle.rxpermissions3.RxPermissions
import com.brirotro.sdk.common.ble.utils.CheckCodeUtils
import com.brirotro.sdk.model.Device
import com.brirotro.sdk.model.DeviceModel
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityEcgSearchBinding
import com.telravex.pore.home.adapter.SearchEcgAdapter
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.RecyclerViewDataBinding
import com.telravex.pore.util.RequestPermission

/**
 * 搜索心电贴(VV330)界面
 */
class EcgSearchActivity : BaseActivity<ActivityEcgSearchBinding>() {

    private lateinit var permission: RxPermissions
    private lateinit var animatorSet: AnimatorSet
    private lateinit var adapter: SearchEcgAdapter

    /**
     * Keeps startScan from calling DeviceManager.startScan a second time while a scan runs. It is
     * set after a scan starts and cleared by the stop event.
     */
    private var isScanning = false

    override fun getLayoutId(): Int = R.layout.activity_ecg_search

    override fun init() {
        ImmersionBar.with(this).run {
            titleBar(binding.toolbar)
            init()
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        startAnimation()
        permission = RxPermissions(this)
        binding.cancelSearch.setOnClickListener { onBackPressed() }
        // The adapter has to exist before observerBus runs, because its device handler writes to
        // the adapter.
        initEquipmentRecyclerView()
        ensurePermission(permission)
        observerBus()
    }

    private fun observerBus() {
        LiveEventBus.get("20001", Device::class.java).observe(this) {
            // Only ECG patches are listed; oximeters and BP cuffs have their own search screens.
            if (it.model == DeviceModel.VV330_1 || it.model == DeviceModel.VV330_2) {
                // A device already in the list, as judged by equals, is not added again. The whole
                // list is redrawn for each new device.
                if (!adapter.data.contains(it)) {
                    adapter.data.add(it)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // 停止搜索的通知
        LiveEventBus.get("20003", Boolean::class.java).observe(this) {
            // Clearing the flag means a later startScan call is no longer skipped.
            isScanning = false
        }
    }

    private fun ensurePermission(permission: RxPermissions) {
        RequestPermission.grandPermissionGo(permission, this) {
            if (checkBle()) {
                startScan()
                // The flag is set after startScan, so it does not block this first call.
                isScanning = true
            }
        }
    }

    /**
     * The checks run in order: BLE support, Bluetooth availability, Bluetooth enabled, location
     * enabled. The first failing check shows its own toast and leaves the screen; the method
     * returns true only when all four pass.
     */
    private fun checkBle(): Boolean {
        val manager = DeviceManager.checkBle()
        if (!CheckCodeUtils.isSupportBLE(manager)) {
            showToast(getString(R.string.please_check_support_ble))
        } else if (!CheckCodeUtils.isBluetoothAvailable(manager)) {
            showToast(getString(R.string.please_check_ble_available))
        } else if (!CheckCodeUtils.isBluetoothEnable(manager)) {
            showToast(getString(R.string.please_check_bluetooth_enable))
        } else if (!CheckCodeUtils.isLocationEnable(manager)) {
            showToast(getString(R.string.please_check_location_enable))
        } else {
            return true
        }
        onBackPressed()
        return false
    }

    private fun initEquipmentRecyclerView() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        adapter = SearchEcgAdapter(object : ItemNavigator<Device> {
            override fun itemClick(item: Device) {
                // HomeFragment connects the posted device.
                LiveEventBus.get("10112", Device::class.java).post(item)
                // 断开先前的连接
                DeviceManager.currentEcgDevice.value?.device?.let {
                    DeviceManager.disConnectDevice(it)
                }
                // MainActivity is started, and this screen finished, only after the device has
                // been posted and the old device dropped.
                startActivity(Intent(this@EcgSearchActivity, MainActivity::class.java))
                finish()
            }
        })
        binding.rv.adapter = adapter
        binding.rv.addItemDecoration(AllItemDecoration("linear", 16f, 0f, 4f))
        RecyclerViewDataBinding.bindData(binding.rv, ArrayList<Device>())
    }

    private fun startScan() {
        if (isScanning) {
            return
        }
        DeviceManager.startScan()
    }

    // 动画
    private fun startAnimation() {
        val object1 = ObjectAnimator.ofFloat(binding.view1, "rotation", 0f, 360f)
        val object2 = ObjectAnimator.ofFloat(binding.view2, "rotation", 0f, 360f)
        // view3 runs from 360 to 0, so it turns the other way from the first two.
        val object3 = ObjectAnimator.ofFloat(binding.view3, "rotation", 360f, 0f)
        object1.interpolator = LinearInterpolator()
        object2.interpolator = LinearInterpolator()
        object3.interpolator = LinearInterpolator()

        animatorSet = AnimatorSet()
        // The set's duration applies to all three rotations, so each makes a full turn in 5
        // seconds. The linear interpolators keep the speed constant, including where the set
        // restarts.
        animatorSet.duration = 5000
        animatorSet.doOnEnd {
            it.start()
        }
        animatorSet.playTogether(object1, object2, object3)
        animatorSet.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceManager.stopScan()
        // Listeners go first, so that cancelling does not restart the set.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }
}
