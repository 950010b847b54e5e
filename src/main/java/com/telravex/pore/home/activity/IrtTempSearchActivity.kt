/*
 * Scans for infrared thermometers over Bluetooth LE, lists them and connects to the one tapped.
 * init lays out the list and starts a looping rotation animation. If the permissions for this SDK
 * level are held, it starts IrtTempManager's scan at once; otherwise it asks through launcher,
 * whose result starts the scan when all are granted. scanListener feeds matching devices to the
 * adapter, and a tap connects by address and goes to MainActivity.
 */
package com.telravex.pore.home.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.recyclerview.widget.LinearLayoutManager
import com.blakequ.bluetooth_manager_lib.device.BluetoothLeDevice
import com.blakequ.bluetooth_manager_lib.scan.BluetoothScanManager
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.createPermissionsLauncher
import com.telravex.pore.base.isGrandPermissions
import com.telravex.pore.base.log
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityIrtTempSearchBinding
import com.telravex.pore.home.adapter.SearchIrtTempAdapter
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.IrtTempManager
import com.telravex.pore.util.RecyclerViewDataBinding

/**
 * 搜索红外测温枪界面
 */
class IrtTempSearchActivity : BaseActivity<ActivityIrtTempSearchBinding>() {

    /**
     * Created on first use, so the list setup and the scan listener share this one instance.
     */
    private val adapter by lazy {
        SearchIrtTempAdapter(object : ItemNavigator<BluetoothLeDevice> {
            override fun itemClick(item: BluetoothLeDevice) {
                deviceItemClick(item)
            }
        })
    }
    private lateinit var animatorSet: AnimatorSet

    override fun init() {
        ImmersionBar.with(this).run {
            titleBar(binding.toolbar)
            init()
        }

        initDeviceRecyclerview()
        startAnimation()
        // If any listed permission is missing, the whole set is requested and scanning waits for
        // the result callback.
        if (!isGrandPermissions(*permissions)) {
            launcher.launch(permissions)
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

    private fun initDeviceRecyclerview() {
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.addItemDecoration(AllItemDecoration("linear", 16f, 0f, 4f))
        RecyclerViewDataBinding.bindData(binding.rv, mutableListOf<BluetoothLeDevice>())
    }

    private fun deviceItemClick(item: BluetoothLeDevice) {
        //连接选中的设备后进入主页
        IrtTempManager.connectDevice(item.address)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    //获取蓝牙权限，成功后开启扫描
    private val launcher = createPermissionsLauncher { map: Map<String, Boolean> ->
        if (map.values.all { it }) {
            startScan()
        } else if (SDK_INT < Build.VERSION_CODES.S) {
            showToast("进行该设备连接需要定位权限")
        } else {
            showToast("进行该设备连接需要定位权限和蓝牙相关权限")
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

    /**
     * Registers scanListener with IrtTempManager. It is called either from init or from the
     * permission result.
     */
    private fun startScan() {
        IrtTempManager.startScan(scanListener)
    }

    //蓝牙扫描结果: named devices that advertise the thermometer service
    private val scanListener = object : BluetoothScanManager.ScanListener {
        override fun onScanResult(device: BluetoothLeDevice) {
            // Unnamed devices are dropped before the scan record is checked.
            if (device.name != null && IrtTempManager.isThermometer(device.scanRecord)) {
                adapter.addScanNewDevice(device)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            // A failed scan is only logged: the animation keeps running and no retry is made.
            log("IrtTempSearchActivity", "设备扫描失败   $errorCode")
        }
    }

    //-----------------------------------------动画部分--------------------------------------------//
    private fun startAnimation() {
        val rotateAnimator1 = ObjectAnimator.ofFloat(binding.view1, "rotation", 0f, 360f)
        val rotateAnimator2 = ObjectAnimator.ofFloat(binding.view2, "rotation", 0f, 360f)
        val rotateAnimator3 = ObjectAnimator.ofFloat(binding.view3, "rotation", 360f, 0f)
        animatorSet = AnimatorSet().apply {
            // Applies to all three rotations, so each makes one full turn in 5 seconds.
            duration = 5000
            addListener(object : Animator.AnimatorListener {
                // The platform also calls onAnimationEnd after a cancel. Once this flag is set,
                // that call does not restart the set.
                private var cancelled = false

                override fun onAnimationStart(animator: Animator) {}

                //结束后重新开始，实现循环旋转；取消后不再重启
                override fun onAnimationEnd(animator: Animator) {
                    if (!cancelled) {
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
        // Cancelling sets the listener's flag before the end callback runs, so the loop stops
        // here.
        animatorSet.cancel()
        IrtTempManager.stopScan()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_irt_temp_search
    }
}
