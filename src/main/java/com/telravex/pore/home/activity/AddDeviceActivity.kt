/*
 * Shows the devices the user can add, grouped by measurement type, and sends each tapped entry to
 * its search screen. On start it sets up the status bar, fills the list, then shows a one-time
 * permission explanation or requests missing permissions; once all required permissions are
 * granted it prompts to enable Bluetooth and GPS. A tap is routed by comparing the item's display
 * name with string resources. If a device of that kind is already held by one of the shared
 * singleton managers, a confirmation popup runs the disconnect and navigation only when the user
 * accepts.
 */
package com.telravex.pore.home.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.createPermissionsLauncher
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.isGrandPermissions
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityAddDeviceBinding
import com.telravex.pore.home.adapter.DeviceAdapter
import com.telravex.pore.home.bean.AddDevice
import com.telravex.pore.home.bean.DeviceAdapterBean
import com.telravex.pore.home.pop.PermissionBottomPop
import com.telravex.pore.scan.QRBarScanActivity
import com.telravex.pore.util.BLEM70o2Manager
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.ECGChManger
import com.telravex.pore.util.IrtTempManager
import com.telravex.pore.util.RecyclerViewDataBinding
import com.telravex.pore.view.AddNewDeviceTipsPop

class AddDeviceActivity : BaseActivity<ActivityAddDeviceBinding>(), ItemNavigator<AddDevice> {

