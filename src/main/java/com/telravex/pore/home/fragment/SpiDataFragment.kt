/*
 * Lets the user type six spirometry values by hand, checks them and sends them to
 * EquipmentViewModel for upload. init binds the view model's loading flag to the progress dialog
 * and its status messages to toasts. It also gives every input a watcher that turns the text dark
 * grey once the field holds text, undoing the red that checkData puts on a rejected field. upData
 * must run checkData before parsing, since the parses throw on text the checks would reject. It
 * then builds a SpiHistoryData and passes it to the view model with a callback that empties all
 * six fields.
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
import com.telravex.pore.databinding.FragmentSpiDataBinding
import com.telravex.pore.login.vm.EquipmentViewModel
import com.telravex.pore.mine.bean.SpiHistoryData
import java.util.regex.Pattern

class SpiDataFragment : BaseFragment<FragmentSpiDataBinding>() {
    /**
     * Created per fragment through the viewModels delegate; the observers in init and upData all
     * use this one instance.
     */
    private val vm by viewModels<EquipmentViewModel>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_spi_data
    }

    override fun init(view: View) {
        // The dialog is shown or dismissed only when its current state differs, so a repeated true
        // does not call show again and a repeated false does not call dismiss again.
        vm.loading.observe(this) { isShow ->
            if (isShow) {
                if (!progressView.isShow()) {
                    progressView.show()
                }
            } else {
                if (progressView.isShow()) {
                    progressView.dismiss()
                }
            }
        }
        vm.status.observe(this) {
            // A null status is skipped, so no empty toast appears.
            if (it == null) return@observe
            requireContext().showToast(it)

        }

        // Only afterTextChanged acts: any non-empty text turns the field dark grey, clearing
        // checkData's red as soon as the user edits it. Emptying the field, including through
        // clearInput, leaves the colour as it is. The five watchers below repeat this for the
        // other fields.
        fmBinding.pefValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                if (text?.toString()?.isNotEmpty() == true) {
                    fmBinding.pefValue.setTextColor(Color.parseColor("#535763"))
                }
            }

        })
        fmBinding.fev1Value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                if (text?.toString()?.isNotEmpty() == true) {
                    fmBinding.fev1Value.setTextColor(Color.parseColor("#535763"))
                }
            }

        })
        fmBinding.fvcValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                if (text?.toString()?.isNotEmpty() == true) {
                    fmBinding.fvcValue.setTextColor(Color.parseColor("#535763"))
                }
            }

        })
        fmBinding.fef2575Value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                if (text?.toString()?.isNotEmpty() == true) {
                    fmBinding.fef2575Value.setTextColor(Color.parseColor("#535763"))
                }
            }

        })
        fmBinding.fev6Value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                if (text?.toString()?.isNotEmpty() == true) {
                    fmBinding.fev6Value.setTextColor(Color.parseColor("#535763"))
                }
            }

        })
        fmBinding.fev1fvcValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                if (text?.toString()?.isNotEmpty() == true) {
                    fmBinding.fev1fvcValue.setTextColor(Color.parseColor("#535763"))
                }
            }

        })
    }

    /**
     * Public entry point for submitting the form; it returns quietly when checkData fails, because
     * checkData has already shown a toast for the first bad field.
     */
    fun upData() {
        if (!checkData()) {
            return
        }
        // These parses cannot throw here because checkData accepted every field; pef is sent as an
        // Int and the other five as Float, e.g. "3.25" becomes 3.25f.
        val pefValue = fmBinding.pefValue.text.toString().toInt()
        val fev1Value = fmBinding.fev1Value.text.toString().toFloat()
        val fvcValue = fmBinding.fvcValue.text.toString().toFloat()
        val fef2575Value = fmBinding.fef2575Value.text.toString().toFloat()
        val fev6Value = fmBinding.fev6Value.text.toString().toFloat()
        val fev1fvcValue = fmBinding.fev1fvcValue.text.toString().toFloat()

        // Arguments are positional in the constructor's order, not the order of the inputs; five
        // of them are Float, so swapping two would still compile and send values under the wrong
        // names.
        val spiHistoryDataBean = SpiHistoryData(
            fef2575Value,
            fev1Value,
            fev1fvcValue,
            fev6Value,
            fvcValue,
            pefValue
        )
        // The fields are emptied only when the view model invokes this callback; if it does not,
        // the typed values stay for another try.
        vm.uploadSpiDataByManual(spiHistoryDataBean) {
            clearInput()
        }
    }

    /**
     * Setting empty text fires the watchers, but their non-empty check keeps each field's current
     * colour.
     */
    private fun clearInput() {
        fmBinding.pefValue.setText("")
        fmBinding.fev1Value.setText("")
        fmBinding.fvcValue.setText("")
        fmBinding.fef2575Value.setText("")
        fmBinding.fev6Value.setText("")
        fmBinding.fev1fvcValue.setText("")
    }

    // Non-negative number with at most one decimal part of one or two digits
    private fun checkDataFormat(dataString: String): Boolean {
        // Compiled again on every call. "0", "7", "0.5" and "12.34" match; "05", ".5", "3.",
        // "1.234" and "-1" do not.
        val pattern = Pattern.compile("^(([1-9]\\d*)|(0))(\\.\\d{1,2})?\$")
        return pattern.matcher(dataString).matches()
    }

    /**
     * Checks the fields in a fixed order (pef, fev1, fvc, fef2575, fev6, fev1fvc) and stops at the
     * first failure, turning only that field red and showing its message. A true result means
     * upData can parse every field.
     */
    fun checkData(): Boolean {
        val pefValue = fmBinding.pefValue.text.toString()
        // PEF must parse as a whole number, otherwise the toast is shown; the accepted range is
        // 0 to 1000.
        if (pefValue.isEmpty() || pefValue.toIntOrNull() == null || pefValue.toInt() < 0 || pefValue.toInt() > 1000) {
            // Reached, for example, with "12.5" (not a whole number) or "1001" (over the limit);
            // "007" parses to 7 and passes.
            fmBinding.pefValue.setTextColor(Color.RED)
            requireContext().showToast(getString(R.string.please_input_correct_pef_value))
            return false
        }
        val fev1 = fmBinding.fev1Value.text.toString()
        // The format check runs first and || stops there on failure, so toFloat never sees text it
        // cannot parse; "10" passes, "10.01" fails the range and "9.999" fails the format.
        if (!checkDataFormat(fev1) || fev1.toFloat() < 0 || fev1.toFloat() > 10) {
            fmBinding.fev1Value.setTextColor(Color.RED)
            requireContext().showToast(getString(R.string.please_input_correct_fev1_value))
            return false
        }
        val fvc = fmBinding.fvcValue.text.toString()
        if (!checkDataFormat(fvc) || fvc.toFloat() < 0 || fvc.toFloat() > 10) {
            fmBinding.fvcValue.setTextColor(Color.RED)
            requireContext().showToast(getString(R.string.please_input_correct_fvc_value))
            return false
        }
        val fef2575 = fmBinding.fef2575Value.text.toString()
        if (!checkDataFormat(fef2575) || fef2575.toFloat() < 0 || fef2575.toFloat() > 10) {
            requireContext().showToast(getString(R.string.please_input_correct_fef2575_value))
            fmBinding.fef2575Value.setTextColor(Color.RED)
            return false
        }
        val fev6 = fmBinding.fev6Value.text.toString()
        if (!checkDataFormat(fev6) || fev6.toFloat() < 0 || fev6.toFloat() > 10) {
            fmBinding.fev6Value.setTextColor(Color.RED)
            requireContext().showToast(getString(R.string.please_input_correct_fev6_value))
            return false
        }
        val fev1fvc = fmBinding.fev1fvcValue.text.toString()
        // The ratio field gets an upper bound of 100 instead of 10: "85.5" passes, "100.5" fails.
        if (!checkDataFormat(fev1fvc) || fev1fvc.toFloat() < 0 || fev1fvc.toFloat() > 100) {
            fmBinding.fev1fvcValue.setTextColor(Color.RED)
            requireContext().showToast(getString(R.string.please_input_correct_fev1fvc_value))
            return false
        }
        // Reached only when all six fields passed both the format and the range checks.
        return true
    }
}
