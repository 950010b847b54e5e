/*
 * Lets the user pick a hospital, department and doctor from hospital data loaded by UserViewModel,
 * enter an invitation code, and verify it before moving on to PatientInfoActivity. The three
 * chosen ids live in mutable fields that start at -1, meaning nothing is chosen. initHospital
 * preselects the first entries once data arrives, and each picker callback overwrites the levels
 * below it from the newly chosen parent. The department and doctor pickers find their lists by the
 * current hospitalId and departmentId, and the phone from the incoming "bundle" extra is forwarded
 * unchanged.
 */
package com.telravex.pore.login.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityInvitationCodesBinding
import com.telravex.pore.login.bean.DepartmentBean
import com.telravex.pore.login.bean.DoctorBean
import com.telravex.pore.login.bean.HosData
import com.telravex.pore.login.bean.HospitalDataBean
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.view.HospitalRelaDialog

class InvitationCodesActivity : BaseActivity<ActivityInvitationCodesBinding>() {
    private val vm: UserViewModel by viewModels()
    /**
     * -1 marks "not chosen"; verifyInvitationCodes refuses to continue while any of these three
     * ids is still -1.
     */
    var hospitalId: Int = -1
    var departmentId: Int = -1
    var doctorId: Int = -1
    /**
     * Stays null when the launching Intent has no "bundle" extra or no "phone" key, and is
     * forwarded as null in that case.
     */
    var mPhone: String? = null

    override fun getLayoutId() = R.layout.activity_invitation_codes

    override fun init() {
        ImmersionBar.with(this)
            .titleBar(binding.toolbar)
            .init()

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        initOnclickListener()

        // Null or empty status strings are ignored, so only real messages become toasts.
        vm.status.observe(this) {
            if (!it.isNullOrEmpty())
                showToast(this, it)
        }
        vm.loading.observe(this) {
            if (it)
                loadingView.show()
            else
                loadingView.dismiss()
        }

        val bundleExtra = intent.getBundleExtra("bundle")
        mPhone = bundleExtra?.getString("phone")
        // Runs after both observers are registered, so the loading and status updates from the
        // hospital fetch are shown.
        initHospital()
    }

    /**
     * 点击监听
     */
    private fun initOnclickListener() {
        binding.hospital.setOnClickListener {
            // Taps before the hospital data has arrived do nothing.
            val hosData = vm.hospitalData.value
            if (hosData == null)
                return@setOnClickListener
            showHospitalPop(binding.hospital, hosData)
        }

        binding.department.setOnClickListener {
            val hosData = vm.hospitalData.value
            if (hosData == null)
                return@setOnClickListener
            // The department list belongs to the hospital whose id equals hospitalId; with no such
            // hospital the tap is ignored.
            val hosBean = hosData.find { it.hospitalId == hospitalId }
            if (hosBean == null)
                return@setOnClickListener
            showDepartmentPop(binding.department, hosBean.departmentList)
        }

        binding.doctor.setOnClickListener {
            val hosData = vm.hospitalData.value
            if (hosData == null)
                return@setOnClickListener
            val hosBean = hosData.find { it.hospitalId == hospitalId }
            if (hosBean == null)
                return@setOnClickListener
            // Same lookup one level down: the doctor list comes from the department matching
            // departmentId inside the current hospital.
            val deptBean = hosBean.departmentList.find { it.deptId == departmentId }
            if (deptBean == null)
                return@setOnClickListener
            showDoctorPop(binding.doctor, deptBean.doctorList)
        }

        binding.sure.setOnClickListener {
            verifyInvitationCodes()
        }
    }

