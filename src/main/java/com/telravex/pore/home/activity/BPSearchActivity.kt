/*
 * Shows a spinning search screen that scans for Bluetooth devices and lists only BP5S models,
 * letting the user pick one to hand back to MainActivity. init starts the animation, requests
 * permissions, builds the list and subscribes to the bus. Once permission is granted and the
 * Bluetooth and location checks pass, a scan starts. Found devices arrive on the "20001" channel,
 * the chosen one leaves on "10112", and the "20003" channel clears the isScanning flag that
 * startScan and stopScan consult. Leaving by back or destroy stops the scan and the endless
 * animation.
 */
package com.telravex.pore.home.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.view.animation.LinearInterpolator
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
import com.telravex.pore.databinding.ActivityBpSearchBinding
import com.telravex.pore.home.adapter.SearchEcgAdapter
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.RecyclerViewDataBinding
import com.telravex.pore.util.RequestPermission

/**
 * 搜索血压5S界面
 */
class BPSearchActivity : BaseActivity<ActivityBpSearchBinding>() {

    private lateinit var animatorSet: AnimatorSet
    private lateinit var permission: RxPermissions
    private lateinit var adapter: SearchEcgAdapter
    /**
     * Blocks a second scan from starting and skips stopping when none runs; set true after a scan
     * starts and false when a "20003" event arrives.
     */
    private var isScanning = false
    override fun getLayoutId(): Int = R.layout.activity_bp_search
    override fun init() {
        ImmersionBar.with(this).titleBar(binding.toolbar).init()
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        startAnimation()
        permission = RxPermissions(this)
        binding.cancelSearch.setOnClickListener { cancelSearch() }
        ensurePermission(permission)
        initEquipmentRecyclerView()
        // Called after the adapter is created, since the observer writes into adapter.data.
        observerBus()
    }

    private fun observerBus() {
        LiveEventBus
            .get("20001", Device::class.java)
            .observe(this) {
                // Devices of any other model are ignored; the contains check relies on Device
                // equality, so a device reported twice is listed once.
                if (it.model == DeviceModel.BP5S) {
                    if (!adapter.data.contains(it))
                        adapter.data.add(it)
                    adapter.notifyDataSetChanged()
                }
            }
    }

    /**
     * 取消搜索
     */
    private fun cancelSearch() {
        onBackPressed()
    }

    /**
     * 确保有权限
     */
    private fun ensurePermission(permission: RxPermissions) {
        // The lambda runs only after permission is granted; the flag is set after startScan so
        // that startScan's own guard does not block this first call.
        RequestPermission.grandPermissionGo(permission, this) {

            if (checkBle()) {
                startScan()
                isScanning = true
            }
        }

        // Any value on this channel, true or false, clears the flag; the payload is not read.
        LiveEventBus
            .get("20003", Boolean::class.java)
            .observe(this) {
                isScanning = false
            }

    }

    /**
     * Checks run in the order support, availability, enabled, location; the first failing check
     * shows its message, leaves the screen and returns false, so later checks are skipped.
     * Example: with Bluetooth off and location off, only the Bluetooth message appears.
     */
    private fun checkBle(): Boolean {
        val manager = DeviceManager.checkBle()
        if (!CheckCodeUtils.isSupportBLE(manager)) {
            showToast(this, getString(R.string.please_check_support_ble))
            onBackPressed()
            return false
        } else if (!CheckCodeUtils.isBluetoothAvailable(manager)) {
            showToast(this, getString(R.string.please_check_ble_available))
            onBackPressed()
            return false
        } else if (!CheckCodeUtils.isBluetoothEnable(manager)) {
            showToast(this, getString(R.string.please_check_bluetooth_enable))
            onBackPressed()
            return false
        } else if (!CheckCodeUtils.isLocationEnable(manager)) {
            showToast(this, getString(R.string.please_check_location_enable))
            onBackPressed()
            return false
        }
        return true
    }


    /**
     * 初始化设备RecyclerView
     */
    private fun initEquipmentRecyclerView() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        adapter = SearchEcgAdapter(object : ItemNavigator<Device> {
            override fun itemClick(item: Device) {
                // Posts the tapped device, then opens MainActivity and finishes this screen so
                // back does not return to the search.
                LiveEventBus.get("10112", Device::class.java).post(item)
                startActivity(Intent(this@BPSearchActivity, MainActivity::class.java))
                finish()
            }
        })
        binding.rv.adapter = adapter
        binding.rv.addItemDecoration(AllItemDecoration("linear", 16f, 0f, 4f))
        RecyclerViewDataBinding.bindData(binding.rv, ArrayList<Device>())
    }

    /**
     * 开始扫描设备
     */
    @SuppressLint("MissingPermission")
    private fun startScan() {
        // A call while a scan is flagged as running does nothing.
        if (isScanning)
            return
        DeviceManager.startScan()
    }

    /**
     * 停止扫描设备
     */
    private fun stopScan() {
        // Stops only while the flag is set; after a "20003" event this does nothing.
        if (isScanning)
            DeviceManager.stopScan()
    }

    private fun startAnimation() {

        // 顺时针转
        val obj = ObjectAnimator.ofFloat(binding.view1, "rotation", 0f, 360f)
        val obj2 = ObjectAnimator.ofFloat(binding.view2, "rotation", 0f, 360f)
        // 逆时针转
        val obj3 = ObjectAnimator.ofFloat(binding.view3, "rotation", 360f, 0f)
        obj.setInterpolator(LinearInterpolator())
        obj2.setInterpolator(LinearInterpolator())
        obj3.setInterpolator(LinearInterpolator())

        animatorSet = AnimatorSet()
        animatorSet.duration = 5000
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                // Restarting on every end makes the set loop until onDestroy removes this
                // listener.
                animatorSet.start()
            }
            override fun onAnimationCancel(animation: Animator?) {}
        })
        animatorSet.playTogether(obj, obj2, obj3)
        animatorSet.start()

    }

    override fun onBackPressed() {
        super.onBackPressed()
        stopScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopScan()
        // Called unconditionally so the scanner is stopped even when the flag was already cleared.
        DeviceManager.stopScan()
        // Remove the restart-on-end listener first so cancelling does not start the animation again
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }
}
