/*
 * Collects manually entered vital signs in four sections: temperature, heart and breathing rate,
 * blood oxygen and pulse, and blood pressure. It validates them and sends them through
 * EquipmentViewModel. Each section's toggle view carries a selected flag, which is the state
 * shared by every path. A click flips the flag and shows or hides the section's inputs, checkData
 * validates only the selected sections, and uploadBaseData sends null for the unselected ones.
 * uploadBaseData always runs checkData first, and it clears the form only from the view model's
 * success callback. The view model's loading and status LiveData drive the progress view and
 * toasts.
 */
package com.telravex.pore.home.fragment

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import com.telravex.pore.R
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.FragmentBaseDataBinding
import com.telravex.pore.login.vm.EquipmentViewModel
import com.telravex.pore.mine.bean.UploadBaseDataBean
import java.util.regex.Pattern

/**
 * Views are reached through fmBinding and the loading indicator through progressView, both
 * inherited from BaseFragment.
 */
class BaseDataFragment : BaseFragment<FragmentBaseDataBinding>() {

    /**
     * The viewModels() delegate scopes this view model to the fragment, so it is not shared with
     * the hosting activity or sibling fragments.
     */
    private val vm: EquipmentViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_base_data

    /**
     * All wiring happens here: observers first, then the initial selected and visible state, then
     * the click and text listeners.
     */
    override fun init(view: View) {
        initObserver()
        initViewShow()
        initClickListener()
    }

    private fun initObserver() {
        // A true value calls show only when the progress view is not already showing, which avoids
        // a second show. A false value always dismisses it.
        vm.loading.observe(this) {
            if (it) {
                if (!progressView.isShow())
                    progressView.show()
            } else {
                progressView.dismiss()
            }
        }
        // Null status values are skipped, so only a non-null message produces a toast.
        vm.status.observe(this) {
            if (it != null) {
                requireContext().showToast(it)
            }
        }
    }

    /**
     * Every section starts selected and expanded. checkData therefore demands all eight fields
     * until the user collapses the sections they don't want to send.
     */
    private fun initViewShow() {
        fmBinding.tempView.isSelected = true
        fmBinding.ecgView.isSelected = true
        fmBinding.o2View.isSelected = true
        fmBinding.bpView.isSelected = true

        fmBinding.tempDataLayout.visibility = View.VISIBLE
        fmBinding.ecgDataLayout.visibility = View.VISIBLE
        fmBinding.o2DataLayout.visibility = View.VISIBLE
        fmBinding.bpDataLayout.visibility = View.VISIBLE
    }