    /**
     * Assigned only by createLaunch, so scanCode throws UninitializedPropertyAccessException if
     * createLaunch has not run first.
     */
    private lateinit var launcherScan: ActivityResultLauncher<Intent>
    /**
     * The callback receives a map from permission name to granted flag, and checkPermissions
     * decides from it whether to go on to the Bluetooth and GPS prompts.
     */
    private val launcherPermission = createPermissionsLauncher(
        this
    ) { result: Map<String, Boolean> ->
        checkPermissions(result)
    }
    /**
     * From Android 12 (S) Bluetooth scanning and connecting need their own runtime permissions, so
     * the request set depends on the API level. The same array feeds the first-run dialog and the
     * later re-requests in ensureShowPermissionDialog.
     */
    private val permissions = if (SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    } else {
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    /**
     * The permission flow comes last, after the list is bound, so any dialog or system prompt
     * appears over an already filled screen.
     */
    override fun init() {
        with(ImmersionBar.with(this)) {
            titleBar(binding.toolbar)
            init()
        }
        initViewListener()
        initDeviceRv()
        ensureShowPermissionDialog()
    }

    private fun initViewListener() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Uses the same launcher as the main request, so its result also goes through
     * checkPermissions.
     */
    private fun turnToScan() {
        launcherPermission.launch(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    /**
     * The adapter and layout manager are set before the data is handed to RecyclerViewDataBinding.
     */
    private fun initDeviceRv() {
        val adapter = DeviceAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        binding.rv.layoutManager = layoutManager
        RecyclerViewDataBinding.bindData(binding.rv, getDeviceData())
    }

    /**
     * Builds five groups holding eight entries: body temperature (2), ECG (2), blood oxygen (2),
     * blood pressure (1) and spirometer (1). Each entry's deviceName is the same localized string
     * that itemClick compares, so a name changed here must match a branch there, or the tap does
     * nothing.
     */
    private fun getDeviceData(): MutableList<DeviceAdapterBean> {
        val list = mutableListOf<DeviceAdapterBean>()
        val data1 = AddDevice(
            R.drawable.icon_add_temp_patch,
            deviceName = getString(R.string.ble_temp_patch)
        )
        val data2 = AddDevice(
            R.drawable.icon_add_temp_thermometer,
            deviceName = getString(R.string.infrared_thermometer)
        )
        val deviceTemp =
            DeviceAdapterBean(
                getString(R.string.body_temp),
                listOf(data1, data2)
            )
        list.add(deviceTemp)

        val data3 = AddDevice(
            R.drawable.icon_add_ecg_patch,
            deviceName = getString(R.string.ble_ecg_patch)
        )
        val data4 = AddDevice(
            R.drawable.icon_ecg_ch_device,
            deviceName = getString(R.string.ble_ecg_ch_patch)
        )
        val deviceEcg =
            DeviceAdapterBean(
                getString(R.string.ecg_text),
                listOf(data3, data4)
            )
        list.add(deviceEcg)

        val data5 = AddDevice(
            R.drawable.icon_add_o2,
            deviceName = getString(R.string.blood_o2_device)
        )

        val o2Device =
            DeviceAdapterBean(
                getString(R.string.blood_o2_text), listOf(
                    data5,
                    AddDevice(
                        R.drawable.icon_m70c_device,
                        deviceName = getString(R.string.blood_o2_device_m70c)
                    )
                )
            )
        list.add(o2Device)

        val bp5Device =
            DeviceAdapterBean(
                getString(R.string.blood_pressure_text),
                listOf(
                    AddDevice(
                        R.drawable.icon_search_bp,
                        deviceName = getString(R.string.sphygmomanometer_bp5)
                    )
                )
            )
        list.add(bp5Device)

        val spiroDevice =
            DeviceAdapterBean(
                getString(R.string.spirometer_text),
                listOf(
                    AddDevice(
                        R.drawable.icon_add_spi,
                        deviceName = getString(R.string.spirometer_smart_one)
                    )
                )
            )
        list.add(spiroDevice)
        return list
    }

    /**
     * A permission absent from the result map reads as null, and null == true is false, so any
     * missing key counts as denied and nothing further happens.
     */
    private fun checkPermissions(permissions: Map<String, Boolean>) {
        if (SDK_INT >= Build.VERSION_CODES.S) {
            // WRITE_EXTERNAL_STORAGE only counts below Android 13 (TIRAMISU). On API 33 with every
            // other permission granted and storage denied, the check still passes.
            if (permissions[Manifest.permission.BLUETOOTH_SCAN] == true &&
                permissions[Manifest.permission.BLUETOOTH_CONNECT] == true &&
                permissions[Manifest.permission.BLUETOOTH_ADVERTISE] == true &&
                (SDK_INT >= Build.VERSION_CODES.TIRAMISU || permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) &&
                permissions[Manifest.permission.READ_PHONE_STATE] == true &&
                permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true &&
                permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
            ) {
                // Both calls may start a system screen; they run back to back, so the location
                // settings screen can open on top of the Bluetooth enable request.
                checkBluetooth()
                openLocationService()
            }
        } else {
            // Before Android 12, storage write permission is always required, with no API
            // exemption.
            if (permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true &&
                permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true &&
                permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true &&
                permissions[Manifest.permission.READ_PHONE_STATE] == true
            ) {
                checkBluetooth()
                openLocationService()
            }
        }
    }

    private fun scanCode() {
        launcherScan.launch(Intent(this@AddDeviceActivity, QRBarScanActivity::class.java))
    }

    /**
     * The guard stops a second registration, since registerForActivityResult may only be called
     * before the activity reaches STARTED.
     */
    private fun createLaunch() {
        if (::launcherScan.isInitialized) return
        launcherScan =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == 100) {
                    // SN read by the scanner, handed to the main screen for connecting
                    val code = result.data?.getStringExtra("SCAN_RESULT")!!
                    // The scanned SN is posted on the bus before MainActivity starts, and this
                    // screen then finishes so back navigation does not return here. Results with
                    // any code other than 100 are ignored.
                    LiveEventBus.get<String>("SCAN_TEMP_SN").post(code)
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
    }

    private fun openLocationService() {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so a device with network location alone on is still
        // sent to the location settings.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_device
    }

    /**
     * Matching uses getString in the current locale on both sides, so it holds as long as
     * getDeviceData builds names from the same resources. A name that matches no branch is
     * ignored.
     */
    override fun itemClick(item: AddDevice) {
        val deviceName = item.deviceName
        if (deviceName == getString(R.string.ble_temp_patch)) {
            goSearchBleTempDevices()
        } else if (deviceName == getString(R.string.infrared_thermometer)) {
            goIrtBleSearchDevice()
        } else if (deviceName == getString(R.string.ble_ecg_patch)) {
            goEcgVV330Search()
        } else if (deviceName == getString(R.string.ble_ecg_ch_patch)) {
            goEcgChSearch()
        } else if (deviceName == getString(R.string.blood_o2_device)) {
            goSearchBloodO2Devices()
        } else if (deviceName == getString(R.string.blood_o2_device_m70c)) {
            goM70cDeviceSearch()
        } else if (deviceName == getString(R.string.sphygmomanometer_bp5)) {
            turnTo(BPSearchActivity::class.java)
        } else if (deviceName == getString(R.string.sphygmomanometer_ye650A)) {
            showToast("暂未接入该设备")
        } else if (deviceName == getString(R.string.spirometer_smart_one)) {
            turnTo(SpiroSearchActivity::class.java)
        }
    }

    /**
     * The popup delays both the disconnect and the navigation until the user confirms. With no
     * current O2 device it goes straight to the search screen.
     */
    private fun goM70cDeviceSearch() {
        val currentDevice =
            DeviceManager.currentO2Device.value?.device
        if (currentDevice != null) {
            showConnectPopTips {
                DeviceManager.disConnectDevice(currentDevice)
                startActivity(Intent(this, M70CSearchActivity::class.java))
            }
        } else {
            startActivity(Intent(this, M70CSearchActivity::class.java))
        }
    }

    /**
     * The device to release is read from DeviceManager's ECG value, and DeviceManager does the
     * disconnect.
     */
    private fun goEcgChSearch() {
        val ecgDevice = DeviceManager.currentEcgDevice.value?.device
        if (ecgDevice != null) {
            showConnectPopTips {
                DeviceManager.disConnectDevice(ecgDevice)
                turnTo(EcgChSearchActivity::class.java)
            }
        } else {
            turnTo(EcgChSearchActivity::class.java)
        }
    }

    /**
     * The held device and its disconnect both come from ECGChManger here, not DeviceManager.
     */
    private fun goEcgVV330Search() {
        val ecgChDevice = ECGChManger.currentEcgChDevice.value?.device
        if (ecgChDevice != null) {
            showConnectPopTips {
                ECGChManger.disconnect()
                turnTo(EcgSearchActivity::class.java)
            }
        } else {
            turnTo(EcgSearchActivity::class.java)
        }
    }

    /**
     * Before leaving, the pairing is cleared, the link dropped and manual disconnect set to true,
     * all in that order.
     */
    private fun goIrtBleSearchDevice() {
        val currentDevice = BleManager.currentDevice.value?.device
        if (currentDevice != null) {
            showConnectPopTips {
                BleManager.clearPairDevice()
                BleManager.disconnect()
                BleManager.setManualDisconnect(true, this)
                turnTo(IrtTempSearchActivity::class.java)
            }
        } else {
            turnTo(IrtTempSearchActivity::class.java)
        }
    }

    /**
     * True when either manager holds a temperature device. For the IRT manager the whole value is
     * tested, not an inner device field.
     */
    private fun hasTempDeviceConnect(): Boolean {
        val tempBleDevice = BleManager.currentDevice.value?.device
        val irtDevice = IrtTempManager.currentIRTDevice.value
        return tempBleDevice != null || irtDevice != null
    }

    /**
     * Same pattern for ECG: DeviceManager's device field or ECGChManger's whole value.
     */
    private fun hasEcgDeviceConnect(): Boolean {
        val ecgDevice =
            DeviceManager.currentEcgDevice.value?.device
        val ecgChDevice = ECGChManger.currentEcgChDevice.value
        return ecgDevice != null || ecgChDevice != null
    }

    /**
     * Same pattern for blood oxygen across DeviceManager and BLEM70o2Manager.
     */
    private fun hasO2DeviceConnect(): Boolean {
        val o2Device =
            DeviceManager.currentO2Device.value?.device
        val m70cDevice = BLEM70o2Manager.currentM70CDevice.value
        return o2Device != null || m70cDevice != null
    }

    private fun checkBluetooth() {
        val bluetoothManager =
            getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // With no Bluetooth adapter on the phone it returns without prompting.
        val bleAdapter = bluetoothManager.adapter ?: return
        if (!bleAdapter.isEnabled) {
            startActivity(Intent(ACTION_REQUEST_ENABLE))
        }
    }

    /**
     * A popup appears if either a BLE temperature device or an IRT device is held. On confirm,
     * tempSn is cleared and BleManager is always disconnected, while IrtTempManager is
     * disconnected only if it held a device.
     */
    private fun goSearchBleTempDevices() {
        val tempDevice = BleManager.currentDevice.value?.device
        val irtDevice = IrtTempManager.currentIRTDevice.value?.irtDevice

        if (tempDevice != null || irtDevice != null) {
            showConnectPopTips {
                tempSn = ""
                BleManager.disconnect()
                BleManager.setManualDisconnect(true, this)
                if (irtDevice != null) {
                    IrtTempManager.disconnectDevice()
                }
                turnTo(BleSearchActivity::class.java)
            }
        } else {
            turnTo(BleSearchActivity::class.java)
        }
    }

    /**
     * Only BLEM70o2Manager's device is checked and released before opening the O2 search.
     */
    private fun goSearchBloodO2Devices() {
        val twBle =
            BLEM70o2Manager.currentM70CDevice.value?.device
        if (twBle != null) {
            showConnectPopTips {
                BLEM70o2Manager.disconnectDevice()
                turnTo(O2SearchActivity::class.java)
            }
        } else {
            turnTo(O2SearchActivity::class.java)
        }
    }

    /**
     * Reads a boolean from the "ShowPermission" store, defaulting to true, so a first visit always
     * shows the explanation dialog. Later visits re-request only if something is missing;
     * otherwise they go straight to the Bluetooth and GPS prompts.
     */
    private fun ensureShowPermissionDialog() {
        val isFirstShow = getValueFromSp(
            this,
            "ShowPermission",
            "show_device_permission",
            true
        )
        if (isFirstShow) {
            showPermissionRequestDialog()
        } else {
            if (!isGrandPermissions(this, *permissions)) {
                launcherPermission.launch(permissions)
            } else {
                checkBluetooth()
                openLocationService()
            }
        }
    }

    /**
     * Cleared when a temperature device search replaces a connected one.
     */
    private var tempSn: String = ""

    /**
     * Drag, outside touch and back press are all disabled, so the user must pick a button. Cancel
     * closes this screen. Accept launches the request and stores false, so the dialog never
     * returns, whatever the grant outcome.
     */
    private fun showPermissionRequestDialog() {
        XPopup.Builder(this)
            .enableDrag(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                PermissionBottomPop(
                    this,
                    getString(R.string.need_permissions_tips1),
                    cancelCallback = {
                        finish()
                    },
                    callback = {
                        launcherPermission.launch(permissions)
                        saveValueToSp(
                            this,
                            "ShowPermission",
                            "show_device_permission",
                            false
                        )
                    }
                )
            )
            .show()
    }

    /**
     * The popup cannot be dismissed by an outside touch or back press, and the given action runs
     * only through its sure callback.
     */
    private fun showConnectPopTips(sure: () -> Unit) {
        XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asCustom(
                AddNewDeviceTipsPop(
                    this,
                    sure = { sure() },
                )
            ).show()
    }
}
