/*
 * Runs a Bluetooth search screen that lists found devices of the Checkme_O2 model and hands the
 * tapped one on. On start it loops a rotation animation, asks for permissions, checks the
 * Bluetooth and location state, and scans only when every check passes. Results come in as Device
 * events on the "20001" bus key and are added to the adapter without duplicates, while a "20003"
 * event clears the scanning flag. Tapping an item posts it on "10112", drops the current O2
 * connection if there is one, opens MainActivity and finishes.
 */
package com.telravex.pore.home.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.content.Intent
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
import com.telravex.pore.databinding.ActivityO2SerachBinding
import com.telravex.pore.home.adapter.SearchEcgAdapter
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.RecyclerViewDataBinding
import com.telravex.pore.util.RequestPermission

class O2SearchActivity : BaseActivity<ActivityO2SerachBinding>() {

    private lateinit var permission: RxPermissions
    private lateinit var animatorSet: AnimatorSet
    private lateinit var adapter: SearchEcgAdapter

    /**
     * Set after a scan is started and cleared by the stop notification; startScan checks it so a
     * second call does not start another scan.
     */
    private var isScanning = false

    override fun init() {
        ImmersionBar.with(this).run {
            titleBar(binding.toolbar)
            init()
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        startAnimation()
        permission = RxPermissions(this)
        binding.cancelSearch.setOnClickListener { cancelSearch() }
        ensurePermission(permission)
        initEquipmentRecyclerView()
        // Must follow initEquipmentRecyclerView, because the observer uses the lateinit adapter
        // and would throw if an event arrived before the adapter was assigned.
        observerBus()
    }

    private fun observerBus() {
        LiveEventBus.get("20001", Device::class.java).observe(this) {
            if (it.model == DeviceModel.Checkme_O2 ) {
                adapter.data.run {
                    // Duplicates are judged by Device equality, so a device reported again is not
                    // listed twice, although the list is still refreshed.
                    if (!contains(it)) {
                        add(it)
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
        // 停止搜索的通知
        LiveEventBus.get("20003", Boolean::class.java).observe(this) {
            // The Boolean payload is ignored; any event on this key ends the scanning state.
            isScanning = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_o2_serach
    }

    /**
     * Stops the scan without checking isScanning, then leaves the screen.
     */
    private fun cancelSearch() {
        DeviceManager.stopScan()
        onBackPressed()
    }

    private fun ensurePermission(permission: RxPermissions) {
        RequestPermission.grandPermissionGo(permission, this@O2SearchActivity) {
            if (checkBle()) {
                startScan()
                // Set only after startScan, because startScan returns early when the flag is
                // already true.
                isScanning = true
            }
        }
    }

    /**
     * Checks run in a fixed order: BLE support, availability, enabled, then location. The first
     * failure shows its toast, leaves the screen and returns false, so only one message appears.
     */
    private fun checkBle(): Boolean {
        // 检查蓝牙环境
        DeviceManager.checkBle().let {
            if (!CheckCodeUtils.isSupportBLE(it)) {
                showToast(this, getString(R.string.please_check_support_ble))
                onBackPressed()
                return false
            }

            if (!CheckCodeUtils.isBluetoothAvailable(it)) {
                showToast(this, getString(R.string.please_check_ble_available))
                onBackPressed()
                return false
            }

            if (!CheckCodeUtils.isBluetoothEnable(it)) {
                showToast(this, getString(R.string.please_check_bluetooth_enable))
                onBackPressed()
                return false
            }

            if (!CheckCodeUtils.isLocationEnable(it)) {
                showToast(this, getString(R.string.please_check_location_enable))
                onBackPressed()
                return false
            }
        }
        return true
    }

    private fun initEquipmentRecyclerView() {
        // 线性布局
        binding.rv.layoutManager = LinearLayoutManager(this)
        adapter = SearchEcgAdapter(object : ItemNavigator<Device> {
            override fun itemClick(item: Device) {
                LiveEventBus.get("10112", Device::class.java).post(item)
                // 断开先前的连接
                val device = DeviceManager.currentO2Device.value?.device
                if (device != null) {
                    DeviceManager.disConnectDevice(device)
                }
                startActivity(Intent(this@O2SearchActivity, MainActivity::class.java))
                finish()
            }
        })
        binding.rv.adapter = adapter
        binding.rv.addItemDecoration(AllItemDecoration("linear", 16f, 0f, 4f))
        // 绑定device数据
        RecyclerViewDataBinding.bindData(binding.rv, ArrayList<Device>())
    }

    private fun startScan() {
        if (isScanning) {
            return
        }

        DeviceManager.startScan()
    }

    private fun stopScan() {
        if (isScanning) {
            DeviceManager.stopScan()
        }
    }

    // 动画
    private fun startAnimation() {
        val object1 =
            ObjectAnimator.ofFloat(binding.view1, "rotation", 0f, 360f)
        val object2 =
            ObjectAnimator.ofFloat(binding.view2, "rotation", 0f, 360f)
        val object3 =
            ObjectAnimator.ofFloat(binding.view3, "rotation", 360f, 0f)

        object1.interpolator = LinearInterpolator()
        object2.interpolator = LinearInterpolator()
        object3.interpolator = LinearInterpolator()

        animatorSet = AnimatorSet()
        // The duration applies to each child, so every view turns one full circle in 5000 ms, and
        // view3 turns the other way.
        animatorSet.duration = 5000
        // Starting the set again when it ends makes the animation loop for as long as the screen
        // is shown.
        animatorSet.doOnEnd {
            it.start()
        }
        animatorSet.playTogether(object1, object2, object3)
        animatorSet.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called unconditionally, unlike stopScan, so leaving the screen stops the scan even if
        // the flag was already cleared.
        DeviceManager.stopScan()
        animatorSet.cancel()
        // Removing the listeners also drops the doOnEnd restart hook, so the set is not started
        // again afterward.
        animatorSet.removeAllListeners()
    }
}
