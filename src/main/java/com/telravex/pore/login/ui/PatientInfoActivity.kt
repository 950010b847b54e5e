/*
 * Collects a patient's registration details on one screen and submits them through UserViewModel.
 * On start, init styles the toolbar, presets three pairs of toggle views, reads the phone and the
 * hospital, department and doctor ids from the intent's "bundle" extra, and observes the view
 * model's status and loading streams. Click listeners keep each toggle pair mutually exclusive,
 * and registerCount later turns their isSelected flags into 1 or 2 codes. Tapping complete runs
 * registerCount, which checks the fields in a fixed order and stops at the first failure before
 * calling completePatientInfo.
 */
package com.telravex.pore.login.ui

import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.isPhone2
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityPatientInfoBinding
import com.telravex.pore.login.vm.UserViewModel

class PatientInfoActivity : BaseActivity<ActivityPatientInfoBinding>() {

    /**
     * Phone number from the intent bundle; when it is null, registerCount returns at once without
     * showing any message.
     */
    private var mPhone: String? = null

    /** 通过viewModels Kotlin 类委托创建ViewModel对象 */
    private val vm by viewModels<UserViewModel>()

    /**
     * The value -1 marks an id that was not received, and registerCount stops silently if any of
     * the three ids is still -1.
     */
    private var hospitalId = -1

    private var departmentId = -1

    private var doctorId = -1

    override fun init() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(binding.toolbar).init()

        initShow()
        initOnClickListener()
    }

    /** 初始化页面展示 */
    private fun initShow() {
        // These defaults (self, man, shanghai) are the values submitted if the user never taps a
        // toggle.
        binding.self.isSelected = true
        binding.family.isSelected = false
        binding.man.isSelected = true
        binding.woman.isSelected = false
        binding.shanghai.isSelected = true
        binding.notShangHai.isSelected = false

        mPhone = intent.getBundleExtra("bundle")?.getString("phone")
        // Bundle.getInt returns 0 for a missing key, so an id stays -1 only when the whole
        // "bundle" extra is absent.
        hospitalId = intent.getBundleExtra("bundle")?.getInt("hospitalId") ?: -1
        departmentId = intent.getBundleExtra("bundle")?.getInt("departmentId") ?: -1
        doctorId = intent.getBundleExtra("bundle")?.getInt("doctorId") ?: -1

        if (!mPhone.isNullOrEmpty()) {
            binding.patientPhone.setText(mPhone)
        }

        // Empty or null status messages are ignored, so only non-empty text produces a toast.
        vm.status.observe(this) { if (!it.isNullOrEmpty()) showToast(this, it) }
        vm.loading.observe(this) {
            if (it) {
                loadingView.show()
            } else {
                loadingView.dismiss()
            }
        }
    }

    /** 初始化页面点击事件 */
    private fun initOnClickListener() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Each click selects its own view and clears its partner, so exactly one view in each pair
        // stays selected.
        binding.self.setOnClickListener {
            binding.self.isSelected = true
            binding.family.isSelected = false
        }

        binding.family.setOnClickListener {
            binding.self.isSelected = false
            binding.family.isSelected = true
        }

        binding.man.setOnClickListener {
            binding.man.isSelected = true
            binding.woman.isSelected = false
        }

        binding.woman.setOnClickListener {
            binding.man.isSelected = false
            binding.woman.isSelected = true
        }

        binding.shanghai.setOnClickListener {
            binding.shanghai.isSelected = true
            binding.notShangHai.isSelected = false
        }

        binding.notShangHai.setOnClickListener {
            binding.shanghai.isSelected = false
            binding.notShangHai.isSelected = true
        }

        binding.complete.setOnClickListener {
            registerCount()
        }
    }

    /** 校验输入并提交患者信息，成功后进入主页 */
    private fun registerCount() {
        val phone = mPhone ?: return
        // Selection flags become codes: relationship is 1 for self and 2 for family, sex is 1 for
        // man and 2 for woman, and address is 1 for shanghai and 2 otherwise.
        val relationship = if (binding.self.isSelected) 1 else 2
        val inpatientNo = binding.admissionNumber.text.toString()
        if (inpatientNo.isEmpty()) {
            showToast(this, getString(R.string.please_input_admission_number))
            return
        }
        val patientName = binding.patientName.text.toString()
        if (patientName.isEmpty()) {
            showToast(this, getString(R.string.please_input_patient_name))
            return
        }
        val sex = if (binding.man.isSelected) 1 else 2
        val patientAge = binding.patientAge.text.toString()
        if (patientAge.isEmpty()) {
            showToast(this, getString(R.string.please_input_patient_age))
            return
        }
        val age = patientAge.toInt()
        // Bounds are inclusive, so an age of 150 passes and 151 is rejected.
        if (age < 0 || age > 150) {
            showToast(this, getString(R.string.age_must_range_0_150))
            return
        }
        val patientPhone = binding.patientPhone.text.toString()
        if (patientPhone.isEmpty() || !isPhone2(patientPhone)) {
            showToast(this, getString(R.string.please_input_correct_phone))
            return
        }
        val address = if (binding.shanghai.isSelected) 1 else 2
        val detailedAddress = binding.detailAddress.text.toString()
        // Detailed address is optional; an entry of exactly 30 characters is accepted, and empty
        // text is later sent as null.
        if (detailedAddress.isNotEmpty() && detailedAddress.length > 30) {
            showToast(this, getString(R.string.detail_address_input_not_over_30))
            return
        }
        // Empty height becomes null, which skips the range check; otherwise it must lie within 60
        // to 210 inclusive, so 59 is rejected.
        val height = binding.height.text.toString().run {
            if (isEmpty()) {
                null
            } else {
                toInt()
            }
        }
        if (height != null && (height < 60 || height > 210)) {
            showToast(this, getString(R.string.height_input_in_60_210))
            return
        }
        // Weight follows the same pattern: empty means null, and otherwise the value must lie
        // within 40 to 100 inclusive.
        val weight = binding.weight.text.toString().run {
            if (isEmpty()) {
                null
            } else {
                toInt()
            }
        }
        if (weight != null && (weight < 40 || weight > 100)) {
            showToast(this, getString(R.string.height_input_in_40_100))
            return
        }
        // These id checks return without a toast, so the complete button appears to do nothing.
        if (hospitalId == -1) {
            return
        }
        if (departmentId == -1) {
            return
        }
        if (doctorId == -1) {
            return
        }
        vm.completePatientInfo(
            phone,
            relationship,
            inpatientNo,
            patientName,
            sex,
            patientAge.toInt(),
            patientPhone,
            address,
            hospitalId,
            departmentId,
            doctorId,
            detailedAddress.run { if (isEmpty()) null else this },
            height,
            weight,
        ) {
            // Runs inside the lambda passed to completePatientInfo; it starts MainActivity and
            // then hands MainActivity's class to ActivityStackManager.finishAllActivities.
            turnTo(this@PatientInfoActivity, MainActivity::class.java)
            ActivityStackManager.finishAllActivities(MainActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_patient_info
}
