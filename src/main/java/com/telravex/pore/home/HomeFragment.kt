/*
 * Builds the home dashboard that shows live health readings from several kinds of Bluetooth
 * devices. Connection state arrives from the device managers' LiveData, and readings arrive as
 * LiveEventBus events. Each reading is written into the binding's text views and colored against
 * DeviceWarningConfig limits, and it may open the shared warning dialog. Uploads through equipVm
 * are held to about one per minute per stream. A timed "duration report" runs a countdown whose
 * start and end times are kept in shared preferences. That report is uploaded when the countdown
 * finishes, when the user ends it, when the app returns to the foreground, when the screen turns
 * on, or on the next init. Card values are restored from SaveHealthUtil at startup and saved back
 * by a task that reads the current text views.
 */
package com.telravex.pore.home

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import android.animation.ObjectAnimator
import coil.load
import com.melnovio.cherosdk.bluetooth.ChScanResult
import com.melnovio.cherosdk.ecg.model.ChEcgRespData
import com.melnovio.cherosdk.ecg.model.ChHeartRate
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brirotro.model.DeviceInfo
import com.brirotro.model.TemperatureInfo
import com.brirotro.sdk.Callback
import com.brirotro.sdk.device.bp5s.ResultEnum
import com.brirotro.sdk.model.Device
import com.brirotro.sdk.model.DeviceModel
import com.brirotro.sdk.model.SampleData
import com.brirotro.sdk.open.BaseLineRemover
import com.telravex.pore.R
import com.telravex.pore.base.ActivityManager
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.base.countDownTimer
import com.telravex.pore.base.result
import com.telravex.pore.base.log
import com.telravex.pore.databinding.FragmentHomeBinding
import com.telravex.pore.home.activity.AddDeviceActivity
import com.telravex.pore.home.activity.EcgChWaveActivity
import com.telravex.pore.home.activity.ManualUploadActivity
import com.telravex.pore.home.bean.BloodO2Data
import com.telravex.pore.home.bean.DataNowBean
import com.telravex.pore.home.bean.EcgLeadBean
import com.telravex.pore.home.bean.IrtDeviceDataState
import com.telravex.pore.home.bean.IrtTempModel
import com.telravex.pore.home.bean.M70CDataBean
import com.telravex.pore.home.util.OrderUtil
import com.telravex.pore.home.util.WarningUtil
import com.telravex.pore.login.vm.EquipmentViewModel
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.mine.DeviceWarningConfig
import com.telravex.pore.mine.activity.UserHistoryActivity
import com.telravex.pore.mine.activity.WebContentActivity
import com.telravex.pore.mine.bean.DeviceStatus
import com.telravex.pore.spirometer.SpiroManager
import com.telravex.pore.spirometer.SpirometerMeasureActivity
import com.telravex.pore.util.BLEM70o2Manager
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.ECGChManger
import com.telravex.pore.util.HomeHealthData
import com.telravex.pore.util.IrtTempManager
import com.telravex.pore.util.MeasureMusic
import com.telravex.pore.util.SaveHealthUtil
import com.telravex.pore.util.TimerUpUtil
import com.telravex.pore.view.ChooseMinuteDialog
import com.telravex.pore.view.ClickEndTipPop
import com.telravex.pore.view.RightNowUpdateDataPop
import com.telravex.pore.view.ScanTureResultDialog
import com.telravex.pore.view.UploadDataTipsDialog
import com.telravex.pore.view.ecg.LiveEcgScreen
import java.text.SimpleDateFormat
import java.util.TimerTask

