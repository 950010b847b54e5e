/*
 * Bottom sheet that previews up to three groups of readings: temperature, heart and breathing
 * rate, and oxygen with its rate. Each group is shown only when its lead value is non-zero, so
 * zero means there is no reading for it. Confirming closes the sheet and then runs commit, while
 * cancelling only closes it.
 */
package com.telravex.pore.view

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R
import com.telravex.pore.base.result

class RightNowUpdateDataPop(
    context: Context,
    private var tempValue: Float = 0f,
    private var hrValue: Int,
    private var brValue: Int,
    private var o2Value: Int,
    private var o2BrValue: Int,
    private val commit: () -> Unit
) : BottomPopupView(context) {

    override fun onCreate() {
        val tempDataLayout = findViewById<ConstraintLayout>(R.id.tempDataLayout)
        val tempValueTv = findViewById<AppCompatTextView>(R.id.tempValue)
        // INVISIBLE rather than GONE keeps the row's space, so the other groups stay in place. A
        // tempValue of 0f, the default, hides this group.
        if (tempValue != 0f) {
            tempDataLayout.visibility = View.VISIBLE
            tempValueTv.text =
                context.getString(R.string.temp_with_value, tempValue.result(1).toString())
        } else {
            tempDataLayout.visibility = View.INVISIBLE
        }

        val hrDateLayout = findViewById<ConstraintLayout>(R.id.ecgDataLayout)
        val hr = findViewById<AppCompatTextView>(R.id.hrValue)
        val br = findViewById<AppCompatTextView>(R.id.brValue)
        // Only hrValue decides this group, and brValue is shown even when it is 0: hrValue 72 with
        // brValue 0 shows both rows, reading 72 and 0.
        if (hrValue != 0) {
            hrDateLayout.visibility = View.VISIBLE
            hr.text = context.getString(R.string.ecg_heart_rate_with_bpm, hrValue)
            br.text = context.getString(R.string.ecg_rr_with_bpm, brValue)
        } else {
            hrDateLayout.visibility = View.INVISIBLE
        }

        val o2DateLayout = findViewById<ConstraintLayout>(R.id.o2DataLayout)
        val o2ValueTv = findViewById<AppCompatTextView>(R.id.o2Value)
        val o2HrTv = findViewById<AppCompatTextView>(R.id.o2brValue)
        if (o2Value != 0) {
            o2DateLayout.visibility = View.VISIBLE
            o2ValueTv.text = context.getString(R.string.marker_o2, o2Value)
            // The second oxygen row shows o2BrValue through the heart-rate string, not a
            // breathing-rate one.
            o2HrTv.text = context.getString(R.string.ecg_heart_rate_with_bpm, o2BrValue)
        } else {
            o2DateLayout.visibility = View.INVISIBLE
        }

        findViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.sure).setOnClickListener {
            dismiss()
            commit()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_right_now_update_date
    }
}
