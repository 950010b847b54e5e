/*
 * Scans for nearby spirometer devices, lists them, and hands the one the user picks to
 * SpiroManager for connection. On start, init checks the scan permissions for the running API
 * level. If they are held, scanning starts at once; otherwise a permission request is made, and
 * its callback starts the scan only when every requested permission is granted. Each device
 * reported through the "spiro_founded" event is added to the adapter unless one with the same
 * serial number is already listed. Tapping a device posts a connecting event, asks SpiroManager to
 * connect, opens MainActivity and closes this screen. Cancel or back stops the scan and closes the
 * screen, while a looping rotation animation runs until the activity is destroyed.
 */
package com.telravex.pore.home.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zalsaren.spirobanksmartsdk.DeviceInfo
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivitySpiroSearchBinding
import com.telravex.pore.spirometer.SpiroManager
import com.telravex.pore.spirometer.adapter.SpiroDeviceAdapter
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.RecyclerViewDataBinding

class SpiroSearchActivity : BaseActivity<ActivitySpiroSearchBinding>() {
    /**
     * Permission request launcher. Its callback is the only place that starts scanning after the
     * user answers the dialog.
     */
    private lateinit var launcher: ActivityResultLauncher<Array<String>>
    /**
     * Kept as a field so onDestroy can detach its listeners and stop the endless loop.
     */
    private lateinit var animatorSet: AnimatorSet
    private lateinit var adapter: SpiroDeviceAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_spiro_search
    }

    override fun init() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(binding.toolbar)
        immersionBar.init()

        // The result map has one entry per requested permission. A denied or absent entry is not
        // equal to true, so the scan is skipped and a toast is shown instead.
        launcher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // From Android 12 (API 31) Bluetooth needs its own runtime permissions, so the set
            // checked here matches the four-permission array launched below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (
                    it[Manifest.permission.BLUETOOTH_SCAN] == true
                    && it[Manifest.permission.BLUETOOTH_ADVERTISE] == true
                    && it[Manifest.permission.BLUETOOTH_CONNECT] == true
                    && it[Manifest.permission.ACCESS_FINE_LOCATION] == true
                ) {
                    SpiroManager.startScan()
                } else {
                    showToast("进行该设备连接需要定位权限和蓝牙相关权限")
                }
            } else {
                if (it[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
                    SpiroManager.startScan()
                } else {
                    showToast("进行该设备连接需要定位权限")
                }
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // When everything is already granted, no dialog is shown and the scan starts directly.
        if (checkNeedPermission()) {
            SpiroManager.startScan()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                launcher.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            } else {
                launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }


        startAnimation()
        dealObservable()

        binding.cancelSearch.setOnClickListener {
            cancelSearch()
        }
        initEquipmentRecyclerView()
    }

    /**
     * Returns true only when every permission required on this API level is granted. For example,
     * on API 31 a denied BLUETOOTH_CONNECT alone makes it return false.
     */
    private fun checkNeedPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_SCAN
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        } else {
            if (
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 初始化设备列表
     */
    private fun initEquipmentRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rv.layoutManager = linearLayoutManager
        // Selecting a device ends this screen's role: the connection continues in SpiroManager and
        // MainActivity takes over.
        adapter = SpiroDeviceAdapter(object :ItemNavigator<DeviceInfo>{
            override fun itemClick(item: DeviceInfo) {
                // Posted before connectDevice so observers learn a connection is in progress
                // before it starts.
                LiveEventBus.get<Boolean>("spiro_connecting").post(true)
                SpiroManager.connectDevice(item)
                startActivity(
                    Intent(
                        this@SpiroSearchActivity,
                        MainActivity::class.java
                    )
                )
                finish()
            }
        })
        binding.rv.adapter = adapter
        binding.rv.addItemDecoration(
            AllItemDecoration(
                "linear",
                16F,
                0F,
                4F
            )
        )
        // The list starts empty; rows are added only by the observer in dealObservable.
        RecyclerViewDataBinding.bindData(
            binding.rv,
            ArrayList<DeviceInfo>()
        )
    }

    /**
     * Two views spin clockwise and the third spins from 360 to 0, so it turns the opposite way,
     * all over 5000 ms.
     */
    private fun startAnimation() {
        val view1 = ObjectAnimator.ofFloat(binding.view1, "rotation", 0f, 360f)
        val view2 = ObjectAnimator.ofFloat(binding.view2, "rotation", 0f, 360f)
        val view3 = ObjectAnimator.ofFloat(binding.view3, "rotation", 360f, 0f)
        animatorSet = AnimatorSet()
        animatorSet.duration = 5000
        // Restarting the set each time it ends makes the rotation repeat for as long as the
        // activity lives.
        animatorSet.doOnEnd {
            it.start()
        }
        animatorSet.playTogether(view1, view2, view3)
        animatorSet.start()
    }

    /**
     * 接收扫描到设备的通知，如果是新设备就加入列表
     */
    private fun dealObservable() {
        LiveEventBus.get<Any>(
            "spiro_founded"
        )
            .observe(this) {
                val deviceInfo: DeviceInfo = it as DeviceInfo
                // Devices are matched by serialNumber. If the scan reports serial A twice, the
                // first event adds a row and the second finds the match and is ignored.
                val firstOrNull = adapter.data.firstOrNull {
                    it.serialNumber == deviceInfo.serialNumber
                }
                if (firstOrNull == null) {
                    adapter.data.add(deviceInfo)
                    adapter.notifyItemChanged(deviceInfo)
                }
            }
    }

    override fun onDestroy() {
        // AnimatorSet.cancel() notifies end listeners, so the restarting listener must be removed
        // first or cancel would start the loop again.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        cancelSearch()
        super.onBackPressed()
    }

    /**
     * Stops the scan before finishing, so scanning does not outlive this screen when it is closed
     * by the cancel button or back.
     */
    private fun cancelSearch() {
        SpiroManager.stopScan()
        finish()
    }
}
