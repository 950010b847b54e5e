/*
 * Runs one FVC test on the spirometer held in SpiroManager.currentDevice and hands its results to
 * SpiMeasureResultActivity. Tapping the start button registers this activity as the device
 * callback and starts the test. The SDK then calls testStarted, flowUpdated, testStopped and
 * resultsUpdated, and each of those that changes views posts the change through runOnUiThread.
 * isFlowed records whether any flow arrived during the current test, so testStopped can tell an
 * empty attempt from a real one. The patient built from stored profile values is used only to turn
 * the FVC results into a quality code.
 */
package com.telravex.pore.spirometer

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.zalsaren.spirobanksmartsdk.Device
import com.zalsaren.spirobanksmartsdk.DeviceCallback
import com.zalsaren.spirobanksmartsdk.Patient
import com.zalsaren.spirobanksmartsdk.ResultsFvc
import com.zalsaren.spirobanksmartsdk.ResultsOxy
import com.zalsaren.spirobanksmartsdk.ResultsPefFev1
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.log
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivitySpiometerMeasureBinding
import java.util.Calendar
import java.util.Date

class SpirometerMeasureActivity : BaseActivity<ActivitySpiometerMeasureBinding>(),
    DeviceCallback {
    /**
     * Reset at each start tap, set by flowUpdated and read in testStopped.
     */
    private var isFlowed=false
    /**
     * Null when age, weight or height is missing from storage; resultsUpdated then sends a quality
     * code of -1.
     */
    private var patient:Patient?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_spiometer_measure
    }

    override fun init() {
        ImmersionBar.with(this).run {
            titleBar(binding.toolbar)
        }.init()
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        initPatient()
        binding.startMeasure.setOnClickListener {
            // With a device, hidden until testStopped shows it again, so a second test cannot be
            // started while one is running.
            SpiroManager.currentDevice.value?.device?.run {
                binding.startMeasure.visibility=View.INVISIBLE
                isFlowed=false
                setDeviceCallback(this@SpirometerMeasureActivity)
                startTest(this@SpirometerMeasureActivity, Device.TestType.Fvc,15)
            }
        }
    }
    private fun initPatient(){
        // Each stored value defaults to -1, which marks it as unset.
        val age=getValueFromSp(key = "user_age", default = -1)
        val sex=getValueFromSp(key = "user_sex", default = -1)
        val weight=getValueFromSp(key = "user_weight", default = -1)
        val height=getValueFromSp(key = "user_height", default = -1)
        // Sex is not checked here: an unset sex of -1 falls into the else branch below, like any
        // value other than 1.
        if (age!=-1&&weight!=-1&&height!=-1){
            // Turns the stored age into a birth date by going back that many years from now; for
            // an age of 30 the result is today's date 30 years ago.
            val calendar=Calendar.getInstance().apply {
                time= Date()
                add(Calendar.YEAR,-age)
            }
            // A stored sex of 1 is passed as 0, and every other value is passed as 1.
            patient=Patient(calendar.time,height.toFloat(),weight.toFloat(),if (sex==1) 0 else 1,22)
        }
    }
    override fun softwareUpdateProgress(p0: Float, p1: Device.UpdateStatus?, p2: String?) {

    }

    override fun testStarted(p0: Device?) {
        runOnUiThread {
            binding.loading.show()
            binding.measureGroup.visibility=View.VISIBLE
            binding.firstStepBtn.isSelected=true
        }
    }

    override fun testStopped(p0: Device?) {
        runOnUiThread {
            binding.loading.hide()
            binding.measureGroup.visibility=View.INVISIBLE
            binding.firstStepBtn.isSelected=false
            binding.secondStepBtn.isSelected=false
            binding.startMeasure.visibility=View.VISIBLE
            // No flow sample arrived after the start tap, so the attempt is reported as a failed
            // measurement.
            if (!isFlowed){
                this@SpirometerMeasureActivity.showToast("测量失败")
            }
        }
    }

    override fun testRestarted(p0: Device?) {

    }

    override fun flowUpdated(p0: Device?, flow: Float, stepVolume: Int, isFirstPackage: Boolean) {
        runOnUiThread {
            // The first flow package moves the step highlight from the first step button to the
            // second.
            if (isFirstPackage){
                binding.firstStepBtn.isSelected=false
                binding.secondStepBtn.isSelected=true
            }
        }
        // Set directly on the calling thread rather than inside the posted UI block.
        isFlowed=true
    }

    override fun flowFT_MonitorUpdated(p0: Float) {

    }

    override fun OximetryPletismographicValuesUpdated(p0: Double, p1: Int, p2: Int) {

    }

    override fun oximetryValuesUpdated(
        p0: Int,
        p1: Int,
        p2: Int,
        p3: Device.OximetryWarnings?,
        p4: Boolean
    ) {

    }

    override fun resultsUpdated(p0: ResultsFvc?) {
        runOnUiThread {
            binding.firstStepBtn.isSelected=false
            binding.secondStepBtn.isSelected=false
            binding.measureGroup.visibility=View.GONE
            binding.loading.hide()
        }
        log(
            "SpirometerMeasureActivity",
            "测试结果：" +
                    "qualityCode==>${p0?.qualityCode}" +
                    "fev1_cL==>${p0?.fev1_cL}" +
                    "fef2575_cLs==>${p0?.fef2575_cLs}" +
                    "fev6_cl==>${p0?.fev6_cl}" +
                    "fev1_Fvc_pcnt==>${p0?.fev1_Fvc_pcnt}" +
                    "pef_cLs==>${p0?.pef_cLs}" +
                    "fvc_cL==>${p0?.fvc_cL}"
        )
        // A null result opens nothing, although the views above are reset either way.
        p0?.run {
            // Falls back to -1 when no patient could be built from stored profile values.
            val qualityCode=patient?.getQualityMessage(this)?:-1
            val mIntent= Intent(this@SpirometerMeasureActivity,SpiMeasureResultActivity::class.java).apply {

                // All results travel in one nested Bundle under "bundle", keyed by the same names
                // as the ResultsFvc fields.
                putExtra("bundle",bundleOf(
                    "qualityCode" to qualityCode,
                    "fev1_cL" to  fev1_cL,
                    "fef2575_cLs" to fef2575_cLs,
                    "fev6_cl" to fev6_cl,
                    "fev1_Fvc_pcnt" to fev1_Fvc_pcnt,
                    "pef_cLs" to pef_cLs,
                    "fvc_cL" to fvc_cL
                ))
            }
            startActivity(mIntent)
            // Finishes the measuring screen once the results screen is started, so it does not
            // stay in the back stack behind the results.
            finish()
        }
    }

    override fun resultsUpdated(p0: ResultsOxy?) {

    }

    override fun resultsUpdated(p0: ResultsPefFev1?) {

    }
}
