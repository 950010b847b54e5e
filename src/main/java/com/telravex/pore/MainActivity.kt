/*
 * Hosts the app's three tabbed pages, starts the measuring-device managers and reconnects
 * previously used Bluetooth devices. init wires the bottom navigation to showFragment, which hides
 * the page under currentFragmentTag and then shows or adds the requested one. Every tab change
 * also refreshes the view model and retries reconnection. On Android 12 and later, reconnection
 * depends on the BLUETOOTH_CONNECT permission, and the permission launcher's result flows into
 * ensurePermission. On Samsung devices the activity starts and binds a Bluetooth service in
 * onStart and releases the binding in onStop, and onDestroy stops that service and releases the
 * device managers.
 */
package com.telravex.pore

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brirotro.vdireaderimpl.VDIBleService
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.createPermissionLauncher
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.isGrandPermissions
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityMainBinding
import com.telravex.pore.home.HomeFragment
import com.telravex.pore.home.ser.IServiceConnection
import com.telravex.pore.home.util.HomeViewUtil
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.message.MessageFragment
import com.telravex.pore.mine.MineFragment
import com.telravex.pore.spirometer.SpiroManager
import com.telravex.pore.util.BLEM70o2Manager
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.ECGChManger
import com.telravex.pore.util.IrtTempManager
import com.telravex.pore.util.MeasureMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Assigned in init, and read by onStart and onStop, so init has to run first or the lateinit
     * access throws.
     */
    private lateinit var serviceConnection: IServiceConnection
    private val vm: UserViewModel by viewModels()

    // 服务
    private var serviceIntent: Intent? = null

    /**
     * Tag of the page currently shown; showFragment hides this page before showing another and
     * updates the tag when the switch succeeds.
     */
    private var currentFragmentTag = HomeFragment.TAG
    /**
     * Resolves to the same UserViewModel instance as vm on first access.
     */
    val myVm by lazy {
        vm
    }

    /**
     * The callback receives whether the permission was granted and passes that to
     * ensurePermission.
     */
    private val permission = createPermissionLauncher(this) { isGranted ->
        ensurePermission(isGranted)
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    @SuppressLint("MissingPermission")
    override fun init() {
        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.vm = vm
        // A null tint list keeps the navigation icons in their own drawable colours instead of
        // tinting them.
        binding.bottomNavi.itemIconTintList = null
        navigationItemClick()
        // On first run no page exists yet, so this adds HomeFragment under its tag.
        showFragment(currentFragmentTag)

        // 初始化服务连接
        serviceConnection = IServiceConnection(applicationContext)

        lifecycleScope.launch {
        }
        MeasureMusic.init(this)
        SpiroManager.init(this)
        BleManager.init(this)
        DeviceManager.init(this.application)
        IrtTempManager.init(this)
        ECGChManger.init(applicationContext)
        // 重连
        reconnectDevice()

        // 点击业务弹窗
        binding.businessView.setOnClickListener {
            HomeViewUtil.showBusinessPop(this, this)
        }

        // 业务弹窗列表监听
        vm.popStrList.observe(this) {
            // The business entry stays hidden while the view model's list is empty and reappears
            // as soon as the list has items.
            if (it.isEmpty()) binding.businessView.visibility =
                View.GONE
            else binding.businessView.visibility = View.VISIBLE
        }
        vm.checkHasMessage()
        // Once the patient queue has been fetched, the business pop-up opens automatically.
        vm.getPatientQue {
            HomeViewUtil.showBusinessPop(this, this)
        }
    }

    override fun onResume() {
        super.onResume()
        BleManager.reader.resume()
    }

    private fun navigationItemClick() {
        // Every selection refreshes message status and the patient queue before switching pages,
        // and then retries device reconnection.
        binding.bottomNavi.setOnNavigationItemSelectedListener {

            vm.checkHasMessage()
            vm.getPatientQue()

            when (it.itemId) {
                R.id.item_home -> {
                    showHomePage()
                    // Fragment commits are asynchronous, so on a page's first selection this
                    // lookup can return null and the refresh is skipped; the refresh runs only for
                    // pages already added.
                    supportFragmentManager.findFragmentByTag(HomeFragment.TAG)
                        ?.let { homeFragment ->
                            (homeFragment as HomeFragment).updateUserInfo()
                        }
                }

                R.id.item_message -> {
                    showMessage()
                    supportFragmentManager.findFragmentByTag(MessageFragment.TAG)
                        ?.let { messageFragment ->
                            (messageFragment as MessageFragment).getFirstPageMessage()
                        }
                }

                R.id.item_mine -> showMinePage()

            }
            reconnectDevice()
            // Returning true marks the tapped item as selected.
            true
        }
    }

    /**
     * Receives the launcher result; only a grant reconnects the four device types.
     */
    private fun ensurePermission(has: Boolean) {
        if (has) {
            connectLastSpiroDevice()
            connectLastIrtDevice()
            reconnectLastM70CDevice()
            BleManager.connectLastTempDevice(this)
        } else {
            showToast(this, "重新连接设备需要蓝牙相关权限！")
        }
    }

    /**
     * 自动重连设备
     */
    private fun reconnectDevice() {
        // From Android 12 (API 31) BLUETOOTH_CONNECT is a runtime permission; older versions
        // reconnect directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (isGrandPermissions(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                connectLastSpiroDevice()
                connectLastIrtDevice()
                reconnectLastM70CDevice()
                reconnectLastTempDevice()
            } else {
                // The request is launched only when the stored flag is false; with no stored value
                // the default true applies, so no prompt appears and nothing reconnects.
                if (!getValueFromSp(
                        this,
                        "ShowPermission",
                        "show_device_permission",
                        true
                    )
                ) {
                    permission.launch(Manifest.permission.BLUETOOTH_CONNECT)
                }
            }
        } else {
            connectLastSpiroDevice()
            connectLastIrtDevice()
            reconnectLastM70CDevice()
            reconnectLastTempDevice()
        }
    }

    /**
     * 重连肺功能
     */
    @SuppressLint("MissingPermission")
    private fun connectLastSpiroDevice() {
        // Runs on the Default dispatcher within lifecycleScope, so the attempt leaves the main
        // thread and is cancelled when the activity is destroyed; the other reconnect helpers
        // below follow the same pattern.
        lifecycleScope.launch(Dispatchers.Default) {
            SpiroManager.connectLastDevice(this@MainActivity)
        }
    }

    /**
     * 重连红外额温枪
     */
    @SuppressLint("MissingPermission")
    private fun connectLastIrtDevice() {
        lifecycleScope.launch(Dispatchers.Default) { IrtTempManager.connectLastIRTDevice(this@MainActivity) }
    }

    @SuppressLint("MissingPermission")
    private fun reconnectLastM70CDevice() {
        lifecycleScope.launch(Dispatchers.Default) { BLEM70o2Manager.connectLastDevice(this@MainActivity) }
    }

    @SuppressLint("MissingPermission")
    private fun reconnectLastTempDevice() {
        lifecycleScope.launch(Dispatchers.Default) { BleManager.connectLastTempDevice(this@MainActivity) }
    }

    /**
     * 处理新Intent携带的告警标记和设备序列号
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val bundle = intent.getBundleExtra("bundle")
            val warning = bundle?.getString("warning")
            val clickSn = intent.getBundleExtra("bundle")?.getString("clickSn")
            // Only the exact value "warning" switches to the home page; a serial number, if
            // present, starts a connection to that device on its own.
            if (warning != null && warning == "warning") {
                showFragment(HomeFragment.TAG)
            }
            if (clickSn != null) BleManager.connectDevice(clickSn, this)
        }
    }

    private fun showHomePage() {
        ImmersionBar.with(this).init()
        showFragment(HomeFragment.TAG)
    }

    private fun showMessage() {
        ImmersionBar.with(this).init()
        showFragment(MessageFragment.TAG)
    }

    private fun showMinePage() {
        ImmersionBar.with(this).init()
        showFragment(MineFragment.TAG)
    }

    private fun showFragment(toShowTag: String) {
        val fm = supportFragmentManager
        // For example, switching from home to mine hides home, then shows mine if it already
        // exists; otherwise the block below creates it.
        run {
            fm.findFragmentByTag(currentFragmentTag)?.let {
                fm.beginTransaction().hide(it).commitAllowingStateLoss()
            }
            fm.findFragmentByTag(toShowTag)?.let {
                currentFragmentTag = toShowTag
                fm.beginTransaction().show(it).commitAllowingStateLoss()
            }
        }
        // A tag that matches no existing fragment and none of the three known values throws
        // IllegalArgumentException.
        if (fm.findFragmentByTag(toShowTag) == null) {
            val fragment: Fragment = when (toShowTag) {
                HomeFragment.TAG -> HomeFragment.getInstance()
                MessageFragment.TAG -> MessageFragment.getInstance()
                MineFragment.TAG -> MineFragment.getInstance()
                else -> throw IllegalArgumentException("没有此fragment tag")
            }
            fm.beginTransaction().add(R.id.container, fragment, toShowTag)
                .commitAllowingStateLoss()
            // Set here because the show branch above updates the tag only when the fragment was
            // already present.
            currentFragmentTag = toShowTag
        }

    }

    override fun onStart() {
        super.onStart()
        // 三星机型：启动并绑定VDI蓝牙服务
        if (Build.MANUFACTURER.equals("samsung", true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only Samsung devices on API 23 or later reach this; otherwise serviceIntent stays
            // null, which onDestroy checks before stopping the service.
            serviceIntent = Intent(this, VDIBleService::class.java)
            startService(serviceIntent)
            // Flags of 0 do not create the service, so the startService call above has to come
            // first for the binding to attach.
            bindService(serviceIntent, serviceConnection, 0)
        }
    }

    override fun onStop() {
        // isConnect prevents unbinding a service that was never bound; the service is moved to the
        // foreground before the binding is dropped.
        if (serviceConnection.isConnect) {
            (serviceConnection.mService).foreground() // 服务移到前台
            unbindService(serviceConnection) // 解除绑定
            serviceConnection.isConnect = false
        }
        super.onStop()
    }

    /**
     * Returns a callback that posts true on the "screenOn" LiveEventBus channel.
     */
    override fun onScreenOn(): () -> Unit {

        return {
            LiveEventBus.get("screenOn", Boolean::class.java).post(true)
        }
    }

    /**
     * Returns a callback that stops the home page's countdown timer if that page has been added.
     */
    override fun onScreenOf(): () -> Unit {
        return {
            supportFragmentManager.findFragmentByTag(HomeFragment.TAG)?.let { homeFragment ->
                (homeFragment as HomeFragment).cancelDownTimer()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // serviceIntent is set only on the Samsung path of onStart.
        if (serviceIntent != null) stopService(serviceIntent)
        BleManager.clearPairDevice()
        IrtTempManager.release()
        BLEM70o2Manager.release()
    }

    /**
     * Time of the last back press in milliseconds; its start value of 0 makes the first press
     * always show the hint.
     */
    private var lastTime = 0L

    @SuppressLint("SuspiciousIndentation")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val currentTime: Long = System.currentTimeMillis()
        return if (event == null) super.onKeyDown(keyCode, event)
        else {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Example: a press at 1000 ms stores 1000; a second press at 2200 ms gives a
                    // gap of 1200, under 1500, so every activity finishes; at 2600 ms the gap is
                    // 1600, so 2600 is stored and the hint shows again.
                    if (currentTime - lastTime < 1500) {
                        ActivityStackManager.finishAllActivities()
                        finish()
                    } else {
                        // 记录第一次点击的时间
                        lastTime = currentTime
                        showToast(this, "双击退出app")
                    }
                    // The back key is consumed either way; other keys and non-down events go to
                    // the default handling.
                    true
                } else super.onKeyDown(keyCode, event)

            } else super.onKeyDown(keyCode, event)
        }
    }
}