    /**
     * 去验证服务码
     */
    private fun verifyInvitationCodes() {
        val invitationCode = binding.invitationCode.text.toString()
        // Checks run from hospital to code, so only the first missing item is reported in a toast.
        if (hospitalId == -1) {
            showToast(this, getString(R.string.please_choose_hospital))
            return
        }
        if (departmentId == -1) {
            showToast(this, getString(R.string.please_choose_department))
            return
        }
        // Example: a hospital whose only department has id 5 and no doctors gives departmentId 5
        // but doctorId -1, so a tap on sure stops here.
        if (doctorId == -1) {
            showToast(this, getString(R.string.please_choose_doctor))
            return
        }
        if (invitationCode.isEmpty()) {
            showToast(this, getString(R.string.please_input_invitation_code))
            return
        }
        // Only departmentId and the code are passed to verifyCoe; the block given to it builds the
        // next screen's bundle with the same "bundle" key and "phone" entry this screen reads.
        vm.verifyCoe(departmentId, invitationCode) {
            val bundle = bundleOf("phone" to mPhone,
                "hospitalId" to hospitalId,
                "departmentId" to departmentId,
                "doctorId" to doctorId)
            // This activity is not finished, so pressing back on the next screen returns here with
            // the choices intact.
            startActivity(Intent(this, PatientInfoActivity::class.java).apply {
                putExtra("bundle", bundle)
            })
        }
    }

    private fun showHospitalPop(attachView: View, data: List<HosData>) {
        XPopup.Builder(this)
            .atView(attachView)
            .hasShadowBg(false)
            .asCustom(HospitalRelaDialog(
                data, this) {
                // The dialog reports the picked item with a broader type; the type check keeps
                // only hospital picks.
                if (it is HospitalDataBean) {
                    binding.hospital.text = it.hosName
                    hospitalId = it.hospitalId
                    // Picking a hospital replaces the department and doctor with the first entries
                    // of its lists, so all three ids always come from the same hospital. An empty
                    // department or doctor list leaves that field blank with its id at -1.
                    val departmentBean = it.departmentList.firstOrNull()
                    binding.department.text = departmentBean?.deptName ?: ""
                    departmentId = departmentBean?.deptId ?: -1
                    val doctorBean = departmentBean?.doctorList?.firstOrNull()
                    binding.doctor.text = doctorBean?.userName ?: ""
                    doctorId = doctorBean?.userId ?: -1
                }
            })
            .show()
    }

    private fun showDepartmentPop(attachView: View, data: List<HosData>) {
        XPopup.Builder(this)
            .atView(attachView)
            .hasShadowBg(false)
            .asCustom(HospitalRelaDialog(
                data, this) {
                // A new department keeps the hospital but resets the doctor to the first doctor of
                // that department, or blank with -1.
                if (it is DepartmentBean) {
                    binding.department.text = it.deptName
                    departmentId = it.deptId
                    val doctorBean = it.doctorList.firstOrNull()
                    binding.doctor.text = doctorBean?.userName ?: ""
                    doctorId = doctorBean?.userId ?: -1
                }
            })
            .show()
    }

    private fun showDoctorPop(attachView: View, data: List<HosData>) {
        XPopup.Builder(this)
            .atView(attachView)
            .hasShadowBg(false)
            .asCustom(HospitalRelaDialog(
                data, this) {
                // A doctor pick changes only doctorId; the hospital and department stay as they
                // were.
                if (it is DoctorBean) {
                    binding.doctor.text = it.userName
                    doctorId = it.userId
                }
            })
            .show()
    }

    /**
     * 初始化医院部门医生
     */
    private fun initHospital() {
        // The texts are cleared before the fetch, while the ids keep their current values, which
        // are -1 on first entry.
        binding.hospital.text = ""
        binding.department.text = ""
        binding.doctor.text = ""

        // The callback reads the result from vm.hospitalData instead of an argument; null or empty
        // data leaves all three fields blank.
        vm.getHospitalData {
            val hosData = vm.hospitalData.value
            if (hosData == null)
                return@getHospitalData
            if (hosData.isEmpty())
                return@getHospitalData
            // The first hospital, its first department and its first doctor are preselected. An
            // empty department or doctor list leaves that field blank with its id at -1.
            val hosBean = hosData[0]
            binding.hospital.text = hosBean.hosName
            hospitalId = hosBean.hospitalId
            val departmentBean = hosBean.departmentList.firstOrNull()
            binding.department.text = departmentBean?.deptName ?: ""
            departmentId = departmentBean?.deptId ?: -1
            val doctorBean = departmentBean?.doctorList?.firstOrNull()
            binding.doctor.text = doctorBean?.userName ?: ""
            doctorId = doctorBean?.userId ?: -1
        }
    }
}
