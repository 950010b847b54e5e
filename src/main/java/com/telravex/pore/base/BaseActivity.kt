/*
 * Base screen that inflates a data-binding layout from getLayoutId(), keeps the display awake,
 * builds a loading popup that cannot be dismissed, and then hands over to the subclass's init().
 * It listens for Bluetooth adapter state changes and for screen on/off broadcasts from onCreate
 * until onDestroy. When Bluetooth turns off, it resets every shared current-device holder, stops
 * scanning, disconnects and posts true on event key "10004". A foreground flag follows onResume
 * and onStop.
 */
package com.telravex.pore.base

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.telravex.pore.R
import com.telravex.pore.home.bean.TempBleDevice
import com.telravex.pore.mine.bean.BleDeviceBean
import com.telravex.pore.mine.bean.DeviceBean
import com.telravex.pore.util.BeltManager
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.ECGChManger
import com.telravex.pore.util.EcgChDevice

abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: T

    lateinit var loadingView: LoadingPopupView

    private lateinit var screenReceiver: ScreenReceiver

    /**
     * Set in onResume and cleared in onStop, so it stays true while the activity is paused but
     * still visible.
     */
    private var isForeground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keepScreenOn()
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        registerBluetoothReceiver()
        // 注册屏幕锁屏广播
        registerScreenReceiver()
        loadingView = XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asLoading(getString(R.string.loading))
        // Runs last, so binding, both receivers and loadingView already exist when subclasses use
        // them here.
        init()
    }

    private fun registerScreenReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        // onScreenOn() and onScreenOf() are called only once, here and before init(), so overrides
        // must build their lambdas without relying on state that init() sets up.
        screenReceiver = ScreenReceiver(onScreenOn(), onScreenOf())
        registerReceiver(screenReceiver, filter)
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

    private fun isOnForeground(): Boolean {
        return isForeground
    }

    open fun onScreenOn(): () -> Unit {
        return {}
    }

    open fun onScreenOf(): () -> Unit {
        return {}
    }

    abstract fun getLayoutId(): Int

    abstract fun init()

    private fun registerBluetoothReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // mBleReceiver is a property initialized at construction, so it already exists when
        // onCreate registers it.
        registerReceiver(mBleReceiver, filter)
    }

    /**
     *屏幕设置常亮
     */
    private fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    private fun onBluetoothTurnOff() {
        clearSaveDevice()
        DeviceManager.stopScan()
        DeviceManager.disConnectDevice()
        showToast(this@BaseActivity, "蓝牙已关闭")
        // Notifies observers of key "10004" elsewhere that Bluetooth went off.
        LiveEventBus.get("10004", Boolean::class.java)
            .post(true)
    }

    private fun clearSaveDevice() {
        // Each holder gets a wrapper around null instead of null itself, so observers still
        // receive an object and see an empty device.
        BleManager.currentDevice.value = TempBleDevice(null)
        DeviceManager.currentEcgDevice.value = DeviceBean(null)
        DeviceManager.currentO2Device.value = DeviceBean(null)
        DeviceManager.currentBPDevice.value = DeviceBean(null)
        BeltManager.currentDevice.value = BleDeviceBean(null)
        ECGChManger.currentEcgChDevice.value = EcgChDevice(null)
    }

    private fun onBluetoothTurnOn() {

    }

    private fun onLocationTurnOff() {
        // Uses this activity as lifecycle owner; every string posted on key "10005" shows the same
        // toast.
        LiveEventBus.get<String>("10005").observe(this) {
            showToast(this@BaseActivity, "手机定位已被关闭")
        }
    }

    private val mBleReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.isEmpty(intent.action)) {
                return
            }
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val blueState =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                when (blueState) {
                    BluetoothAdapter.STATE_ON ->
                        onBluetoothTurnOn()

                    BluetoothAdapter.STATE_OFF ->                         //蓝牙关闭时停止扫描
                        onBluetoothTurnOff()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both unregistrations pair with the registrations in onCreate; dropping one leaks that
        // receiver after the activity is destroyed.
        unregisterReceiver(mBleReceiver)
        unregisterReceiver(screenReceiver)
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

}
