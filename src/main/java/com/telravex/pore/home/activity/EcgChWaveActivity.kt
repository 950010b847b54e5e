/*
 * Runs one ECG measurement screen: it starts a live waveform view, counts elapsed time once per
 * second on a Timer, and takes in smoothed samples from ECGChManger plus heart-rate,
 * breathing-rate and beat-detection events from LiveEventBus. Samples collect in
 * uploadEcgDataList, and abnormal beats with distinct timestamps collect in exceptionList. Both
 * lists go out together through uploadData. This happens when the user completes after at least 30
 * s or when the timer reaches five minutes. Which completion popup appears depends on whether
 * exceptionList is empty, and the upload callback clears both lists and finishes.
 */
package com.telravex.pore.home.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.TextAppearanceSpan
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnovio.cherosdk.ecg.model.ChDetectionResult
import com.melnovio.cherosdk.ecg.model.ChEcgRespData
import com.melnovio.cherosdk.ecg.model.ChEcgSmoothedData
import com.melnovio.cherosdk.ecg.model.ChHeartRate
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.log
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityEcgChWaveBinding
import com.telravex.pore.home.adapter.EcgChExceptionAdapter
import com.telravex.pore.home.bean.EcgChUpSmoothData
import com.telravex.pore.home.bean.EcgExceptionData
import com.telravex.pore.home.bean.EcgUpResult
import com.telravex.pore.login.vm.EquipmentViewModel
import com.telravex.pore.util.ECGChManger
import com.telravex.pore.util.RecyclerViewDataBinding
import com.telravex.pore.view.EcgChCompletePop
import com.telravex.pore.view.EcgChExceptionPop
import com.telravex.pore.view.EcgChNotEnoughPop
import com.telravex.pore.view.ecgch.ChDynamicRawView
import java.util.Timer
import java.util.TimerTask

class EcgChWaveActivity : BaseActivity<ActivityEcgChWaveBinding>() {
    private lateinit var ecgView: ChDynamicRawView
    /**
     * Created on the first timerAdd call and cancelled both when five minutes elapse and in
     * onDestroy.
     */
    private lateinit var timer: Timer
    private lateinit var span: TextAppearanceSpan

    private val vm: EquipmentViewModel by viewModels()
    /**
     * Wall-clock millis taken in startMeasure and sent as the collect time of the upload.
     */
    private var starTime = 0L
    /**
     * Elapsed milliseconds, advanced by 1000 on the timer thread each tick and read on the main
     * thread by the complete button.
     */
    private var countTime = 0L
    /**
     * Non-null once scheduled, which stops timerAdd from scheduling a second task.
     */
    private var task: TimerTask? = null
    private val uploadEcgDataList = mutableListOf<EcgChUpSmoothData>()
    /**
     * Holds at most one entry per detection timestamp, storing the beat type as its id.
     */
    private val exceptionList = mutableListOf<EcgExceptionData>()

    override fun getLayoutId(): Int = R.layout.activity_ecg_ch_wave

    override fun init() {
        ImmersionBar.with(this).run {
            titleBar(binding.toolbar)
        }.init()

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Must run before the heart and breathing observers can fire, because they read the
        // lateinit span.
        initSpan()
        initExceptionList()
        ecgView = ChDynamicRawView(this)
        binding.ecgContainer.addView(ecgView)
        observerNewData()
        startMeasure()

        // Example: at countTime 29000 the not-enough popup appears and nothing is uploaded; at
        // 30000 or more exactly one of the two completion popups appears.
        binding.complete.setOnClickListener {
            // a measurement needs at least 30 seconds
            if (countTime < 30000L) {
                showNotEnoughTimePop()
            } else {
                if (exceptionList.isEmpty()) {
                    showNotException()
                }
                if (exceptionList.isNotEmpty()) {
                    showExceptionPop()
                }
            }
        }
    }

    /**
     * The timer's first tick runs with no delay, so countTime becomes 1000 and the label shows
     * 00:01 straight away.
     */
    private fun startMeasure() {
        ecgView.start()
        starTime = System.currentTimeMillis()
        binding.singleException.text = getString(R.string.measuring)
        timerAdd()
    }

    /**
     * The popup ignores back and outside touches, and its callback only finishes the screen, so
     * collected data is discarded.
     */
    private fun showNotEnoughTimePop() {
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(EcgChNotEnoughPop(this) { finish() })
            .show()
    }

    private fun showNotException() {
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(EcgChCompletePop(this) {
                // The duration sent is the mm:ss text currently shown, not countTime itself.
                uploadData(starTime, binding.downTime.text.toString())
            })
            .show()
    }

