/*
 * Turns the bundle's integers into display units, fills the result fields and the quality message,
 * stamps the current time, and uploads the same values with that time. Without the bundle it stops
 * after wiring the toolbar and observers, so nothing is shown or uploaded.
 */
package com.telravex.pore.spirometer

import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.zalsaren.spirobanksmartsdk.Patient
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.result
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivitySpiMeasureResultBinding
import com.telravex.pore.login.vm.EquipmentViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the result of one spirometer test, which SpirometerMeasureActivity hands over in the
 * "bundle" extra in the device's centi-units (cL, cL/s), and uploads it under the spirometer's
 * serial number. PEF is shown and sent in L/min, the volumes in L, FEF25-75 in L/s.
 */
class SpiMeasureResultActivity : BaseActivity<ActivitySpiMeasureResultBinding>() {
    private val vm: EquipmentViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.activity_spi_measure_result
    }

    override fun init() {
        ImmersionBar.with(this).run {
            titleBar(binding.toolbar)
        }.init()
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Each non-null status message from the view model is shown as a toast.
        vm.status.observe(this) {
            if (it != null) showToast(it)
        }
        // The loading dialog is dismissed only when it is showing.
        vm.loading.observe(this) {
            if (it) {
                loadingView.show()
            } else if (loadingView.isShow) {
                loadingView.dismiss()
            }
        }
        val bundle = intent.getBundleExtra("bundle") ?: return
        // Multiplying before dividing keeps integer precision: 750 cL/s gives 750 * 60 / 100 = 450
        // L/min, and any fraction is dropped.
        val pef = bundle.getInt("pef_cLs") * 60 / 100
        // Dividing by 100f gives litres with decimals, e.g. 312 cL becomes 3.12.
        val fev1 = bundle.getInt("fev1_cL") / 100f
        val fvc = bundle.getInt("fvc_cL") / 100f
        val fef = bundle.getInt("fef2575_cLs") / 100f
        val fev6 = bundle.getInt("fev6_cl") / 100f
        // The ratio is read as a float and passed through result(1) before display and upload.
        val fev1Fvc = bundle.getFloat("fev1_Fvc_pcnt").result(1)
        binding.pefNumberValue.text = pef.toString()
        binding.fev1NumberValue.text = fev1.toString()
        binding.fvcNumberValue.text = fvc.toString()
        binding.fefNumberValue.text = fef.toString()
        binding.fev6NumberValue.text = fev6.toString()
        binding.fevfvcNumberValue.text = fev1Fvc.toString()
        binding.blowResult.text = getString(getQualityText(bundle.getInt("qualityCode")))
        // One timestamp serves both the shown time and the upload.
        val time = System.currentTimeMillis()
        binding.thisMeasureTime.text = getString(
            R.string.spi_measure_time,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(time))
        )
        // With no spirometer held, the serial number is empty.
        val sn = SpiroManager.currentDevice.value?.device?.deviceInfo?.serialNumber ?: ""
        // The success callback is empty; the outcome is reported through status and loading.
        vm.uploadSpiData(sn, pef, fev1, fvc, fef, fev6, fev1Fvc, time) {}
    }

    // The quality message the SDK gives the blow; -1 when no patient profile allowed rating it.
    private fun getQualityText(code: Int): Int {
        // Any code not listed, -1 included, maps to the unknown-quality text.
        return when (code) {
            Patient.QualityMessageDontEsitate -> R.string.spi_quality_dont_hesitate
            Patient.QualityMessageBlowOutFaster -> R.string.spi_quality_blow_faster
            Patient.QualityMessageBlowOutLonger -> R.string.spi_quality_blow_longer
            Patient.QualityMessageAbruptEnd -> R.string.spi_quality_abrupt_end
            Patient.QualityMessageGoodBlow -> R.string.spi_quality_good
            Patient.QualityMessageDontStartTooEarly -> R.string.spi_quality_early_start
            Patient.QualityMessageAvoidCoughing -> R.string.spi_quality_coughing
            else -> R.string.spi_quality_unknown
        }
    }
}