    private fun initClickListener() {
        // The four click listeners follow the same pattern. Each flips its toggle's selected flag
        // and sets the matching layout to VISIBLE or GONE. The flag, not the visibility, is what
        // checkData and uploadBaseData read, so collapsing a section removes its values from both
        // validation and upload.
        fmBinding.tempView.setOnClickListener {
            fmBinding.tempView.isSelected = !fmBinding.tempView.isSelected
            if (fmBinding.tempView.isSelected) {
                fmBinding.tempDataLayout.visibility = View.VISIBLE
            } else {
                fmBinding.tempDataLayout.visibility = View.GONE
            }
        }

        fmBinding.ecgView.setOnClickListener {
            fmBinding.ecgView.isSelected = !fmBinding.ecgView.isSelected
            if (fmBinding.ecgView.isSelected) {
                fmBinding.ecgDataLayout.visibility = View.VISIBLE
            } else {
                fmBinding.ecgDataLayout.visibility = View.GONE
            }
        }

        fmBinding.o2View.setOnClickListener {
            fmBinding.o2View.isSelected = !fmBinding.o2View.isSelected
            if (fmBinding.o2View.isSelected) {
                fmBinding.o2DataLayout.visibility = View.VISIBLE
            } else {
                fmBinding.o2DataLayout.visibility = View.GONE
            }
        }

        fmBinding.bpView.setOnClickListener {
            fmBinding.bpView.isSelected = !fmBinding.bpView.isSelected
            if (fmBinding.bpView.isSelected) {
                fmBinding.bpDataLayout.visibility = View.VISIBLE
            } else {
                fmBinding.bpDataLayout.visibility = View.GONE
            }
        }

        // The eight watchers below act only in afterTextChanged. They put a field back to its
        // normal grey once it holds text, undoing the red that checkData applies to a rejected
        // value.
        fmBinding.tempValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text leaves the colour alone, so a red field that is fully erased stays
                // red until a character is typed.
                if (s != null && s.length > 0) {
                    fmBinding.tempValue.setTextColor(
                        Color.parseColor("#535763")
                    )
                }
            }
        })

        fmBinding.hrValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    fmBinding.hrValue.setTextColor(
                        Color.parseColor("#535763")
                    )
                }
            }
        })

        fmBinding.brValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    fmBinding.brValue.setTextColor(
                        Color.parseColor("#535763")
                    )
                }
            }
        })

        fmBinding.o2Value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    fmBinding.o2Value.setTextColor(
                        Color.parseColor("#535763")
                    )
                }
            }
        })

        fmBinding.o2HrValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    fmBinding.o2HrValue.setTextColor(
                        Color.parseColor("#535763")
                    )
                }
            }
        })

        fmBinding.sysValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    fmBinding.sysValue.setTextColor(
                        Color.parseColor("#535763")
                    )
                }
            }
        })

        fmBinding.diaValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    fmBinding.diaValue.setTextColor(
                        Color.parseColor("#535763")
                    )
                }
            }
        })

        fmBinding.bpHrValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    fmBinding.bpHrValue.setTextColor(
                        Color.parseColor("#535763")
                    )
                }
            }
        })
    }

    /**
     * 上传数据，如果上传成功，则清除输入框数据
     */
    fun uploadBaseData() {
        // checkData has already shown the toast for the failure, so this only stops the upload.
        if (!checkData()) {
            return
        }

        // These parses have no fallback because checkData has already accepted the text of every
        // selected field. The temperature text matched the decimal pattern, and each integer field
        // passed toIntOrNull and its range check.
        val temp: Float? = if (fmBinding.tempView.isSelected) {
            fmBinding.tempValue.text.toString().toFloat()
        } else {
            null
        }

        // Heart rate and breathing rate are both gated by the ECG toggle, so a section's values
        // are sent all together or all as null.
        val hr: Int? = if (fmBinding.ecgView.isSelected) {
            fmBinding.hrValue.text.toString().toInt()
        } else {
            null
        }

        val br: Int? = if (fmBinding.ecgView.isSelected) {
            fmBinding.brValue.text.toString().toInt()
        } else {
            null
        }

        val o2: Int? = if (fmBinding.o2View.isSelected) {
            fmBinding.o2Value.text.toString().toInt()
        } else {
            null
        }

        val o2HR: Int? = if (fmBinding.o2View.isSelected) {
            fmBinding.o2HrValue.text.toString().toInt()
        } else {
            null
        }

        val sys: Int? = if (fmBinding.bpView.isSelected) {
            fmBinding.sysValue.text.toString().toInt()
        } else {
            null
        }

        val dia: Int? = if (fmBinding.bpView.isSelected) {
            fmBinding.diaValue.text.toString().toInt()
        } else {
            null
        }

        val bpHR: Int? = if (fmBinding.bpView.isSelected) {
            fmBinding.bpHrValue.text.toString().toInt()
        } else {
            null
        }

        // The timestamp is in milliseconds since the epoch and marks when upload was pressed, not
        // when the values were typed.
        val measureTime = System.currentTimeMillis()
        // Parameter names differ from the local names. Breathing rate goes to avRR, the
        // blood-pressure pulse to heartRateP, and the oxygen pulse to pulseRate, so the pairing
        // must be kept when fields change.
        val bean = UploadBaseDataBean(
            temperature = temp, heartRate = hr, heartRateP = bpHR, avRR = br,
            bloodOxygen = o2, pulseRate = o2HR, sys = sys, dia = dia,
            timestamp = measureTime
        )
        // clearData is private and is called only from this callback, so the form is reset only
        // when the view model invokes it. Otherwise the entered values stay for another attempt.
        vm.uploadBaseHealthData(bean) {
            //上传成功
            clearData()
        }
    }

    /**
     * Afterwards all four flags are false. An immediate second upload therefore stops at the first
     * check in checkData with the no-data toast.
     */
    private fun clearData() {
        fmBinding.tempView.isSelected = false
        fmBinding.ecgView.isSelected = false
        fmBinding.o2View.isSelected = false
        fmBinding.bpView.isSelected = false

        fmBinding.tempValue.setText("")
        fmBinding.hrValue.setText("")
        fmBinding.brValue.setText("")
        fmBinding.o2Value.setText("")
        fmBinding.o2HrValue.setText("")
        fmBinding.sysValue.setText("")
        fmBinding.diaValue.setText("")
        fmBinding.bpHrValue.setText("")
    }

    /**
     * 检查数据是否合格
     * @return true,合格，false，不合格
     */
    fun checkData(): Boolean {
        // With no section selected there is nothing to send.
        if (!fmBinding.tempView.isSelected &&
            !fmBinding.ecgView.isSelected &&
            !fmBinding.o2View.isSelected &&
            !fmBinding.bpView.isSelected
        ) {
            requireContext().showToast(getString(R.string.not_anymore_data_to_upload))
            return false
        }

        // Sections are checked in the fixed order temperature, ECG, oxygen, blood pressure. The
        // first failure shows one toast and returns, so later sections are not examined until
        // earlier ones pass.
        if (fmBinding.tempView.isSelected) {
            val tempStr = fmBinding.tempValue.text.toString()
            // An empty field only toasts; it is not painted red.
            if (tempStr.isEmpty()) {
                requireContext().showToast(getString(R.string.has_not_input))
                return false
            }
            // Temperature is checked in two stages, format first and then range. For example,
            // "36.55" fails the pattern because only one digit may follow the dot.
            if (!checkTempValueData(tempStr)) {
                requireContext().showToast(getString(R.string.input_value_error))
                fmBinding.tempValue.setTextColor(Color.RED)
                return false
            }

            // The range is 33 to 44 inclusive. For example, "365" passes the pattern as "36" plus
            // "5" but is rejected here because 365 > 44.
            val temp = tempStr.toFloat()
            if (temp < 33 || temp > 44) {
                requireContext().showToast(getString(R.string.input_value_error))
                fmBinding.tempValue.setTextColor(Color.RED)
                return false
            }
        }

        if (fmBinding.ecgView.isSelected) {
            val hrStr = fmBinding.hrValue.text.toString()
            val brStr = fmBinding.brValue.text.toString()

            // Both fields must be filled before either is parsed.
            if (hrStr.isEmpty() || brStr.isEmpty()) {
                requireContext().showToast(getString(R.string.has_not_input))
                return false
            }

            // Text that is not a whole number reads as -1, so the range checks below reject it.
            val hrValue = hrStr.toIntOrNull() ?: -1
            val brValue = brStr.toIntOrNull() ?: -1

            // Bounds are inclusive, so 0 and 200 pass and 201 turns the field red. A typed "-5"
            // parses to -5 and fails the lower bound.
            if (hrValue < 0 || hrValue > 200) {
                requireContext().showToast(getString(R.string.input_value_error))
                fmBinding.hrValue.setTextColor(Color.RED)
                return false
            }

            // Breathing rate is limited to 0 to 100 inclusive.
            if (brValue < 0 || brValue > 100) {
                requireContext().showToast(getString(R.string.input_value_error))
                fmBinding.brValue.setTextColor(Color.RED)
                return false
            }
        }

        if (fmBinding.o2View.isSelected) {
            val o2Str = fmBinding.o2Value.text.toString()
            val o2HrStr = fmBinding.o2HrValue.text.toString()

            if (o2Str.isEmpty() || o2HrStr.isEmpty()) {
                requireContext().showToast(getString(R.string.has_not_input))
                return false
            }

            val o2Value = o2Str.toIntOrNull() ?: -1
            val o2HrValue = o2HrStr.toIntOrNull() ?: -1

            // Oxygen must fall in 0 to 100 and its pulse in 0 to 200, both inclusive, checked in
            // that order.
            if (o2Value < 0 || o2Value > 100) {
                requireContext().showToast(getString(R.string.input_value_error))
                fmBinding.o2Value.setTextColor(Color.RED)
                return false
            }

            if (o2HrValue < 0 || o2HrValue > 200) {
                requireContext().showToast(getString(R.string.input_value_error))
                fmBinding.o2HrValue.setTextColor(Color.RED)
                return false
            }
        }

        // All three blood-pressure fields are required.
        if (fmBinding.bpView.isSelected) {
            val sysStr = fmBinding.sysValue.text.toString()
            val diaStr = fmBinding.diaValue.text.toString()
            val bpHrStr = fmBinding.bpHrValue.text.toString()

            if (sysStr.isEmpty() || diaStr.isEmpty() || bpHrStr.isEmpty()) {
                requireContext().showToast(getString(R.string.has_not_input))
                return false
            }

            val sys = sysStr.toIntOrNull() ?: -1
            val dia = diaStr.toIntOrNull() ?: -1
            val hr = bpHrStr.toIntOrNull() ?: -1

            // Systolic, diastolic and pulse are each limited to 0 to 200 and checked in that
            // order, so only the first out-of-range field turns red. With sys 250 and dia 300,
            // only sysValue is painted.
            if (sys < 0 || sys > 200) {
                requireContext().showToast(getString(R.string.input_value_error))
                fmBinding.sysValue.setTextColor(Color.RED)
                return false
            }

            if (dia < 0 || dia > 200) {
                requireContext().showToast(getString(R.string.input_value_error))
                fmBinding.diaValue.setTextColor(Color.RED)
                return false
            }

            if (hr < 0 || hr > 200) {
                requireContext().showToast(getString(R.string.input_value_error))
                fmBinding.bpHrValue.setTextColor(Color.RED)
                return false
            }
        }
        // Reached only when every selected section has passed its empty, format and range checks.
        return true
    }

    /**
     * Used only for temperature; the integer fields rely on toIntOrNull instead.
     */
    private fun checkTempValueData(number: String): Boolean {
        // Requires digits with no leading zero, or a lone 0, then a final digit that may follow
        // one dot. For example, "36.5" and "37" match, but a single digit such as "7" does not,
        // because the pattern needs at least two digits.
        val pattern = "^(([1-9]\\d*)|(0))(\\.?\\d)$"
        // The pattern is compiled on each call. matches() needs the whole string to fit, so "36."
        // fails because a dot must be followed by a digit, while "0.5" matches and is later
        // rejected by the range check.
        val resultPattern = Pattern.compile(pattern)
        val matcher = resultPattern.matcher(number)
        return matcher.matches()
    }

}
