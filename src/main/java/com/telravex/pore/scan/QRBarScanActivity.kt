package com.telravex.pore.scan

import android.content.Intent
import android.text.InputType
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityQrBarScanBinding

/**
 * The code screen AddDeviceActivity opens for a temperature patch's SN. It cannot scan: the
 * scanning library (HMS ScanKit) and a camera are not available here. Instead the user types the
 * code printed under the QR code, and it is returned as a scan would return it: result code 100
 * with the code in the "SCAN_RESULT" extra.
 */
class QRBarScanActivity : BaseActivity<ActivityQrBarScanBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_qr_bar_scan

    override fun init() {
        ImmersionBar.with(this).titleBar(binding.toolbar).init()
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        val input = AppCompatEditText(this).apply {
            hint = getString(R.string.scan_code_input_hint)
            inputType = InputType.TYPE_CLASS_TEXT
            isSingleLine = true
        }
        val sure = AppCompatButton(this).apply {
            text = getString(R.string.sure)
            setOnClickListener {
                val code = input.text.toString().trim()
                // An empty or blank entry does nothing, and the screen stays open.
                if (code.isNotEmpty()) {
                    // Result code 100 and "SCAN_RESULT" are what AddDeviceActivity reads, so both
                    // must stay as they are.
                    setResult(100, Intent().putExtra("SCAN_RESULT", code))
                    finish()
                }
            }
        }
        binding.scanContainer.addView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // This is 16 dp converted to pixels, for example 32 px on a screen with density 2.0.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(input)
            addView(sure)
        })
    }
}
