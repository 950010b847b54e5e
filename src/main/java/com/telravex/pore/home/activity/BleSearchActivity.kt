/*
 * Runs a Bluetooth device search screen that plays a looping rotation animation, obtains runtime
 * permissions, checks Bluetooth and location state through BleManager.reader, and then starts
 * discovery. Found devices arrive as DeviceInfo events on LiveEventBus and are added to the list
 * once per serial number. Tapping a device opens MainActivity with that serial and closes this
 * screen. Cancelling the search or destroying the screen stops discovery.
 */
package com.telravex.pore.home.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import androidx.core.animation.doOnEnd
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brirotro.model.DeviceInfo
import com.brirotro.vdireader.VDIType
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.createPermissionsLauncher
import com.telravex.pore.base.isGrandPermissions
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityEquipmentSearchBinding
import com.telravex.pore.home.adapter.SearchBleAdapter
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.RecyclerViewDataBinding

class BleSearchActivity : BaseActivity<ActivityEquipmentSearchBinding>() {

    /**
     * On API 31 and above, the Bluetooth runtime permissions are requested along with location;
     * older releases request only the location permissions.
     */
    private val NEED_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    } else {
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * The launcher is created at construction because it must be registered before the activity
     * starts. Its callback receives each requested permission mapped to whether it was granted.
     */
    private val permissions = createPermissionsLauncher(this) {
        surePermission(it)
    }

    private lateinit var adapter: SearchBleAdapter
    private lateinit var animatorSet: AnimatorSet
    override fun getLayoutId() = R.layout.activity_equipment_search

    override fun init() {
        ImmersionBar.with(this).run {
            titleBar(binding.toolbar)
            init()
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        startAnimation()

        binding.cancelSearch.setOnClickListener {
            cancelSearch()
        }

        // Discovery starts at once when everything is already granted; otherwise it waits for
        // surePermission to run after the user answers.
        if (isGrandPermissions(this, *NEED_PERMISSIONS)) {
            if (checkBle()) {
                BleManager.reader.startDeviceDiscovery()
            }
        } else {
            permissions.launch(NEED_PERMISSIONS)
        }

        initEquipmentRecyclerView()
        // This must run after initEquipmentRecyclerView, because the device observer reads the
        // lateinit adapter.
        dealObservable()
    }

    private fun cancelSearch() {
        BleManager.reader.stopDeviceDiscovery()
        finish()
    }

    private fun surePermission(permission: Map<String, Boolean>) {
        // On API 31 and above, only the three Bluetooth grants are checked here, so denied
        // location permissions do not block discovery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (permission[Manifest.permission.BLUETOOTH_SCAN] == true
                && permission[Manifest.permission.BLUETOOTH_CONNECT] == true
                && permission[Manifest.permission.BLUETOOTH_ADVERTISE] == true
            ) {
                if (checkBle()) {
                    BleManager.reader.startDeviceDiscovery()
                }
            } else {
                showToast(this, "设备扫描需要蓝牙权限")
            }
        } else {
            if (permission[Manifest.permission.ACCESS_COARSE_LOCATION] == true
                && permission[Manifest.permission.ACCESS_FINE_LOCATION] == true
            ) {
                if (checkBle()) {
                    BleManager.reader.startDeviceDiscovery()
                }
            } else {
                showToast(this, "设备扫描需要定位权限")
            }
        }
    }

    /**
     * 处理监听扫描到的设备
     */
    private fun dealObservable() {
        //监听扫描到的新设备
        LiveEventBus.get<DeviceInfo>("10000").observe(this, Observer<DeviceInfo> {
            // A device whose sn is already listed is skipped, so repeated reports of one device
            // add only one row. For example, two events with the same sn leave a single entry.
            if (adapter.data.firstOrNull { data -> data.sn == it.sn } == null) {
                adapter.data.add(it)
                adapter.notifyItemChanged(it)
            }
        })

        // This event only shows a toast and does not change the discovery state.
        LiveEventBus.get<String>("10005")
            .observe(this, Observer<String> {
                showToast(this, "手机定位已被关闭")
            })
    }

    /**
     * 检查蓝牙，定位状态
     */
    private fun checkBle(): Boolean {
        // The two known failure statuses each show their own toast and return false. Any other
        // status except RESULT_OK returns false without a message.
        val checkBleAvailable = BleManager.reader.checkBle()
        if (checkBleAvailable == VDIType.CHECKBLE_STATUS_TYPE.SYSTEM_BLE_NOT_ENABLED) {
            showToast(this, getString(R.string.please_check_ble_available))
            return false
        }
        if (checkBleAvailable == VDIType.CHECKBLE_STATUS_TYPE.SYSTEM_LOCATION_NOT_ENABLED) {
            showToast(this, getString(R.string.please_open_ble_and_location))
            return false
        }

        return checkBleAvailable == VDIType.CHECKBLE_STATUS_TYPE.RESULT_OK
    }

    private fun initEquipmentRecyclerView() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        adapter = SearchBleAdapter(object : ItemNavigator<DeviceInfo> {
            override fun itemClick(item: DeviceInfo) {
                val intent = Intent(this@BleSearchActivity, MainActivity::class.java)
                // The serial is nested inside a Bundle under the "bundle" extra. The receiver must
                // read that bundle first and then its "clickSn" key.
                intent.putExtra("bundle", bundleOf("clickSn" to item.sn))
                startActivity(intent)
                finish()
            }
        })
        binding.rv.adapter = adapter
        binding.rv.addItemDecoration(AllItemDecoration("linear", 16f, 0f, 4f))
        RecyclerViewDataBinding.bindData(binding.rv, arrayListOf<DeviceInfo>())
    }


    /**
     * view执行动画
     */
    private fun startAnimation() {
        //旋转
        val objectAnimator1 = ObjectAnimator.ofFloat(binding.view1, "rotation", 0f, 360f)
        val objectAnimator2 = ObjectAnimator.ofFloat(binding.view2, "rotation", 0f, 360f)
        // The third view turns the opposite way, from 360 to 0 degrees.
        val objectAnimator3 = ObjectAnimator.ofFloat(binding.view3, "rotation", 360f, 0f)
        animatorSet = AnimatorSet().apply {
            duration = 5000L
            // AnimatorSet has no repeat count of its own, so restarting the set each time it ends
            // makes the 5-second turn loop.
            doOnEnd { //设置动画重复执行
                it.start()
            }
            playTogether(objectAnimator1, objectAnimator2, objectAnimator3)
            start()
        }
    }

    override fun onDestroy() {
        // The animation is cancelled and its listeners are cleared, including the restart
        // callback, before discovery is stopped.
        animatorSet.cancel()
        animatorSet.removeAllListeners()

        BleManager.reader.stopDeviceDiscovery()
        super.onDestroy()
    }
}
