/*
 * Shows a device search screen that spins three views while it checks runtime permissions,
 * activates the SDK, and then starts a scan through ECGChManger. Scan results arrive over
 * LiveEventBus and are appended to the list. Tapping a row may disconnect the current device,
 * posts the choice on another channel, opens MainActivity and closes this screen. init sets up the
 * list before it registers the observer, because the observer reads the adapter.
 */
package com.telravex.pore.home.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnovio.cherosdk.ChSdkManager
import com.melnovio.cherosdk.bluetooth.ChScanResult
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.createPermissionsLauncher
import com.telravex.pore.base.isGrandPermissions
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityEcgChSearchBinding
import com.telravex.pore.home.adapter.SearchEcgChAdapter
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.ECGChManger
import com.telravex.pore.util.RecyclerViewDataBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EcgChSearchActivity : BaseActivity<ActivityEcgChSearchBinding>() {
    /**
     * From API 31 (S) the Bluetooth runtime permissions replace coarse location. Storage write and
     * phone state are requested on both branches.
     */
    private val NEED_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    } else {
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }
    /**
     * The callback gets a map from permission name to grant result and hands it to surePermission,
     * which decides whether activation goes ahead.
     */
    private val permissionLauncher = createPermissionsLauncher(this) {
        surePermission(it)
    }
    /**
     * Assigned in initEquipmentRecyclerView and read by the observer, so that setup has to run
     * before observer().
     */
    private lateinit var adapter: SearchEcgChAdapter
    /**
     * Created on the first startAnimation call. onDestroy checks isInitialized because it may not
     * exist yet.
     */
    private lateinit var animatorSet: AnimatorSet

    override fun init() {

        ImmersionBar.with(this).apply {
            titleBar(binding.toolbar)
            init()
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        startAnimation()
        // If every permission in NEED_PERMISSIONS is already granted, activation starts at once.
        // Otherwise the request runs and surePermission continues the flow.
        if (isGrandPermissions(this, *NEED_PERMISSIONS)) {
            //权限通过开始授权连接
            licenceDevice()
        } else {
            //开始动态权限申请
            permissionLauncher.launch(NEED_PERMISSIONS)
        }
        binding.cancelSearch.setOnClickListener {
            cancelSearch()
        }
        initEquipmentRecyclerView()
        observer()
    }
    private fun surePermission(permission: Map<String, Boolean>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31+ READ_PHONE_STATE is requested but not required here; scan, connect,
            // advertise must be granted, and storage write too below API 33.
            if (permission[Manifest.permission.BLUETOOTH_SCAN] == true && permission[Manifest.permission.BLUETOOTH_CONNECT] == true  &&
                permission[Manifest.permission.BLUETOOTH_ADVERTISE] == true && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || permission[Manifest.permission.WRITE_EXTERNAL_STORAGE]==true)) {
                licenceDevice()
            } else {
                showToast(this,"使用该设备需要使用到蓝牙、文件写入权限")
            }
        } else {
            // Below API 31 all three requested permissions must be granted. For example, location
            // and storage granted but phone state denied shows the toast, and no activation or
            // scan follows.
            if (permission[Manifest.permission.ACCESS_COARSE_LOCATION] == true && permission[Manifest.permission.WRITE_EXTERNAL_STORAGE]==true
            &&permission[Manifest.permission.READ_PHONE_STATE]==true) {
                licenceDevice()
            } else {
                showToast(this,"使用该设备需要使用到定位、文件写入权限")
            }
        }
    }
    private fun observer() {
        LiveEventBus.get("20001", ChScanResult::class.java).observe(this) {
            val data = adapter.data
            // Results are matched by name only. A later result with the same name but a different
            // MAC is dropped.
            val scanResult = data.firstOrNull { result ->
                result.name == it.name
            }
            if (scanResult == null) {
                // The new entry goes at the end, and every row from 0 up to the new size is
                // refreshed.
                data.add(it)
                adapter.notifyItemRangeChanged(0, data.size)
            }
        }

    }
    private fun cancelSearch() {
        onBackPressed()
    }
    /**
     * 授权设备
     */
    private val companyId = "YOUR_COMPANY_ID"
    /**
     * Local activation is tried first, and a returned state of 2 starts scanning at once. Any
     * other state sets the licence file path and then tries remote activation on a background
     * thread.
     */
    private fun licenceDevice() {
        var authorizeState = ChSdkManager.getInstance().localActivate(companyId)
        if (authorizeState == 2) {
            startScan()
            return
        }
        val file: String
        // Above API 26 the file "lic" goes in the app-specific external files dir. Older versions
        // use the external storage root plus the package name when storage is mounted, and the
        // data directory path otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            file = "${getExternalFilesDir(null)?.path}${File.separator}lic"
        } else {
            file = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                Environment.getExternalStorageDirectory().path + File.separator + packageName
            } else Environment.getDataDirectory().path + "/data/" + packageName
        }
        ChSdkManager.getInstance().setFileStoragePath(file)  //将本地授权文件存放路径设置给插件
        if (authorizeState != 2) {
            //授权耗时，在后台线程中进行
            lifecycleScope.launch(Dispatchers.Default) {
                // This runs on Dispatchers.Default inside lifecycleScope, so it is cancelled with
                // the activity. The result is then handled in a child coroutine on
                // Dispatchers.Main, where the toast and scan start run.
                authorizeState = ChSdkManager.getInstance().remoteActivate(companyId)
                launch(Dispatchers.Main) {
                    if (authorizeState == 2) {
                        showToast(this@EcgChSearchActivity,"认证授权成功")
                        startScan()
                    } else {
                        // Any state other than 2 ends here with no scan, and the raw state number
                        // is shown in the toast.
                        showToast(this@EcgChSearchActivity,"认证授权失败  $authorizeState")
                    }
                }
            }
        }
    }
    private fun initEquipmentRecyclerView() {
        val layoutManager = LinearLayoutManager(this@EcgChSearchActivity)
        binding.rv.layoutManager = layoutManager
        //添加适配器
        adapter = SearchEcgChAdapter(object :ItemNavigator<ChScanResult>{
            override fun itemClick(item: ChScanResult) {
                val device = ECGChManger.currentEcgChDevice.value?.device
                // A connected device with a different MAC is disconnected first. Tapping the
                // device that is already current keeps its connection.
                if (device != null && device.mac != item.mac){
                    ECGChManger.disconnect()
                }
                // The chosen result is posted on the "10118" channel before MainActivity opens,
                // and then this screen finishes.
                LiveEventBus.get("10118",ChScanResult::class.java).post(item)
                startActivity(Intent(this@EcgChSearchActivity,MainActivity::class.java))
                finish()
            }
        })
        binding.rv.adapter = adapter
        val allItemDecoration = AllItemDecoration("linear", 16f, 0f, 4f)
        binding.rv.addItemDecoration(allItemDecoration)
        RecyclerViewDataBinding.bindData(binding.rv, mutableListOf<ChScanResult>())
    }
    private fun startAnimation() {
        // view1 and view2 turn clockwise and view3 turns counter-clockwise, all at a constant
        // speed over the 5000 ms set duration.
        val rotate1: ObjectAnimator = ObjectAnimator.ofFloat(binding.view1, "rotation", 0f, 360f)
        val rotate2: ObjectAnimator = ObjectAnimator.ofFloat(binding.view2, "rotation", 0f, 360f)
        val rotate3: ObjectAnimator = ObjectAnimator.ofFloat(binding.view3, "rotation", 360f, 0f)
        //设置运动的方式为均速运动
        rotate1.interpolator = LinearInterpolator()
        rotate2.interpolator = LinearInterpolator()
        rotate3.interpolator = LinearInterpolator()
        if (!this::animatorSet.isInitialized) {
            animatorSet = AnimatorSet()
        }
        animatorSet.duration = 5000
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Restarting the set when it ends makes the rotation loop with no end. Each
            // startAnimation call adds one more such listener.
            override fun onAnimationEnd(animation: Animator) {
                animation.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        //播放动画
        animatorSet.playTogether(rotate1, rotate2, rotate3)
        //开始旋转
        animatorSet.start()
    }
    override fun getLayoutId(): Int = R.layout.activity_ecg_ch_search
    /**
     * 开启扫描
     */
    private fun startScan() {
        // Called only after activation has reported state 2.
        ECGChManger.startScan(-1L)
    }
    /**
     * 停止扫描
     */
    private fun stopScan() {
        ECGChManger.stopScan()
    }
    override fun onDestroy() {
        super.onDestroy()
        stopScan()
        // The isInitialized guard covers the case where startAnimation never ran. Removing
        // listeners drops the restart-on-end listener from the set.
        if (this::animatorSet.isInitialized){
            animatorSet.cancel()
            animatorSet.removeAllListeners()
        }
    }
}