    private fun showExceptionPop() {
        val sb = StringBuilder()
        // Builds a space-separated list of distinct descriptions. Example: ids 5, 5, 57 give the
        // PVC text and the AF text once each. Codes without a mapping give an empty string, which
        // contains() always finds, so they add nothing.
        exceptionList.forEach {
            val exceptionString = getExceptionString(it.id)
            if (!sb.contains(exceptionString)) {
                sb.append(exceptionString).append(" ")
            }
        }
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                EcgChExceptionPop(
                    this,
                    sb.toString()
                ) {
                    uploadData(starTime, binding.downTime.text.toString())
                })
            .show()
    }

    /**
     * The list starts empty; detection results are added later through the adapter's addException.
     */
    private fun initExceptionList() {
        val adapter = EcgChExceptionAdapter()
        binding.exceptionRv.adapter = adapter
        binding.exceptionRv.layoutManager = LinearLayoutManager(this)
        RecyclerViewDataBinding.bindData(binding.exceptionRv, mutableListOf<ChDetectionResult>())
    }

    private fun initSpan() {
        span = TextAppearanceSpan(this, R.style.ecg_ch_text_size_14sp)
    }

    private fun observerNewData() {
        // The isShow checks keep repeated true or false values from showing or dismissing the
        // dialog twice.
        vm.loading.observe(this) {
            if (it) {
                if (!loadingView.isShow) {
                    loadingView.setTitle("正在上传...").show()
                }
            } else {
                if (loadingView.isShow) {
                    loadingView.dismiss()
                }
            }
        }

        // Each sample is both drawn on the waveform and kept with its values and time for the
        // upload; the isInitialized check guards samples that arrive before ecgView exists.
        ECGChManger.setSmoothDataListener(object : ECGChManger.SmoothDataListener {
            override fun acceptData(mData: ChEcgSmoothedData) {
                log("test", "收到数据 ：" + mData?.values)
                if (mData != null && ::ecgView.isInitialized) {
                    ecgView.addSmoothedData(mData)
                    val smoothValue = EcgChUpSmoothData(mData.values, mData.time)
                    uploadEcgDataList.add(smoothValue)
                }
            }

        })

        // Only non-empty status messages are shown as a toast.
        vm.status.observe(this) {
            if (it.isNotEmpty()) showToast(this, it)
        }

        //收到心率数据
        LiveEventBus.get<Any>("ecg_ch_hr_data").observe(this) {
            val mData = it as ChHeartRate
            log("test", "收到的心率数据是 ：" + mData.heartRate)
            // Zero or negative rates show as "---" instead of a formatted value.
            if (mData.heartRate <= 0) {
                binding.hrValue.text = "---"
            } else {
                val hrString = getString(R.string.bpm_data, mData.heartRate)
                binding.hrValue.text = setSpanString(span, hrString)
            }
        }

        //收到呼吸率数据
        LiveEventBus.get<Any>("ecg_ch_br_data").observe(this) {
            val mData = it as ChEcgRespData
            log("test", "收到的呼吸率数据是 ：" + mData.normalTimes)
            // The breathing rate reuses the same bpm_data format and span as the heart rate.
            if (mData.normalTimes <= 0) {
                binding.brValue.text = "---"
            } else {
                val hrString = getString(R.string.bpm_data, mData.normalTimes)
                binding.brValue.text = setSpanString(span, hrString)
            }
        }

        //收到异常数据
        LiveEventBus.get<Any>("ecg_ch_hr_result").observe(this) {
            val mData = it as ChDetectionResult
            val adapter = binding.exceptionRv.adapter as EcgChExceptionAdapter
            // Types 0..200 except 1 are treated as abnormal. The adapter receives every such
            // result, but exceptionList keeps only the first per timestamp. Example: types 5 then
            // 9 at the same time both reach the adapter, while only 5 is stored for upload.
            if (mData.beatType in 0..200) {
                if (mData.beatType != 1) {
                    adapter.addException(mData)
                    if (exceptionList.isEmpty()) {
                        exceptionList.add(
                            EcgExceptionData(
                                mData.beatType,
                                mData.time
                            )
                        )
                    } else if (exceptionList.none { exception -> exception.time == mData.time }) {
                        exceptionList.add(
                            EcgExceptionData(
                                mData.beatType,
                                mData.time
                            )
                        )
                        exceptionAnimation(mData)
                    }
                }
            }
        }
    }

    /**
     * The label fades 1→0→1 over 1500 ms and repeats twice more, for three cycles or 4500 ms.
     * After that, onAnimationEnd restores the measuring text. setAutoCancel cancels any earlier
     * alpha animation on the same label when a new exception arrives.
     */
    private fun exceptionAnimation(it: ChDetectionResult) {
        val exceptionString = getExceptionString(it.beatType)
        binding.singleException.text = exceptionString
        val alphaAnim = ObjectAnimator.ofFloat(
            binding.singleException,
            "alpha",
            1.0f,
            0.0f,
            1.0f
        )
        alphaAnim.repeatCount = 2
        alphaAnim.duration = 1500
        alphaAnim.setAutoCancel(true)
        alphaAnim.start()
        alphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.singleException.text = getString(R.string.measuring)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    // maps the detector's beat type codes to their descriptions
    private fun getExceptionString(type: Int): String {
        // Codes not listed here, including any that pass the 0..200 check in the detection
        // observer, return an empty string.
        return when (type) {
            5 -> getString(R.string.exception_constants_pvc)
            9 -> getString(R.string.exception_constants_svpb)
            50 -> getString(R.string.exception_constants_tachycardia)
            51 -> getString(R.string.exception_constants_bradycardia)
            52 -> getString(R.string.exception_constants_arrest)
            53 -> getString(R.string.exception_constants_thmia)
            54 -> getString(R.string.exception_constants_trigeminy)
            55 -> getString(R.string.exception_constants_thythm)
            56 -> getString(R.string.exception_constants_beat)
            57 -> getString(R.string.exception_constants_af)
            58 -> getString(R.string.exception_constants_hraf)
            65 -> getString(R.string.exception_constants_sv_trigeminy)
            66 -> getString(R.string.exception_constants_sv_bigeminal_thythm)
            67 -> getString(R.string.exception_constants_sv_premature_beaT)
            68 -> getString(R.string.exception_constants_ch_sv_m)
            69 -> getString(R.string.exception_constants_ch_sv_t)
            70 -> getString(R.string.exception_constants_ch_miss)
            71 -> getString(R.string.exception_constants_ch_hrpvp_m)
            72 -> getString(R.string.exception_constants_ch_hrpvp_t)
            else -> ""
        }
    }

    private fun setSpanString(span: TextAppearanceSpan, source: String): CharSequence {
        val ssb = SpannableStringBuilder()
        ssb.append(source)
        // The span covers everything from the first lowercase b to the end, so the formatted
        // string must contain a b; otherwise indexOf gives -1 and setSpan rejects the range.
        // Example: in "72 bpm" it styles "bpm", indices 3 to 6.
        ssb.setSpan(span, source.indexOf("b"), source.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannedString(ssb)
    }

    override fun onDestroy() {
        super.onDestroy()
        // These calls stop drawing and ticking and detach the sample listener so no further
        // callbacks reach this destroyed screen.
        ecgView.stop()
        timer.cancel()
        task = null
        ECGChManger.removeSmoothDataListener()
    }

    private fun uploadData(collectTime: Long, durationTime: String) {
        // Samples are copied into a new list so that clearing uploadEcgDataList in the callback
        // does not empty the payload; exceptionList is passed as is.
        val results = mutableListOf<EcgChUpSmoothData>()
        results.addAll(uploadEcgDataList)
        vm.uploadEcgChData(
            EcgUpResult(
                exceptionList,
                collectTime,
                durationTime,
                results
            )
        ) {
            // The callback passed to uploadEcgChData empties both lists before closing the screen.
            exceptionList.clear()
            uploadEcgDataList.clear()
            finish()
        }
    }

    private fun timerAdd() {
        if (!::timer.isInitialized) {
            timer = Timer()
        }
        if (task == null) {
            task = object : TimerTask() {
                // This runs on the Timer's background thread, so every view change is posted with
                // runOnUiThread.
                override fun run() {
                    // the measurement ends on its own after five minutes
                    if (countTime >= 300000) {
                        timer.cancel()
                        runOnUiThread {
                            if (exceptionList.isEmpty()) {
                                showNotException()
                            }
                            if (exceptionList.isNotEmpty()) {
                                showExceptionPop()
                            }
                        }
                    } else {
                        countTime += 1000
                    }
                    // Example: 65000 ms gives minute 1 and seconds 5, shown as "01:05".
                    val minute = (countTime / 1000 / 60).toInt()
                    val seconds = (countTime / 1000 % 60).toInt()
                    val m = if (minute < 10) "0$minute" else minute.toString()
                    val s = if (seconds < 10) "0$seconds" else seconds.toString()
                    runOnUiThread {
                        binding.downTime.text = "$m:$s"
                    }
                }
            }
            // The first run happens immediately and later runs follow every 1000 ms.
            timer.schedule(task!!, 0, 1000)
        }
    }
}