/**
 * Gets its layout from getLayoutId and reaches views through fmBinding, both of which BaseFragment
 * supplies. Most setup happens in init rather than in a constructor, so fields that depend on
 * views are lateinit or start at zero.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    companion object {
        /**
         * Returns a new fragment on each call. No arguments are passed, so all state starts from
         * the field defaults below.
         */
        fun getInstance() = HomeFragment()
        val TAG: String = HomeFragment::class.java.simpleName
    }

    /**
     * vm is scoped to the host activity and shared with other fragments of that activity; equipVm
     * lives only as long as this fragment and carries every per-device upload.
     */
    val vm by activityViewModels<UserViewModel>()
    private val equipVm by viewModels<EquipmentViewModel>()

    /**
     * Created on first use by initEcgRelate for an ECG-capable device. onDestroyView checks
     * isInitialized before destroying it.
     */
    private lateinit var liveEcgScreen: LiveEcgScreen

    /**
     * All five blink animators are built by initAnimator. init calls it before observerLiveData so
     * that observers which start or cancel an animator find it already assigned.
     */
    private lateinit var bmpDataAnimator: ObjectAnimator
    private lateinit var hrAnimator: ObjectAnimator
    private lateinit var bloodO2Animator: ObjectAnimator
    private lateinit var bpAnimator: ObjectAnimator
    private lateinit var tempAnimator: ObjectAnimator

    /**
     * Uses the default pattern of the device locale. It formats the time shown after an IRT
     * temperature reading.
     */
    private val timeFormat by lazy { SimpleDateFormat() }

    /**
     * Compared with the serial of each discovered temperature device in the "10000" observer, and
     * shown in the connect-fail dialog.
     */
    private var tempSn = ""

    /**
     * Read only when the temperature animator times out: true runs the end callback from
     * initAnimator, false shows a short toast instead.
     */
    private var isScan = false
    /**
     * Blocks a second BP start while a measurement is running. It is set true by interim pressure
     * callbacks and false by the final result or an error.
     */
    private var isMeasure = false

    /**
     * Length of the timed report in minutes. ChooseMinuteDialog opens with this value and
     * overwrites it with the user's choice.
     */
    private var uploadTime = 5

    private var connectEcgTime = 0L
    /**
     * Last pulse rate seen from an oximeter, set by both the "10115" path and the M70C path.
     * showRightNowUpdateDataPop sends it as the oxygen-side heart rate.
     */
    private var currentPr = 0
    /**
     * Latest valid values from the ECG-Ch events. The once-a-minute timer task reads these two
     * fields instead of reading the views.
     */
    var currentEcgChBr = 0
    var currentEcgChHr = 0


    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * The order matters: the user card and restored values come first, then the animators, then
     * every observer, and only then the reconnect to the last device, so connection events land on
     * live observers. uploadDurationData then retries any timed report left over from an earlier
     * run.
     */
    override fun init(view: View) {
        ImmersionBar.with(this)
            .titleBar(fmBinding.userLayout)
            .init()
        // Pairs with unregisterApplicationLifeCycle in onDestroyView; the callback ends a running
        // timed report when the app returns to the foreground.
        registerApplicationLifeCycle()
        fmBinding.lifecycleOwner = viewLifecycleOwner
        fmBinding.vm = vm
        initOnclickListener()
        fmBinding.ecgView.showStandardd(false)
        // vm status messages are toasted only when non-null; the equipVm observer below passes
        // every value straight to showToast.
        vm.status.observe(this) {
            if (it != null) {
                getContext()?.showToast(it)
            }
        }
        equipVm.status.observe(this) {
            getContext()?.showToast(it)
        }
        initUserShow()
        initAnimator()
        observerLiveData()
        observerEcgChConnectStatus()
        connectLastDevice()
        uploadDurationData()
        observerScreenOn()
    }

    /**
     * Built once by initEcgRelate from the first ECG device. setEcgData skips samples until it
     * exists.
     */
    private lateinit var remover: BaseLineRemover


    /**
     * Wires the ECG-Ch device. Connection state shows or hides its card, and heart-rate and breath
     * events update the values. Scan results trigger a connect. After the connected event,
     * monitoring starts, and a monitor-status event of true starts a one-minute upload task.
     */
    private fun observerEcgChConnectStatus() {
        ECGChManger.currentEcgChDevice.observe(this) {
            // A non-null device counts as connected whatever its status. The card becomes visible,
            // both status lines read "ongoing", and the success sound plays.
            if (it.device != null) {
                fmBinding.ecgChSpace.visibility = View.VISIBLE
                fmBinding.ecgViewLayout.visibility = View.VISIBLE
                fmBinding.brStatus.visibility = View.VISIBLE
                fmBinding.hrStatus.visibility = View.VISIBLE
                fmBinding.brStatus.text = getString(R.string.ongoing_measurements)
                fmBinding.hrStatus.text = getString(R.string.ongoing_measurements)
                context?.showToast(getString(R.string.ecg_connected))
                MeasureMusic.playSuccessMusic()
            }
            // On disconnect the ECG card is hidden and breath status ends. Heart-rate status ends
            // only when OrderUtil reports a heart-rate source order other than -1.
            if (it.device == null && it.status == DeviceStatus.DISCONNECTED) {
                context?.showToast(getString(R.string.ecg_disconnect))
                MeasureMusic.playFailedMusic()
                val currentHrDeviceOrder = OrderUtil.getHrDeviceOrder()
                fmBinding.ecgChSpace.visibility = View.GONE
                fmBinding.ecgViewLayout.visibility = View.GONE
                fmBinding.brStatus.text = getString(R.string.measurements_end)
                if (currentHrDeviceOrder != -1) {
                    fmBinding.hrStatus.text = getString(R.string.measurements_end)
                }
            }
        }
        LiveEventBus.get<ChHeartRate>("ecg_ch_hr_data").observe(this) {
            // Readings of zero or below are ignored, so the last good value and status stay on
            // screen.
            if (it.heartRate > 0) {
                currentEcgChHr = it.heartRate
                fmBinding.heartRateData.text = it.heartRate.toString()
                fmBinding.hrStatus.visibility = View.VISIBLE
                fmBinding.hrStatus.text =
                    getString(R.string.ongoing_measurements)
                val normalHr =
                    ((it.heartRate > DeviceWarningConfig.hrLowValue && it.heartRate < DeviceWarningConfig.hrHighValue))
                if (!normalHr) {
                    WarningUtil.showWarningDialog()
                }
                setWarningViewStatus(normalHr, fmBinding.heartRateData, fmBinding.heartRateTip)
            }
        }
        LiveEventBus.get<ChEcgRespData>("ecg_ch_br_data").observe(this) {
            // Zero or a negative breath count shows "---" and leaves currentEcgChBr at its last
            // positive value, so the timer upload keeps sending that value.
            if (it.normalTimes <= 0){
                fmBinding.bmpData.text = "---"
            } else{
                currentEcgChBr = it.normalTimes
                fmBinding.bmpData.text = it.normalTimes.toString()
                val normalBr = it.normalTimes > DeviceWarningConfig.brLowValue && it.normalTimes < DeviceWarningConfig.brHighValue
                val isException = it.normalTimes == 0
                if (!normalBr && !isException) {
                    WarningUtil.showWarningDialog()
                }
                setWarningViewStatus(normalBr, fmBinding.bmpData, fmBinding.bmpTip)
                fmBinding.brStatus.visibility = View.VISIBLE
                fmBinding.brStatus.text =
                    getString(R.string.ongoing_measurements)
            }
        }

        // A scan result posted under "10118" starts the ECG-Ch connection; the "ecg_ch_connecting"
        // and "ecg_ch_connected" events below then drive the progress view.
        LiveEventBus.get<ChScanResult>("10118").observe(this) {
            if (it != null) {
                ECGChManger.connect(it)
            }
        }
        LiveEventBus.get("ecg_ch_monitor_status", Boolean::class.java)
            .observe(this) {
                // Only a true status schedules the task; a false status does nothing here. Each
                // true event passes a new TimerTask to TimerUpUtil.
                if (it) {
                    // Report the latest heart rate and breath rate once a minute while monitoring
                    TimerUpUtil.upload(object : TimerTask() {
                        override fun run() {
                            uploadEcgChData(currentEcgChHr, currentEcgChBr)
                        }
                    }, 60000, 60000)
                }
            }

        LiveEventBus.get("ecg_ch_connecting", Boolean::class.java)
            .observe(this) {
                if (it) {
                    // The isShow check keeps a repeated connecting event from calling show on a
                    // view that is already showing.
                    if (!progressView.isShow) {
                        progressView.setTitle("连接中...")
                        progressView.show()
                    }
                }
            }

        LiveEventBus.get("ecg_ch_connected", Boolean::class.java)
            .observe(this) {
                if (it) {
                    // The progress view is dismissed first, then monitoring starts. Monitoring
                    // status then arrives through "ecg_ch_monitor_status".
                    if (progressView.isShow) {
                        progressView.dismiss()
                    }
                    ECGChManger.startMonitor()
                }
            }

    }

    private fun initOnclickListener() {
        // Each listener below either opens an activity or a popup, or starts a BP measurement;
        // none of them changes the dashboard values directly.
        fmBinding.add.setOnClickListener {
            (requireActivity() as AppCompatActivity).turnTo(AddDeviceActivity::class.java)
        }

        fmBinding.bpLayout.setOnClickListener {
            startBpMeasure()
        }

        fmBinding.dailyQuestionLayout.setOnClickListener {
            // Only an explicit false blocks the questionnaire. A null hasQa, meaning not loaded
            // yet, still requests the URL.
            if (vm.hasQa.value == false) {
                requireContext().showToast(getString(R.string.you_dont_have_more_qa))

            } else {
                // The callback runs after vm has fetched the URL, so questionUrl is read then
                // rather than at click time.
                vm.getQuestionnaireUrl {
                    judgeQuestionUrl(vm.questionUrl.value)
                }
            }
        }

        fmBinding.dataUploadLayout.setOnClickListener {
            showUploadTipsDialog()
        }

        fmBinding.userImg.setOnClickListener {
            activity?.let {
                (it as AppCompatActivity).startActivity(Intent(it, UserHistoryActivity::class.java))
            }
        }

        fmBinding.spirometerLayout.setOnClickListener {
            activity?.let {
                (it as AppCompatActivity).startActivity(Intent(it, SpirometerMeasureActivity::class.java))
            }
        }

        fmBinding.ecgViewLayout.setOnClickListener {
            activity?.let {
                (it as AppCompatActivity).startActivity(Intent(it, EcgChWaveActivity::class.java))
            }
        }

        fmBinding.downTimeLayout.setOnClickListener {
            showClickEndDowntimePop()
        }

    }

    /**
     * Does nothing unless a BP device is connected and no measurement is running. The main-looper
     * handler is passed on so receiveBpData can delay the warning dialog. The error callback
     * clears isMeasure before the error is reported, so the user can start again.
     */
    private fun startBpMeasure() {
        val bpDevice = DeviceManager.currentBPDevice.value?.device
        val handler = Handler(Looper.getMainLooper())
        if (bpDevice != null && !isMeasure) {
            DeviceManager.startMeasure(bpDevice, {
                receiveBpData(it, handler)
            }, { errorCode, message ->
                isMeasure = false
                checkBpErrorCode(errorCode, message)
            })
        }
    }

    /**
     * A null URL is ignored. Otherwise the title and URL go into a Bundle stored under the extra
     * key "bundle", which is where WebContentActivity reads them.
     */
    fun judgeQuestionUrl(url: String?) {
        if (url != null) {
            val activity = requireActivity() as AppCompatActivity
            val intent = Intent(activity, WebContentActivity::class.java)
            intent.putExtra(
                "bundle",
                bundleOf(
                    "title" to getString(R.string.fill_in_the_daily_questionnaire),
                    "url" to url
                )
            )
            activity.startActivity(intent)
        }
    }

    private fun checkBpErrorCode(errCode: Int, msg: String?) {
        // Three error codes share the generic failure toast and sound, and BPError13 gets its own
        // low-battery toast. Any other code shows no toast, but the button and value are still
        // reset below.
        if (errCode == ResultEnum.BPError0.code || errCode == ResultEnum.BPError4.code || errCode == ResultEnum.BPError3.code) {
            context?.showToast(getString(R.string.bp_measure_error))
            MeasureMusic.playFailedMusic()
        }
        if (errCode == ResultEnum.BPError13.code) {
            context?.showToast(getString(R.string.bp_low_battery))
        }
        fmBinding.bpStart.text = getString(R.string.measurement)
        fmBinding.bloodPressureData.text = getString(R.string.no_data_text)
    }

    private fun initAnimator() {
        bmpDataAnimator = getViewAnimator(fmBinding.bmpTip2)
        hrAnimator = getViewAnimator(fmBinding.heartRateTip2)
        // Unlike the others, the temperature animator has a timeout. When it expires during a
        // scan, this callback clears the pairing and opens the failure dialog.
        tempAnimator = getTempViewAnimator(fmBinding.temperatureTip2) {
            BleManager.clearPairDevice()
            showTempDeviceConnectFailDialog()
        }
        bloodO2Animator = getViewAnimator(fmBinding.bloodOxygenTip2)
        bpAnimator = getViewAnimator(fmBinding.bloodPressureTip2)
    }

    private fun connectLastDevice() {
        DeviceManager.connectLastDevice()
    }

    /**
     * Restores the saved card values, then registers a task that saves the current view contents.
     * A restored "ongoing" status becomes "ended", because restored values are no longer live.
     */
    private fun initUserShow() {
        initUserInfo()
        SaveHealthUtil.init()
        SaveHealthUtil.getHomeHealthData(requireContext()) {
            // With no saved data every status line is hidden and the value views keep their layout
            // defaults.
            if (it == null) {
                fmBinding.brStatus.visibility = View.GONE
                fmBinding.o2Status.visibility = View.GONE
                fmBinding.hrStatus.visibility = View.GONE
                fmBinding.tempStatus.visibility = View.GONE
                fmBinding.bpMeasureEndTime.visibility = View.GONE
                return@getHomeHealthData
            }
            fmBinding.bmpData.text = it.brValue
            // An empty saved status hides its line; a non-empty one is shown, after the
            // ongoing-to-ended swap.
            if (it.brStatus != "") {
                fmBinding.brStatus.visibility = View.VISIBLE
            } else {
                fmBinding.brStatus.visibility = View.GONE
            }
            var brStatusValue = it.brStatus
            if (brStatusValue == getString(R.string.ongoing_measurements)) brStatusValue =
                getString(R.string.measurements_end)
            fmBinding.brStatus.text = brStatusValue

            if (it.o2Status.isNotEmpty()) {
                fmBinding.o2Status.visibility = View.VISIBLE
            } else {
                fmBinding.o2Status.visibility = View.GONE
            }
            var o2StatusValue = it.o2Status
            if (o2StatusValue == getString(R.string.ongoing_measurements)) o2StatusValue =
                getString(R.string.measurements_end)
            fmBinding.o2Status.text = o2StatusValue
            fmBinding.bloodOxygenData.text = it.o2Value
            if (it.tempStatus.isNotEmpty()) {
                fmBinding.tempStatus.visibility = View.VISIBLE
            } else {
                fmBinding.tempStatus.visibility = View.GONE
            }
            var tempStatusValue = it.tempStatus
            if (tempStatusValue == getString(R.string.ongoing_measurements)) tempStatusValue =
                getString(R.string.measurements_end)
            fmBinding.tempStatus.text = tempStatusValue
            fmBinding.temperatureData.text = it.tempValue
            // Blood pressure has no separate status line. Its status text is the last-measurement
            // time shown in bpMeasureEndTime.
            if (it.bpStatus.isNotEmpty()) {
                fmBinding.bpMeasureEndTime.visibility = View.VISIBLE
            } else {
                fmBinding.bpMeasureEndTime.visibility = View.GONE
            }

            fmBinding.bpMeasureEndTime.text = it.bpStatus
            fmBinding.bloodPressureData.text = it.bpValue

            if (it.hrStatus.isNotEmpty()) {
                fmBinding.hrStatus.visibility = View.VISIBLE
            } else {
                fmBinding.hrStatus.visibility = View.GONE
            }
            fmBinding.heartRateData.text = it.hrValue
            var hrStatusValue = it.hrStatus
            if (hrStatusValue == getString(R.string.ongoing_measurements)) {
                hrStatusValue = getString(R.string.measurements_end)
            }
            fmBinding.hrStatus.text = hrStatusValue
        }
        // Every field is read from the views as they are when SaveHealthUtil runs the task. A
        // status is saved as empty when its value equals the no_data_text placeholder. For
        // example, a blood-oxygen view showing that placeholder saves o2Status as "", so the next
        // startup hides that line.
        SaveHealthUtil.saveHomeHealthTask {
            val brValue = fmBinding.bmpData.text.toString()
            var brStatusValue = fmBinding.brStatus.text.toString()
            val o2Value = fmBinding.bloodOxygenData.text.toString()
            val o2StatusValue = fmBinding.o2Status.text.toString()
            val tempValue = fmBinding.temperatureData.text.toString()
            val tempStatusValue = fmBinding.tempStatus.text.toString()
            val bpValue = fmBinding.bloodPressureData.text.toString()
            val bpStatusValue = fmBinding.bpMeasureEndTime.text.toString()
            val hrValue = fmBinding.heartRateData.text.toString()
            val hrStatusValue = fmBinding.hrStatus.text.toString()
            if (brValue == getString(R.string.no_data_text)) brStatusValue = ""
            SaveHealthUtil.saveHomeHealthData(
                requireContext(),
                HomeHealthData(
                    brStatus = brStatusValue,
                    brValue = brValue,
                    o2Status = if (o2Value == getString(R.string.no_data_text)) "" else o2StatusValue,
                    o2Value = o2Value,
                    tempStatus = if (tempValue == getString(R.string.no_data_text)) "" else tempStatusValue,
                    tempValue = tempValue,
                    bpStatus = if (bpValue == getString(R.string.no_data_text)) "" else bpStatusValue,
                    bpValue = bpValue,
                    hrStatus = if (hrValue == getString(R.string.no_data_text)) "" else hrStatusValue,
                    hrValue = hrValue
                )
            )
        }
    }

    /**
     * Shows the cached name and avatar at once, then getUserInfo replaces them with server data
     * when it arrives. A sex of 1 gives the male icon; any other value, or null when the fragment
     * has no context, gives the female icon.
     */
    private fun initUserInfo() {
        val userName = getContext()?.getValueFromSp(key = "user_name", default = "") as String?
        val userSex = getContext()?.getValueFromSp(key = "user_sex", default = 1) as Int?
        if (userSex != null) {
            if (userSex == 1) {
                fmBinding.userImg.load(R.drawable.icon_man_small) { allowHardware(false) }
            } else {
                fmBinding.userImg.load(R.drawable.icon_woman_small) { allowHardware(false) }
            }
        } else {
            fmBinding.userImg.load(R.drawable.icon_woman_small) { allowHardware(false) }
        }
        fmBinding.userName.text = userName
        getUserInfo()
    }

    /**
     * Confirming in the popup cancels the countdown first, so ticks stop changing the end time,
     * then uploads the current start and end times.
     */
    private fun showClickEndDowntimePop() {
        XPopup.Builder(requireContext())
            .enableDrag(false)
            .asCustom(ClickEndTipPop(requireContext()) {
                cancelDownTimer()
                uploadDataTime(durationStartTime, durationEndTime)
            }).show()
    }


    /**
     * Runs after vm has loaded the user. The avatar and name are overwritten only when userInfo is
     * non-null.
     */
    private fun getUserInfo() {
        vm.getUserInfo {
            val userInfo = vm.userInfo.value
            if (userInfo != null) {
                if (userInfo.sex == 1) {
                    fmBinding.userImg.load(R.drawable.icon_man_small) { allowHardware(false) }
                } else {
                    fmBinding.userImg.load(R.drawable.icon_woman_small) { allowHardware(false) }
                }
                fmBinding.userName.text = userInfo.name
            }
        }
    }

    /**
     * Same as initUserInfo but without the network refresh. Callers use it after the cached name
     * or sex changes.
     */
    fun updateUserInfo() {
        val userName = getContext()?.getValueFromSp(key = "user_name", default = "") as String?
        val userSex = getContext()?.getValueFromSp(key = "user_sex", default = 1) as Int?
        if (userSex != null) {
            if (userSex == 1) {
                fmBinding.userImg.load(R.drawable.icon_man_small) { allowHardware(false) }
            } else {
                fmBinding.userImg.load(R.drawable.icon_woman_small) { allowHardware(false) }
            }
        } else {
            fmBinding.userImg.load(R.drawable.icon_woman_small) { allowHardware(false) }
        }
        fmBinding.userName.text = userName
    }

    /**
     * Samples go into the remover, and whatever it emits goes to the live ECG screen; the listener
     * drops the null it emits for the first sample.
     */
    private fun initBaseLineRemover(device: Device, liveEcgScreen: LiveEcgScreen) {
        remover = BaseLineRemover(device, object : BaseLineRemover.Listener {
            // The remover pops nothing (null) for the first sample of a run.
            override fun onDataPop(device: Device, data: SampleData?) {
                data?.let { liveEcgScreen.handle(it) }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Resumes the temperature reader each time the fragment becomes visible; onStop suspends
        // it again.
        BleManager.reader.resume()
    }

    /**
     * Subscribes to the general device events and connection LiveData, then hands off to the
     * temperature, spirometer, IRT and M70C observers. Views are changed only from these
     * callbacks.
     */
    private fun observerLiveData() {
        // This event resets all five values to "---" whatever Boolean it carries; status lines and
        // colors are left as they were.
        LiveEventBus.get("10004", Boolean::class.java)
            .observe(this) {
                fmBinding.temperatureData.text = "---"
                fmBinding.bmpData.text = "---"
                fmBinding.heartRateData.text = "---"
                fmBinding.bloodOxygenData.text = "---"
                fmBinding.bloodPressureData.text = "---"
            }
        LiveEventBus.get("10005", String::class.java)
            .observe(this) {
                fmBinding.temperatureData.text = "---"
                context?.showToast("手机定位已被关闭")
            }
        // A device posted under "10112" is connected through DeviceManager with the fixed argument
        // 6. Nothing happens while the fragment has no context.
        observer("10112", Device::class.java) {
            context?.let { it1 ->
                DeviceManager.connect(it, 6, it1)
            }
        }
        // An ECG device has become available. The screen and remover are prepared, every searching
        // animator except temperature stops, and sampling is checked.
        observer("10116", Device::class.java) {
            initEcgRelate(it)
            if (bmpDataAnimator.isRunning) bmpDataAnimator.cancel()
            if (hrAnimator.isRunning) hrAnimator.cancel()
            if (bloodO2Animator.isRunning) bloodO2Animator.cancel()
            if (bpAnimator.isRunning) bpAnimator.cancel()
            ifNeedStartSampling(it)
        }

        DeviceManager.currentEcgDevice.observe(this) {
            // Connected devices switch both heart-rate and breath status to ongoing, because this
            // device supplies both.
            if (it.device != null && it.status == DeviceStatus.CONNECTED) {
                fmBinding.hrStatus.text = getString(R.string.ongoing_measurements)

                fmBinding.brStatus.text =
                    getString(R.string.ongoing_measurements)
            }
            if (it.device == null && it.status == DeviceStatus.DISCONNECTED) {
                fmBinding.hrStatus.text = getString(R.string.measurements_end)
                fmBinding.brStatus.text = getString(R.string.measurements_end)
                liveEcgScreen.clear()
                context?.showToast(getString(R.string.ecg_disconnect))
                MeasureMusic.playFailedMusic()
            }
            // The connected toast and sound follow any emission with a non-null device, so a
            // repeated emission for the same device repeats them.
            if (it.device != null) {
                context?.showToast(getString(R.string.ecg_connected))
                MeasureMusic.playSuccessMusic()
            }
        }
        DeviceManager.currentO2Device.observe(this) {
            // Heart-rate status ends on oximeter disconnect only when the order is -1; other
            // orders leave the heart-rate line to other devices.
            val currentHrDeviceOrder = OrderUtil.getHrDeviceOrder()
            if (it.device == null && it.status == DeviceStatus.DISCONNECTED) {
                MeasureMusic.playFailedMusic()
                context?.showToast(getString(R.string.o2_disconnect))
                if (currentHrDeviceOrder == -1) fmBinding.hrStatus.text =
                    getString(R.string.measurements_end)
                fmBinding.o2Status.text = getString(R.string.measurements_end)
            }
            if (it.device != null) {
                context?.showToast(getString(R.string.o2_connected))
                MeasureMusic.playSuccessMusic()
            }

        }
        // Observed with the view lifecycle, so samples stop when the view is destroyed. A null
        // event clears the ECG screen.
        LiveEventBus.get("10113", SampleData::class.java).observe(viewLifecycleOwner) {
            if (it != null) {
                // Only samples with the lead attached and isFlash false update the views, feed the
                // remover and count for upload.
                if (it.isLeadOn && !it.isFlash) {
                    setEcgData(it)
                    uploadEcgData(it)
                    if (bmpDataAnimator.isRunning) bmpDataAnimator.cancel()
                    if (hrAnimator.isRunning) hrAnimator.cancel()
                    fmBinding.hrStatus.visibility = View.VISIBLE
                    fmBinding.brStatus.visibility = View.VISIBLE
                    fmBinding.hrStatus.text = getString(R.string.ongoing_measurements)
                    fmBinding.brStatus.text =
                        getString(R.string.ongoing_measurements)
                    fmBinding.heartRateData.text = it.hr.toString()

                    val normalHr =
                        ((it.hr > DeviceWarningConfig.hrLowValue && it.hr < DeviceWarningConfig.hrHighValue))
                    // A rate of 0 does not open the dialog, but normalHr is still false, so the
                    // view can still be colored as a warning.
                    val isHrException = it.hr == 0
                    if (!normalHr && !isHrException) {
                        WarningUtil.showWarningDialog()
                    }
                    setWarningViewStatus(normalHr, fmBinding.heartRateData, fmBinding.heartRateTip)

                    // A negative rr leaves the breath value as it was; zero or more is shown and
                    // checked against the breath limits.
                    if (it.rr!!.toInt() >= 0) {
                        fmBinding.bmpData.text = it.rr.toString()
                        val normalBr =
                            (it.rr!!.toInt() > DeviceWarningConfig.brLowValue && it.rr!!.toInt() < DeviceWarningConfig.brHighValue)
                        if (!normalBr) {
                            WarningUtil.showWarningDialog()
                        }
                        setWarningViewStatus(
                            normalBr,
                            fmBinding.bmpData,
                            fmBinding.bmpTip
                        )
                    }
                }
            } else {
                liveEcgScreen.clear()
            }
        }

        observer("10114", EcgLeadBean::class.java) {
            // Lead-off only toasts. Lead-on sets ecgLastTime to now, so uploadEcgData waits a full
            // 60 s after each reattach before its next upload.
            if (!it.leadOn) {
                context?.showToast("心电贴设备已离开身体")
            } else {
                ecgLastTime = System.currentTimeMillis()
            }
        }
        observer("10104", Device::class.java) {
            // A device reported under "10104" starts the blink animation for the values it will
            // supply; see showAnimation.
            showAnimation(it)
        }
        LiveEventBus.get("10115", BloodO2Data::class.java).observe(viewLifecycleOwner) {
            val map = it.map
            // The payload map must hold Int values under "spo2" and "pr"; any other type makes the
            // cast throw.
            val spo2 = (map["spo2"] as Int)
            val pr = (map["pr"] as Int)
            val currentHrDeviceOrder = OrderUtil.getHrDeviceOrder()

            // A pulse rate of 255 skips the whole update: no upload, no view change and no
            // warning.
            if (pr != 255) {
                uploadBloodO2Data(it)
                fmBinding.bloodOxygenData.text = spo2.toString()
                fmBinding.o2Status.visibility = View.VISIBLE
                fmBinding.o2Status.text = getString(R.string.ongoing_measurements)
                val normalO2 = spo2 > DeviceWarningConfig.o2LowValue
                val isException = spo2 == 0
                if (!normalO2 && !isException) {
                    WarningUtil.showWarningDialog()
                }

                setWarningViewStatus(normalO2, fmBinding.bloodOxygenData, fmBinding.bloodOxygenTip)
                // The oximeter pulse replaces the heart rate only when OrderUtil returns 3 or
                // more. Lower orders leave heart rate to the ECG or BP device.
                if (currentHrDeviceOrder >= 3) {
                    fmBinding.heartRateData.text = pr.toString()

                    val normalHr =
                        (pr > DeviceWarningConfig.hrLowValue && pr < DeviceWarningConfig.hrHighValue)
                    val hrException = pr == 0
                    if (!normalHr && !hrException) {
                        WarningUtil.showWarningDialog()
                    }
                    setWarningViewStatus(normalHr, fmBinding.heartRateData, fmBinding.heartRateTip)
                    fmBinding.hrStatus.visibility = View.VISIBLE
                    fmBinding.hrStatus.text =
                        getString(R.string.ongoing_measurements)
                }

            }

        }



        DeviceManager.currentBPDevice.observe(this) {
            // The start button is disabled on disconnect and enabled for any non-null device, so a
            // measurement cannot start without a device.
            if (it.device == null && it.status == DeviceStatus.DISCONNECTED) {
                context?.showToast(getString(R.string.bp_disconnect))
                MeasureMusic.playFailedMusic()
                OrderUtil.getHrDeviceOrder()
                fmBinding.bpStart.isEnabled = false
            }
            if (it.device != null) {
                MeasureMusic.playSuccessMusic()
                context?.showToast(getString(R.string.bp_connected))
                fmBinding.bpStart.isEnabled = true
            }
        }

        observerBleTemp()
        observerSpiro()
        observerTempIrt()
        observerM70c()
    }

    /**
     * Swaps the image view to the connected icon; deviceDisconnected below swaps to the
     * not-connected icon.
     */
    private fun AppCompatImageView.deviceConnected() {
        setImageResource(R.drawable.icon_data_connected)
    }

    private fun AppCompatImageView.deviceDisconnected() {
        setImageResource(R.drawable.icon_data_not_connected)
    }

    /**
     * Shows the spirometer card only while its device is connected, and shows a progress view
     * during the connect.
     */
    private fun observerSpiro() {
        SpiroManager.currentDevice.observe(this) {
            if (it.device == null && it.status == DeviceStatus.DISCONNECTED) {
                fmBinding.spirometerLayout.visibility = View.GONE
                fmBinding.spirometerSpace.visibility = View.GONE
                MeasureMusic.playFailedMusic()
                context?.showToast(getString(R.string.spiro_disconnect))
            }
            if (it.device != null) {
                fmBinding.spirometerLayout.visibility = View.VISIBLE
                fmBinding.spirometerSpace.visibility = View.VISIBLE
                MeasureMusic.playSuccessMusic()
                context?.showToast(getString(R.string.spiro_connected))
            }
        }
        // Any value posted to "spiro_connecting" shows the progress view; the Boolean itself is
        // not checked.
        LiveEventBus.get<Boolean>("spiro_connecting").observe(this) {
            if (!progressView.isShow) {
                progressView.setTitle("连接中...")
                progressView.show()
            }
        }
        LiveEventBus.get<Boolean>("spiro_connected").observe(this) {
            if (progressView.isShow) {
                progressView.dismiss()
            }
        }
    }

    /**
     * Records the connect time and, for every model except Checkme_O2 and BP5S, builds the ECG
     * screen and the remover. Each is built only once, so a later ECG device reuses the objects
     * built for the first one.
     */
    private fun initEcgRelate(device: Device?) {
        if (device != null) {
            connectEcgTime = System.currentTimeMillis()
            if (device.model != DeviceModel.Checkme_O2 && device.model != DeviceModel.BP5S) {
                if (!::liveEcgScreen.isInitialized) {
                    liveEcgScreen = LiveEcgScreen(requireContext(), device, fmBinding.ecgView)
                    liveEcgScreen.setDrawDirection(1)
                    liveEcgScreen.showStandard(false)
                    liveEcgScreen.showMarkPoint(true)
                }
                if (!::remover.isInitialized) {
                    initBaseLineRemover(device, liveEcgScreen)
                }
            }
        }
    }


    private fun showAnimation(device: Device) {
        // Both flags read the managers' current values. Their job is to keep one device's
        // animation from blinking a value that another connected device already supplies.
        val ecgHasConnected = DeviceManager.currentEcgDevice.value?.device != null
        val o2HasConnected = DeviceManager.currentO2Device.value?.device != null

        when (device.model) {
            // An oximeter always blinks blood oxygen. It blinks heart rate too only when no ECG
            // device is connected, since an ECG device would supply heart rate.
            DeviceModel.Checkme_O2 -> {
                if (ecgHasConnected) {
                    bloodO2Animator.start()
                } else {
                    bloodO2Animator.start()
                    hrAnimator.start()
                }
            }
            DeviceModel.BP5S -> {
                bpAnimator.start()
            }
            else -> {
                // Any other model is treated as an ECG device. It blinks breath, and it blinks
                // heart rate too only when no oximeter is connected.
                if (o2HasConnected) {
                    bmpDataAnimator.start()
                } else {
                    bmpDataAnimator.start()
                    hrAnimator.start()
                }
            }
        }
    }

    private fun ifNeedStartSampling(device: Device) {
        // Passes an empty Callback, so whatever the path check reports is not handled here.
        DeviceManager.checkPathStatus(device, object : Callback {})
    }

    override fun onStop() {
        // The reader is suspended before super.onStop; onResume resumes it.
        BleManager.reader.suspend()
        super.onStop()
    }


    /**
     * Stops a running timed report and hides the countdown. The start and end times are kept, so
     * the caller can still upload them.
     */
    fun cancelDownTimer() {
        isDurationReport = false
        countDownTimer?.cancel()
        fmBinding.downTimeLayout.visibility = View.GONE
    }

    private fun registerApplicationLifeCycle() {
        ActivityManager.getInstance().registerApplicationLifecycleCallback(callback)
    }

    private fun unregisterApplicationLifeCycle() {
        ActivityManager.getInstance().unregisterApplicationLifecycleCallback(callback)
    }


    /**
     * When the app returns to the foreground during a timed report, the report is ended and
     * uploaded. The duration is whole minutes between the start time and the last end time saved
     * by a tick.
     */
    private val callback = object : ActivityManager.ApplicationLifecycleCallback {
        override fun onApplicationForeground(activity: Activity) {
            if (isDurationReport) {
                cancelDownTimer()
                // Ticks save an end time only after 60 s have passed. A report foregrounded after
                // 40 s still has an end time of 0, so the duration is negative and the report
                // fails and resets; one foregrounded after 150 s gives 2 minutes.
                val duration = ((durationEndTime - durationStartTime) / 60000).toInt()
                if (duration < 1) {
                    MeasureMusic.playFailedMusic()
                    requireContext().showToast(getString(R.string.report_fail_with_restar))
                    resetReportTime()
                    return
                }

                vm.uploadHealthDataTimeNew(
                    durationStartTime,
                    durationEndTime,
                    onSuccess = {
                        requireContext().showToast(
                            getString(
                                R.string.report_finished_with_min,
                                duration
                            )
                        )
                        MeasureMusic.playSuccessMusic()
                        resetReportTime()
                    },
                    onFailed = {
                        MeasureMusic.playFailedMusic()
                        requireContext().showToast(getString(R.string.report_fail_with_restar))
                    })
            }
        }

        override fun onApplicationBackground(activity: Activity) {

        }

        override fun onApplicationCreate(activity: Activity) {

        }

        override fun onApplicationDestroy(activity: Activity) {

        }

    }

    //region temp
    private var tempObserver: Observer<DeviceInfo>? = null

    /**
     * Handles the BLE thermometer. Connection state stops discovery and starts temperature
     * updates. A scanned serial starts the search animation, and a matching discovered device is
     * connected. Each temperature event updates, checks and uploads the value.
     */
    private fun observerBleTemp() {
        BleManager.currentDevice.observe(this) {
            // On disconnect the manager is also told to disconnect, and the status line ends while
            // the last value stays on screen.
            if (it.device == null && it.status == DeviceStatus.DISCONNECTED) {
                context?.showToast(getString(R.string.temp_disconnect))
                MeasureMusic.playFailedMusic()
                BleManager.disconnect()
                fmBinding.tempStatus.text = getString(R.string.measurements_end)
            }
            if (it.device != null) {
                // Discovery stops before updates start. The serial is saved under
                // "key_last_temp_ble_sn" and the search animation stops.
                BleManager.reader.stopDeviceDiscovery()
                BleManager.reader.startTemperatureUpdate()
                requireContext().saveValueToSp(key = "key_last_temp_ble_sn", value = it.device.sn)
                if (tempAnimator.isRunning) {
                    tempAnimator.cancel()
                }
                context?.showToast(getString(R.string.temp_connected))
                MeasureMusic.playSuccessMusic()
            }
        }

        observer("10013", String::class.java) { sn ->
            val connectSn = BleManager.currentDevice.value?.let {
                it.device?.sn
            }
            if (connectSn != null) {
                if (connectSn == sn) {
                    return@observer
                }
            }
            tempAnimator.start()
        }
        LiveEventBus.get("10001", TemperatureInfo::class.java)
            .observe(viewLifecycleOwner) {
                // The first reading also stops discovery if the search animation was still
                // running.
                if (tempAnimator.isRunning) {
                    tempAnimator.cancel()
                    BleManager.reader.stopDeviceDiscovery()
                }
                fmBinding.tempStatus.visibility = View.VISIBLE
                fmBinding.tempStatus.text = getString(R.string.ongoing_measurements)

                // The reading is uploaded before the range check, so abnormal readings are sent
                // too. The value is rounded with result(1) both for display and for upload.
                upLoadTempData(it)
                val temp = it.rawTemperature.result(1)
                val normal =
                    (temp > DeviceWarningConfig.tempLowValue && temp < DeviceWarningConfig.tempHighValue)

                if (!normal) {
                    WarningUtil.showWarningDialog()
                }
                setWarningViewStatus(normal, fmBinding.temperatureData, fmBinding.temperatureTip)
                fmBinding.temperatureData.text = temp.toString()
            }
        // The null check registers this observer only once per fragment instance. It is tied to
        // the fragment lifecycle, not the view lifecycle.
        if (tempObserver == null) {
            tempObserver = Observer {
                // Connects only the discovered device whose serial matches tempSn, then stops
                // discovery.
                if (it.sn == tempSn) {
                    BleManager.connectDevice(tempSn, requireContext())
                    BleManager.reader.stopDeviceDiscovery()
                }
            }
            LiveEventBus.get<DeviceInfo>("10000")
                .observe(this, tempObserver!!)
        }

        observerScanResult()
    }

    private fun setWarningViewStatus(
        notException: Boolean,
        valueView: AppCompatTextView,
        unitView: AppCompatTextView
    ) {
        // The warning color is used only when DeviceWarningConfig.isWarning is on and the value is
        // abnormal; all other cases, including abnormal values with warnings off, get green. The
        // value and its unit always share a color.
        val warningColor =
            if (DeviceWarningConfig.isWarning && !notException) ContextCompat.getColor(
                requireContext(),
                R.color.color_seek_bar_thumb
            ) else ContextCompat.getColor(requireContext(), R.color.green_tips1)
        valueView.setTextColor(warningColor)
        unitView.setTextColor(warningColor)
    }

    private fun observerScanResult() {
        // A scanned serial restarts the search: the pairing is cleared, discovery starts, and the
        // serial is re-posted to "10013", which starts the blink animation unless that serial is
        // already connected.
        LiveEventBus.get<Any>("SCAN_TEMP_SN").observe(this) {
            sn ->
            sn as String
            BleManager.clearPairDevice()
            BleManager.reader.startDeviceDiscovery()
            LiveEventBus.get<String>("10013").post(sn)
        }
    }

    //endregion

    //region 心电
    private fun setEcgData(data: SampleData?) {
        // Samples are dropped until initEcgRelate has built the remover.
        if (::remover.isInitialized && data != null && !data.isFlash) {
            remover.handle(data)
        }
    }
    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // super.onDestroyView runs first, then teardown: real-time ECG data is closed with an
        // empty callback, the ECG screen is destroyed if it was built, the sound and save helpers
        // are released, and the lifecycle callback is removed.
        val currentDevice = DeviceManager.currentEcgDevice.value?.device
        currentDevice?.let {
            DeviceManager.closeRTSData(it, object : Callback {})
        }
        if (::liveEcgScreen.isInitialized) {
            liveEcgScreen.destroy()
        }
        MeasureMusic.release()
        SaveHealthUtil.release()
        unregisterApplicationLifeCycle()
    }


    /**
     * Observers registered through this helper use viewLifecycleOwner and stop when the view is
     * destroyed. Direct observe(this) calls elsewhere follow the fragment lifecycle instead.
     */
    private fun <T> observer(key: String, clazz: Class<T>, observer: Observer<T>) {
        LiveEventBus.get(key, clazz)
            .observe(viewLifecycleOwner, observer)
    }

    //region temp
    private fun upLoadTempData(temperatureInfo: TemperatureInfo) {
        // The status enum goes up as its ordinal in string form, with the patch battery level and
        // the constant 2. The IRT overload below sends an empty status, zero battery and 3.
        val temperatureStatus = temperatureInfo.temperatureStatus.ordinal.toString()
        equipVm.uploadTempData(
            temperatureInfo.sn,
            temperatureStatus, System.currentTimeMillis(),
            temperatureInfo.rawTemperature.result(1).toFloat(),
            temperatureInfo.patchBatteryLevel.toFloat(),
            2
        ) {

        }
    }

    private fun upLoadTempData(temp: Float) {
        // With no IRT device connected, the serial is an empty string.
        val currentIRTDevice = IrtTempManager.currentIRTDevice.value?.irtDevice
        val sn = currentIRTDevice?.mac ?: ""
        equipVm.uploadTempData(
            sn,
            "", System.currentTimeMillis(),
            temp.result(1).toFloat(),
            0f,
            3
        ) {

        }
    }
    //endregion

    //region 心电通
    private var ecgLastTime = 0L
    /**
     * Public because the timer task calls it. A negative breath rate is sent as 0, and the device
     * name falls back to "" when no ECG-Ch device is connected.
     */
    fun uploadEcgChData(hr: Int, br: Int) {
        val deviceName =
            ECGChManger.currentEcgChDevice.value?.device?.name ?: ""
        val joinBr = if (br < 0) {
            0
        } else {
            br
        }
        equipVm.uploadEcgData(
            deviceName,
            System.currentTimeMillis(), hr, joinBr, 2
        ) {

        }
    }

    private fun uploadEcgData(sampleData: SampleData) {
        // Throttled to one upload per 60 s. With ecgLastTime at 0, the first valid sample uploads
        // at once, and the next one waits until 60 s after that.
        if (System.currentTimeMillis() - ecgLastTime >= 60000) {
            // A null or non-positive rr skips the upload without updating ecgLastTime, so the next
            // valid sample can upload at once.
            if (sampleData.rr != null && sampleData.rr!!.toFloat() > 0) {
                log(
                    msg = "上传心电数据： 设备id:${sampleData.deviceSN} 心率：${sampleData.hr}  平均心率:${sampleData.averageRR.toInt()}"
                )
                equipVm.uploadEcgData(
                    sampleData.deviceSN,
                    System.currentTimeMillis(), sampleData.hr.toInt(), sampleData.rr!!, 2
                ) {

                }
                ecgLastTime = System.currentTimeMillis()
            }
        }

    }
    //endregion

    //region 血氧

    private var bloodO2Time: Long = 0
    private fun uploadBloodO2Data(data: BloodO2Data) {
        val map = data.map
        val pr = (map["pr"] as Int)
        val battery = (map["battery"] as Int)
        val pi = (map["pi"] as Float)
        // currentPr is updated on every reading, even when the upload below is throttled away.
        currentPr = pr
        val spo2 = (map["spo2"] as Int)

        // bloodO2Time is shared with uploadO2Data, so the "10115" and M70C sources share one
        // upload per minute between them.
        if (System.currentTimeMillis() - bloodO2Time >= 60000) {
            equipVm.uploadBloodO2Data(
                data.device.id,
                System.currentTimeMillis(), pr, battery, pi, spo2.toString(), 2
            ) {

            }
            bloodO2Time = System.currentTimeMillis()
        }
    }

    private fun uploadO2Data(o2: Int, hr: Int, deviceId: String) {
        // Both values must be positive. Battery and pi are sent as 0 because the M70C event does
        // not carry them.
        if (o2 > 0 && hr > 0 && System.currentTimeMillis() - bloodO2Time >= 60000) {
            equipVm.uploadBloodO2Data(
                deviceId,
                System.currentTimeMillis(), hr, 0, 0F, o2.toString(), 2
            ) {

            }
            bloodO2Time = System.currentTimeMillis()
        }
    }
    //endregion


    private fun getViewAnimator(view: AppCompatTextView): ObjectAnimator {
        // The alpha goes 1 to 0 to 1 every 2 s and repeats until cancelled. The view is visible
        // while the animation runs and gone once it ends or is cancelled.
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                view.alpha = it.animatedValue as Float
            }
            doOnStart {
                view.visibility = View.VISIBLE
            }
            doOnEnd {
                view.visibility = View.GONE
            }
            doOnCancel {
                view.visibility = View.GONE
            }
        }
    }

    private fun getTempViewAnimator(view: AppCompatTextView, end: () -> Unit): ObjectAnimator {
        // Same blink as getViewAnimator, plus a timeout checked on every frame.
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                view.alpha = it.animatedValue as Float
                // Give up after one minute of trying to connect
                if ((it.currentPlayTime / 1000).toInt() >= 60) {
                    // cancel fires doOnCancel, which hides the view. isScan then decides between
                    // the failure dialog path and a short toast.
                    cancel()
                    if (isScan) {
                        end()
                    } else {
                        context?.showToast(getString(R.string.device_temp_connect_fail2))
                    }
                }
            }
            doOnStart {
                view.visibility = View.VISIBLE
            }
            doOnEnd {
                view.visibility = View.GONE
            }
            doOnCancel {
                view.visibility = View.GONE
            }
        }
    }

    //region blood press
    private fun receiveBpData(it: Map<String, Any>, handler: Handler) {
        // Every callback first sets the button to "measuring". The result branch sets it back, and
        // interim callbacks keep it.
        fmBinding.bpStart.text = getString(R.string.measuring)
        if (it["action"].toString() == "ONLINE_RESULT_BP") {
            fmBinding.bpStart.text = getString(R.string.measurement)
            // The result carries a SampleData whose extras hold Int values under "sys", "dia" and
            // "heartRate"; any other type makes the cast throw.
            val data = (it["data"] as SampleData)
            val map = data.extras
            val sys = map["sys"] as Int
            val dia = map["dia"] as Int
            val heartRate = map["heartRate"] as Int
            val bloodPress = getString(R.string.sys_dia, sys, dia)
            val time = data.time
            val format = SimpleDateFormat.getInstance() as SimpleDateFormat

            // The "MM/dd HH:mm" pattern is used for both the heart-rate and BP status lines.
            format.applyPattern("MM/dd HH:mm")
            val lastMeasurementTime = format.format(time)
            fmBinding.bloodPressureData.text = bloodPress
            fmBinding.heartRateData.text = heartRate.toString()

            val normalSys =
                (sys > DeviceWarningConfig.sysLowValue && sys < DeviceWarningConfig.sysHighValue)
            val normalDia =
                (dia > DeviceWarningConfig.diaLowValue && dia < DeviceWarningConfig.diaHighValue)
            val normalHr =
                (heartRate > DeviceWarningConfig.hrLowValue && heartRate < DeviceWarningConfig.hrHighValue)
            // One abnormal component marks the whole result as abnormal. For example, normal sys
            // and dia with a heart rate outside its limits still colors the values and schedules
            // the dialog.
            val normal = normalSys && normalDia && normalHr
            MeasureMusic.playSuccessMusic()
            if (!normal) {
                // The dialog is delayed 1000 ms so the success sound plays before it appears.
                handler.postDelayed({
                    WarningUtil.showWarningDialog()
                }, 1000)
            }
            setWarningViewStatus(normal, fmBinding.temperatureData, fmBinding.temperatureTip)
            setWarningViewStatus(normal, fmBinding.heartRateData, fmBinding.heartRateTip)
            val currentHrDeviceType = OrderUtil.getHrDeviceOrder()
            // The heart-rate line shows the BP time only when OrderUtil returns an order other
            // than -1.
            if (currentHrDeviceType != -1) {
                fmBinding.hrStatus.visibility = View.VISIBLE
                fmBinding.hrStatus.text =
                    getString(R.string.last_measurements_time2, lastMeasurementTime)
            }

            fmBinding.bpMeasureEndTime.visibility = View.VISIBLE
            fmBinding.bpMeasureEndTime.text =
                getString(R.string.last_measurements_time, lastMeasurementTime)
            // isMeasure is cleared before the upload, so a new measurement can start whatever the
            // upload's outcome.
            isMeasure = false
            equipVm.uploadBloodPressMeasureData(
                data.deviceName,
                data.time,
                sys,
                dia,
                heartRate,
                2
            ) {

            }
        } else {
            // Any other action is treated as interim cuff pressure: the BP view shows the raw
            // "pressure" entry, and further starts stay blocked.
            isMeasure = true
            fmBinding.bloodPressureData.text =
                it["pressure"].toString()
        }
    }
    //endregion

    //region temp dialog
    private fun showTempDeviceConnectFailDialog() {
        // Shows the failed serial in the message; both buttons only dismiss the dialog.
        XPopup.Builder(requireContext()).asCustom(
            ScanTureResultDialog(
                requireContext(),
                getString(R.string.device_temp_connect_fail, tempSn), getString(R.string.sure), {
                    it.dismiss()
                }, {
                    it.dismiss()
                })
        ).show()
    }

    //endregion

    private fun showUploadTipsDialog() {
        // Three actions: manual upload opens ManualUploadActivity; a timed report needs a
        // long-measure device and goes on to the minute picker; an immediate upload is refused
        // while a timed report is running.
        XPopup.Builder(requireContext()).enableDrag(false)
            .asCustom(UploadDataTipsDialog(requireContext(), {
                val activity = requireActivity() as AppCompatActivity
                activity.startActivity(Intent(activity, ManualUploadActivity::class.java))
            }, {
                if (judgeHasLongMeasureDevice()) {
                    showChooseTimePop(it)
                } else {
                    requireContext().showToast(getString(R.string.current_not_device_connected))
                }
            }, {
                if (isDurationReport) {
                    requireContext().showToast(getString(R.string.base_data_is_reporting))
                } else {
                    showRightNowUpdateDataPop()
                }
            })).show()
    }

    /**
     * Returns true when any of the five managers holds a connected device. When none does, it
     * toasts before returning false.
     */
    private fun judgeHasLongMeasureDevice(): Boolean {
        val currentTempDevice =
            BleManager.currentDevice.value?.device
        val currentDaXiongDevice =
            DeviceManager.currentEcgDevice.value?.device
        val currentEcgChDevice =
            ECGChManger.currentEcgChDevice.value?.device
        val currentDaXiongO2Device =
            DeviceManager.currentO2Device.value?.device
        val currentM70CDevice =
            BLEM70o2Manager.currentM70CDevice.value?.device
        return if (currentTempDevice == null &&
            currentDaXiongDevice == null &&
            currentDaXiongO2Device == null &&
            currentEcgChDevice == null &&
            currentM70CDevice == null
        ){
            requireContext().showToast(getString(R.string.current_not_device_connected))
            false
        } else {
            true
        }
    }

    private fun showRightNowUpdateDataPop() {
        val currentTempDevice =
            BleManager.currentDevice.value?.device
        val currentDaXiongDevice =
            DeviceManager.currentEcgDevice.value?.device
        val currentEcgChDevice =
            ECGChManger.currentEcgChDevice.value?.device
        val currentDaXiongO2Device =
            DeviceManager.currentO2Device.value?.device
        val currentM70CDevice =
            BLEM70o2Manager.currentM70CDevice.value?.device

        if (currentTempDevice == null &&
            currentDaXiongDevice == null &&
            currentDaXiongO2Device == null &&
            currentEcgChDevice == null &&
            currentM70CDevice == null
        ) {
            requireContext().showToast(getString(R.string.current_not_device_connected))
            return
        }
        // A value is read from its text view only when a device supplying it is connected;
        // anything else is sent as 0. The text is parsed with toFloat or toInt, so the views must
        // hold plain numbers at that point.
        val temp =
            if (currentTempDevice != null) fmBinding.temperatureData.text.toString()
                .toFloat() else 0f
        val hr =
            if (currentDaXiongDevice != null || currentEcgChDevice != null) fmBinding.heartRateData.text.toString()
                .toInt() else 0
        val br =
            if (currentDaXiongDevice != null || currentEcgChDevice != null) fmBinding.bmpData.text.toString()
                .toInt() else 0
        val o2 =
            if (currentDaXiongO2Device != null || currentM70CDevice != null) fmBinding.bloodOxygenData.text.toString()
                .toInt() else 0
        // The oxygen-side heart rate comes from currentPr, not from a view, because the heart-rate
        // view may be showing an ECG value.
        val o2Hr = if (currentDaXiongO2Device != null || currentM70CDevice != null) {
            currentPr
        } else 0
        XPopup.Builder(requireContext()).dismissOnBackPressed(false).enableDrag(false).asCustom(
            RightNowUpdateDataPop(requireContext(), temp, hr, br, o2, o2Hr, {
                uploadRightNowData(temp, hr, br, o2, o2Hr)
            })
        ).show()
    }

    private fun uploadRightNowData(
        tempValue: Float,
        hrValue: Int,
        brValue: Int,
        o2Value: Int,
        o2hrValue: Int
    ) {
        // The timestamp is taken when the user confirms, not when the popup opened.
        val dataNowBean =
            DataNowBean(tempValue, hrValue, brValue, o2Value, o2hrValue, System.currentTimeMillis())
        vm.uploadDataNow(dataNowBean, {
            MeasureMusic.playSuccessMusic()
            requireContext().showToast(getString(R.string.report_success))
        }, {
            MeasureMusic.playFailedMusic()
            requireContext().showToast(getString(R.string.report_fail))
        })
    }

    /**
     * One preference file holds both times. A start with no end means the report never ran a full
     * minute; a value of 0 means unset.
     */
    private val durationReportSpName = "DURATION_REPORT_SP_NAME"
    private val durationReportStartKey = "DURATION_REPORT_START_TIME"
    private val durationReportEndKey = "DURATION_REPORT_END_TIME"

    private var durationStartTime = 0L
    private var durationEndTime = 0L
    private var countDownTimer: CountDownTimer? = null
    /**
     * True from the first tick until the countdown finishes or is cancelled. It blocks immediate
     * uploads and makes foregrounding end the report.
     */
    private var isDurationReport = false

    private fun showFloatingDownTimeView() {
        // Any earlier countdown is cancelled and dropped, so only one timer ever updates the view.
        if (countDownTimer != null) {
            cancelDownTimer()
            countDownTimer = null
        }
        // The extra 500 ms makes the first tick show the full length. With uploadTime 5 the total
        // is 300500 ms, which gives 300 s, so min 5 and sec 0, shown as "05:00". Later ticks count
        // down by one second.
        countDownTimer = countDownTimer(uploadTime * 60 * 1000L + 500, 1000L,
            onTick = {
                val min = it / 1000 / 60
                val sec = it / 1000 % 60
                val minText = if (min < 10) "0${min}" else min.toString()
                val secText = if (sec < 10) "0${sec}" else sec.toString()
                fmBinding.downTime.text = getString(R.string.down_time, minText, secText)
                isDurationReport = true
                if (System.currentTimeMillis() - durationStartTime >= 60 * 1000) {
                    // From 60 s after the start, every tick saves the current time as the end, so
                    // an interrupted report can still be uploaded with the time that had elapsed.
                    durationEndTime = System.currentTimeMillis()
                    requireContext().saveValueToSp(
                        durationReportSpName,
                        durationReportEndKey,
                        durationEndTime
                    )
                }
            },
            onFinish = {
                isDurationReport = false
                durationEndTime = System.currentTimeMillis()
                uploadDataTime(durationStartTime, durationEndTime)
            })
        countDownTimer?.start()
        // The start time is recorded and saved right after the timer starts, so ticks compare
        // against this start.
        durationStartTime = System.currentTimeMillis()
        requireContext().saveValueToSp(
            durationReportSpName,
            durationReportStartKey,
            durationStartTime
        )
        fmBinding.downTimeLayout.visibility = View.VISIBLE
    }

    private fun uploadDataTime(startTime: Long, endTime: Long) {
        // The duration is whole minutes, rounded down; for example, 119 s gives 1 minute. Under
        // one minute the report fails and both times reset.
        val duration = ((endTime - startTime) / 60000).toInt()
        if (duration < 1) {
            MeasureMusic.playFailedMusic()
            requireContext().showToast(getString(R.string.report_fail_with_restar))
            resetReportTime()
            return
        }
        vm.uploadHealthDataTimeNew(startTime, endTime, onSuccess = {
            fmBinding.uploadStatus.setImageResource(R.drawable.icon_selected_status)
            fmBinding.downTimeLayout.visibility = View.GONE
            MeasureMusic.playSuccessMusic()
            requireContext().showToast(getString(R.string.report_success_with_min, duration))
            resetReportTime()
        }, onFailed = {
            MeasureMusic.playFailedMusic()
            requireContext().showToast(getString(R.string.report_fail_with_restar))
        })
    }

    /**
     * Recovers a timed report saved by an earlier run. Both times at 0 means nothing is pending. A
     * start with no end means the report never passed a minute, so it fails. Any other pair is
     * uploaded.
     */
    private fun uploadDurationData() {
        val startDurationTime =
            requireContext().getValueFromSp(durationReportSpName, durationReportStartKey, 0L) as Long
        val endTime =
            requireContext().getValueFromSp(durationReportSpName, durationReportEndKey, 0L) as Long
        if (startDurationTime == 0L && endTime == 0L) return

        if (startDurationTime != 0L && endTime == 0L) {
            // This branch does not reset the preferences, so the same failure toast appears on
            // every later call until a new report overwrites them.
            MeasureMusic.playFailedMusic()
            requireContext().showToast(getString(R.string.report_fail_with_restar))
        } else {
            uploadDurationTime(startDurationTime, endTime)
        }

    }

    /**
     * Clears both the fields and the stored times, which is the "nothing pending" state that
     * uploadDurationData checks for.
     */
    fun resetReportTime() {
        durationStartTime = 0L
        durationEndTime = 0L
        requireContext().saveValueToSp(durationReportSpName, durationReportStartKey, 0L)
        requireContext().saveValueToSp(durationReportSpName, durationReportEndKey, 0L)
    }


    private fun showChooseTimePop(uploadPop: BottomPopupView) {
        // The chosen minutes are truncated to Int before the countdown starts; the upload popup is
        // dismissed only after the timer is running.
        XPopup.Builder(requireContext()).hasShadowBg(false).enableDrag(false).asCustom(
            ChooseMinuteDialog(requireContext(), uploadTime.toFloat(), {
                uploadTime = it.toInt()
                showFloatingDownTimeView()
                uploadPop.dismiss()
            })
        ).show()
    }

    private fun observerTempIrt() {
        // The value must be a Boolean. True starts the temperature blink, including its 60 s
        // timeout, and false cancels it.
        LiveEventBus.get<Any>("temp_irt_connecting").observe(this) {
            if (it as Boolean) {
                tempAnimator.start()
            } else {
                tempAnimator.cancel()
            }
        }
        IrtTempManager.currentIRTDevice.observe(this) { it2 ->
            if (it2.irtDevice == null && it2.status == DeviceStatus.DISCONNECTED) {
                context?.showToast(getString(R.string.temp_disconnect))
                MeasureMusic.playFailedMusic()
            }
            if (it2.irtDevice != null) {
                MeasureMusic.playSuccessMusic()
                context?.showToast(getString(R.string.temp_connected))
            }
        }
        val handler = Handler(Looper.getMainLooper())
        // Only SUCCESS readings change the view; other states are ignored.
        LiveEventBus.get<Any>("temp_irt_measure").observe(this) {
            it as IrtTempModel
            if (it.status == IrtDeviceDataState.SUCCESS) {
                fmBinding.temperatureData.text = it.temp.toString()
                // The limits are exclusive. The dialog is delayed 1 s so the success sound plays
                // first, and the reading is uploaded whether or not it is in range.
                val normal =
                    (it.temp > DeviceWarningConfig.tempLowValue && it.temp < DeviceWarningConfig.tempHighValue)
                setWarningViewStatus(normal, fmBinding.temperatureData, fmBinding.temperatureTip)
                MeasureMusic.playSuccessMusic()
                if (!normal) {
                    handler.postDelayed({
                        WarningUtil.showWarningDialog()
                    }, 1000)
                }
                upLoadTempData(it.temp)
                val time = System.currentTimeMillis()
                val measureTime = timeFormat.format(time)
                fmBinding.tempStatus.visibility = View.VISIBLE
                fmBinding.tempStatus.text =
                    getString(R.string.last_measurements_time, measureTime)
            }
        }
    }


    private fun observerM70c() {
        BLEM70o2Manager.currentM70CDevice.observe(this) {
            if (it.device == null && it.status == DeviceStatus.DISCONNECTED) {
                // Heart-rate status ends here only when the order is -1; otherwise another source
                // still owns that line.
                val currentHrDeviceType = OrderUtil.getHrDeviceOrder()
                if (currentHrDeviceType == -1) fmBinding.hrStatus.text =
                    getString(R.string.measurements_end)
                context?.showToast(getString(R.string.o2_disconnect))
                MeasureMusic.playFailedMusic()
                fmBinding.o2Status.text = getString(R.string.measurements_end)
            }
            if (it.device != null) {
                context?.showToast(getString(R.string.o2_connected))
                MeasureMusic.playSuccessMusic()
            }
        }
        LiveEventBus.get("m70c_data_receive", M70CDataBean::class.java).observe(this) {
            // 127 / -1 is the "no reading" marker
            if (it.o2 == 127 && it.hr == -1) {
                return@observe
            }
            // Only the exact pair 127 and -1 is skipped. An o2 of 127 with a real heart rate, or a
            // real o2 with -1, still reaches the views.
            fmBinding.bloodOxygenData.text = it.o2.toString()
            val o2Normal = it.o2 > DeviceWarningConfig.o2LowValue
            val o2Exception = it.o2 == 0
            // currentPr is set before any check, so a -1 heart rate can reach
            // showRightNowUpdateDataPop.
            currentPr = it.hr
            if (!o2Normal && !o2Exception) {
                WarningUtil.showWarningDialog()
            }

            // The M70C pulse replaces the heart rate only when the order is 4 or more, one step
            // higher than the threshold for "10115".
            if (OrderUtil.getHrDeviceOrder() >= 4) {
                fmBinding.hrStatus.visibility = View.VISIBLE
                fmBinding.heartRateData.text = it.hr.toString()
                val hrNormal =
                    (it.hr > DeviceWarningConfig.hrLowValue && it.hr < DeviceWarningConfig.hrHighValue)
                val hrException = it.hr == 0
                if (!hrNormal && !hrException) {
                    WarningUtil.showWarningDialog()
                }
                setWarningViewStatus(hrNormal, fmBinding.heartRateData, fmBinding.heartRateTip)
                fmBinding.hrStatus.text = getString(R.string.ongoing_measurements)
            }

            fmBinding.o2Status.visibility = View.VISIBLE
            fmBinding.o2Status.text = getString(R.string.ongoing_measurements)
            // The upload goes through uploadO2Data, which needs positive values and shares its
            // one-minute throttle with uploadBloodO2Data.
            uploadO2Data(it.o2, it.hr, it.deviceId)
        }

        LiveEventBus.get("m70c_connecting", Boolean::class.java).observe(this) {
            // Heart rate blinks and stops with blood oxygen only when the order is -1, meaning no
            // other heart-rate source has been chosen.
            val currentHrDeviceType = OrderUtil.getHrDeviceOrder()
            if (it) {
                bloodO2Animator.start()
                if (currentHrDeviceType == -1) hrAnimator.start()
            } else {
                bloodO2Animator.cancel()
                if (currentHrDeviceType == -1) hrAnimator.cancel()
            }
        }
    }


    /**
     * Same rules as uploadDataTime: whole minutes, under one fails and resets, and failure keeps
     * the stored times. On success it only plays the sound, shows the finished message and resets.
     */
    private fun uploadDurationTime(startTime: Long, endTime: Long) {
        val duration = ((endTime - startTime) / 60000).toInt()
        if (duration < 1) {
            MeasureMusic.playFailedMusic()
            requireContext().showToast(getString(R.string.report_fail_with_restar))
            resetReportTime()
            return
        }

        vm.uploadHealthDataTimeNew(startTime, endTime, onSuccess = {
            MeasureMusic.playSuccessMusic()
            requireContext().showToast(getString(R.string.report_finished_with_min, duration))
            resetReportTime()
        }, onFailed = {
            MeasureMusic.playFailedMusic()
            requireContext().showToast(getString(R.string.report_fail_with_restar))
        })
    }

    private fun observerScreenOn() {
        // Each screen-on event retries any pending timed report from preferences.
        LiveEventBus.get("screenOn", Boolean::class.java).observe(this) {
            if (it) {
                uploadDurationData()
            }
        }
    }
}
