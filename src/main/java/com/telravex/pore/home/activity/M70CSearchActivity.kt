/*
 * Scans for nearby Bluetooth LE devices and lets the user pick one to connect to. On start it sets
 * up the device list and a looping rotation animation, then either requests the runtime
 * permissions for the running Android version or, if they are already held, starts the scan on an
 * IO coroutine through BLEM70o2Manager. Only devices whose name contains "BLT_M" reach the
 * adapter. Tapping one connects, opens MainActivity and closes this screen, and onDestroy cancels
 * the animation and stops the scan.
 */
package com.telravex.pore.home.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import cn.com.heaton.blelibrary.ble.model.ScanRecord
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.createPermissionsLauncher
import com.telravex.pore.base.isGrandPermissions
import com.telravex.pore.base.log
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityM70cSearchBinding
import com.telravex.pore.home.adapter.SearchM70CAdapter
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.BLEM70o2Manager
import com.telravex.pore.util.RecyclerViewDataBinding
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class M70CSearchActivity : BaseActivity<ActivityM70cSearchBinding>() {

    /**
     * Lazy, so it is first built when initDeviceRecyclerview attaches it; the item callback sends
     * taps to deviceItemClick.
     */
    private val adapter by lazy {
        SearchM70CAdapter(object : ItemNavigator<BleDevice> {
            override fun itemClick(item: BleDevice) {
                deviceItemClick(item)
            }
        })
    }
    /**
     * Assigned in startAnimation during init; onDestroy cancels it, so init must have run first.
     */
    private lateinit var animatorSet: AnimatorSet

    override fun init() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.run {
            titleBar(binding.toolbar)
            init()
        }

        initDeviceRecyclerview()
        startAnimation()
        // If any permission in the version-specific set is missing, the launcher requests them and
        // scanning starts from its result callback; otherwise scanning starts at once.
        if (!isGrandPermissions(this@M70CSearchActivity, *permissions)) {
            initPermission()
        } else {
            startScan()
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.cancelSearch.setOnClickListener {
            onBackPressed()
        }
    }

    //-------------------------------------Recyclerview 初始化---------------------------------------//
    private fun initDeviceRecyclerview() {
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.addItemDecoration(AllItemDecoration("linear", 16f, 0f, 4f))
        // Starts with an empty list; scan hits are added later through adapter.addScanNewDevice.
        RecyclerViewDataBinding.bindData(binding.rv, mutableListOf<BleDevice>())
    }


    private fun initPermission() {
        launcher.launch(permissions)
    }


    fun deviceItemClick(item: BleDevice) {
        //连接选中的设备后进入主页
        BLEM70o2Manager.connectDevice(item)
        // MainActivity is started right after the connect request without checking its outcome;
        // finish() removes this screen so Back does not return to the search.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    //-----------------------------------------蓝牙部分--------------------------------------------//
    //获取蓝牙权限，成功后开启扫描
    private val launcher = createPermissionsLauncher { map: Map<String, Boolean> ->
        //低版本
        if (SDK_INT < Build.VERSION_CODES.S) {
            // Below Android 12 (S), BLE scanning needs location access, so both location grants
            // must be true; a key missing from the map reads as null and counts as denied.
            if (map[Manifest.permission.ACCESS_COARSE_LOCATION] == true && map[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
                startScan()
            } else {
                showToast("进行该设备连接需要定位权限")
            }
            //高版本
        } else {
            // From Android 12 on, all three Bluetooth grants must be true, otherwise only a toast
            // is shown and no scan starts.
            if (map[Manifest.permission.BLUETOOTH_SCAN] == true && map[Manifest.permission.BLUETOOTH_ADVERTISE] == true && map[Manifest.permission.BLUETOOTH_CONNECT] == true) {
                startScan()
            } else {
                showToast("进行该设备连接需要定位权限和蓝牙相关权限")
            }
        }
    }

    //蓝牙权限
    private val permissions = if (SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else {
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    //开始扫描
    private fun startScan() {
        // The scan call runs on the IO dispatcher inside lifecycleScope; onDestroy still stops the
        // scan explicitly through stopScan.
        lifecycleScope.launch(Dispatchers.IO) {
            BLEM70o2Manager.startScan(scanCallback)
        }
    }

    //蓝牙扫描结果
    private val scanCallback = object : BleScanCallback<BleDevice>() {

        override fun onStart() {
            log("M70CSearchActivity", "开始扫描设备")
        }

        override fun onStop() {
            log("M70CSearchActivity", "结束扫描设备")
        }

        override fun onLeScan(device: BleDevice?, rssi: Int, scanRecord: ByteArray?) {
            device?.bleName?.let {
                // Locale.ROOT keeps the uppercasing independent of the user's locale; for example
                // "blt_m70" becomes "BLT_M70" and matches, while a device with a null name is
                // skipped by the safe call.
                if (it.uppercase(Locale.ROOT).contains("BLT_M")) {
                    adapter.addScanNewDevice(device)
                }
            }
        }

        override fun onParsedData(device: BleDevice?, scanRecord: ScanRecord?) {

        }

        override fun onScanFailed(errorCode: Int) {
            log("M70CSearchActivity", "设备扫描失败   $errorCode")
        }
    }


    //-----------------------------------------动画部分--------------------------------------------//
    private fun startAnimation() {
        val rotateAnimator1 =
            ObjectAnimator.ofFloat(binding.view1, "rotation", 0f, 360f)
        val rotateAnimator2 =
            ObjectAnimator.ofFloat(binding.view2, "rotation", 0f, 360f)
        val rotateAnimator3 =
            ObjectAnimator.ofFloat(binding.view3, "rotation", 360f, 0f)
        // All three animators share the 5000 ms set duration; views 1 and 2 turn clockwise and
        // view 3 counter-clockwise.
        animatorSet = AnimatorSet().apply {
            duration = 5000
            addListener(object : Animator.AnimatorListener {
                // AnimatorSet.cancel() calls onAnimationCancel before onAnimationEnd, so this flag
                // is set in time to stop the restart below.
                private var cancelled = false

                override fun onAnimationStart(animator: Animator) {}

                //结束后重新开始，实现循环旋转；取消后不再重启
                override fun onAnimationEnd(animator: Animator) {
                    if (!cancelled) {
                        // Restarting on each end gives an endless loop, since the set has no
                        // repeat count of its own.
                        animator.start()
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animator: Animator) {}

            })
            playTogether(rotateAnimator1, rotateAnimator2, rotateAnimator3)
            start()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling marks the listener as cancelled, so the rotation does not restart after the
        // screen is gone.
        animatorSet.cancel()
        stopScan()
    }

    private fun stopScan() {
        BLEM70o2Manager.stopScan()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_m70c_search
    }
}
