/*
 * Shows the user's profile page. The page has a header with the name, avatar and care details, and
 * a three-column grid of the user's devices. Its buttons open history, reports, settings, help, a
 * support-call dialog and per-device version pages. init binds both view models, fills the header
 * from stored SharedPreferences values and asks the equipment view model for the device list.
 * onResume then fetches fresh user info and overwrites the header. Nine device-manager LiveData
 * sources each trigger the same list reload, so the grid follows connection changes.
 */
package com.telravex.pore.mine

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import coil.load
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.telravex.pore.R
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.FragmentMineBinding
import com.telravex.pore.login.vm.EquipmentViewModel
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.mine.activity.BleTempVerActivity
import com.telravex.pore.mine.activity.BpVerActivity
import com.telravex.pore.mine.activity.ECGChVerActivity
import com.telravex.pore.mine.activity.ECGVerActivity
import com.telravex.pore.mine.activity.HelpCenterActivity
import com.telravex.pore.mine.activity.IrtTempVerActivity
import com.telravex.pore.mine.activity.M70CVerActivity
import com.telravex.pore.mine.activity.O2VerActivity
import com.telravex.pore.mine.activity.ReportActivity
import com.telravex.pore.mine.activity.SettingActivity
import com.telravex.pore.mine.activity.SpiroVerActivity
import com.telravex.pore.mine.activity.UserHistoryActivity
import com.telravex.pore.mine.adapter.EquipmentMangeAdapter
import com.telravex.pore.mine.bean.EquipmentManageBean
import com.telravex.pore.spirometer.SpiroManager
import com.telravex.pore.util.BLEM70o2Manager
import com.telravex.pore.util.BeltManager
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.ECGChManger
import com.telravex.pore.util.IrtTempManager
import com.telravex.pore.view.BottomCallDialog

class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * Both view models are scoped to this fragment by viewModels(), so they outlive configuration
     * changes but not the fragment. init also hands them to the layout binding.
     */
    private val vm : UserViewModel by viewModels()
    private val eqVm : EquipmentViewModel by viewModels()

    /**
     * Assigned in showEquipmentList, which init calls before any click can arrive; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var eqAdapter : EquipmentMangeAdapter

    companion object {
        val TAG: String = MineFragment::class.java.simpleName
        /**
         * Each call builds a new fragment instead of returning a shared one.
         */
        fun getInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Setting lifecycleOwner to the view lifecycle lets LiveData expressions in the layout update
     * while the view exists. The header is drawn from stored values first, so it is not blank
     * while the fetch started in onResume is pending.
     */
    override fun init(view: View) {
        ImmersionBar.with(this).let {
            it.titleBar(fmBinding.toolbar)
            it.init()
        }
        fmBinding.vm = vm
        fmBinding.eqVm = eqVm
        fmBinding.lifecycleOwner = this.viewLifecycleOwner
        initUserShow()
        initBottomClickListener()
        showEquipmentList()

        // First load only; later reloads come from the observers set in observerDeviceStatus.
        eqVm.getMineDeviceList()

        fmBinding.signs.setOnClickListener {
            activity?.let {
                it.startActivity(Intent(it, UserHistoryActivity::class.java))
            }
        }

        fmBinding.report.setOnClickListener {
            activity?.let {
                it.startActivity(Intent(it, ReportActivity::class.java))
            }
        }

        fmBinding.setting.setOnClickListener {
            // The cast requires the host to be an AppCompatActivity; any other host throws
            // ClassCastException.
            context?.let {
                (it as AppCompatActivity).turnTo(SettingActivity::class.java)
            }
        }

        observerDeviceStatus()

    }

    private fun initUserShow(){
        // With a null context both reads give null, and null is not 1, so the female icon is
        // chosen. A user with no stored sex gets the default 1 and the male icon.
        val name = context?.getValueFromSp(key = "user_name", default = "")
        val sex = context?.getValueFromSp(key = "user_sex", default = 1)
        if (sex == 1) {
            fmBinding.userImg.load(R.drawable.icon_sex_man) {
                allowHardware(false)
            }
        } else {
            fmBinding.userImg.load(R.drawable.icon_sex_woman) {
                allowHardware(false)
            }
        }
        fmBinding.userName.text = name
    }

    /**
     * Runs each time the fragment resumes, so the header is refetched after the stored values from
     * initUserShow were shown.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    private fun getUserInfo(){
        // The callback reads vm.userInfo, not a parameter; if that is still null nothing changes
        // and the stored-value header stays. These are the small icons, unlike the ones in
        // initUserShow.
        vm.getUserInfo {
            vm.userInfo.value?.let {
                if (it.sex == 1) {
                    fmBinding.userImg.load(R.drawable.icon_man_small) {
                        allowHardware(false)
                    }
                }else{
                    fmBinding.userImg.load(R.drawable.icon_woman_small) {
                        allowHardware(false)
                    }
                }
                fmBinding.userName.text = it.name
                fmBinding.hospitalNumber.text = it.inpatientNumber
                fmBinding.departmentName.text = it.deptName
                fmBinding.doctorName.text = it.doctorName
                fmBinding.hospitalName.text = it.hospitalName

                // Only null falls back to the string resource; an empty regionName is shown as an
                // empty label. The category below follows the same rule.
                if (it.regionName == null){
                    fmBinding.groupName.text = getString(R.string.not_group)
                }else{
                    fmBinding.groupName.text = it.regionName
                }
                if (it.operationCategoryName == null){
                    fmBinding.typeName.text = getString(R.string.post_operative)
                }else{
                    fmBinding.typeName.text = it.operationCategoryName
                }
            }
        }
    }

    // Any change of a connected device reloads the device list
    private fun observerDeviceStatus(){
        // LiveData delivers its latest value to each observer that becomes active. So every source
        // that already holds a value triggers a reload at start, besides the call in init.
        BleManager.currentDevice.observe(this) {
            eqVm.getMineDeviceList()
        }
        DeviceManager.currentEcgDevice.observe(this){
            eqVm.getMineDeviceList()
        }

        DeviceManager.currentO2Device.observe(this){
            eqVm.getMineDeviceList()
        }
        BLEM70o2Manager.currentM70CDevice.observe(this){
            eqVm.getMineDeviceList()
        }

        DeviceManager.currentBPDevice.observe(this){
            eqVm.getMineDeviceList()
        }

        BeltManager.currentDevice.observe(this) {
            eqVm.getMineDeviceList()
        }

        ECGChManger.currentEcgChDevice.observe(this) {
            eqVm.getMineDeviceList()
        }

        SpiroManager.currentDevice.observe(this) {
            eqVm.getMineDeviceList()
        }
        IrtTempManager.currentIRTDevice.observe(this){
            eqVm.getMineDeviceList()
        }
    }

    /**
     * Layout resource from which FragmentMineBinding is generated.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }


    private fun initBottomClickListener() {
        fmBinding.helpCenter.setOnClickListener {
            goHelpCenter()
        }
        fmBinding.contactService.setOnClickListener {
            showBottomCallDialog()
        }
    }

    private fun showBottomCallDialog(){
        // requireContext throws if the fragment is detached; this is reached only from a click on
        // the attached view. The number string goes to the dialog unchanged.
        XPopup.Builder(requireContext())
            .asCustom(
                BottomCallDialog(
                    requireContext(),
                    "0000-00000000"
                )
            )
            .show()
    }

    private fun goHelpCenter() {
        context?.let {
            (it as AppCompatActivity).turnTo(HelpCenterActivity::class.java)
        }
    }

    private fun showEquipmentList(){
        // The lambda sends each item click to dealEquipmentClick. With three columns, seven
        // devices fill two rows and put one item in a third.
        eqAdapter = EquipmentMangeAdapter(true){dealEquipmentClick(it)}
        with(fmBinding.equipmentRv){
            layoutManager = GridLayoutManager(context,3)
            adapter = eqAdapter
        }
    }

    // Opens the version page for the device type of the clicked item
    private fun dealEquipmentClick(item: EquipmentManageBean){
        // Ids are tested by separate ifs, so each id matches at most one branch, and ids outside 0
        // to 7 open nothing. For example, id 5 opens M70CVerActivity.
        if(item.id == 0){
            context?.let {
                (it as AppCompatActivity).turnTo(BleTempVerActivity::class.java)
            }
        }

        if(item.id == 1){
            context?.let {
                (it as AppCompatActivity).turnTo(IrtTempVerActivity::class.java)
            }
        }

        if(item.id == 2){
            context?.let {
                (it as AppCompatActivity).turnTo(ECGVerActivity::class.java)
            }
        }

        if(item.id == 3){
            context?.let {
                (it as AppCompatActivity).turnTo(ECGChVerActivity::class.java)
            }
        }

        if(item.id == 4){
            context?.let {
                (it as AppCompatActivity).turnTo(O2VerActivity::class.java)
            }
        }

        if(item.id == 5){
            context?.let {
                (it as AppCompatActivity).turnTo(M70CVerActivity::class.java)
            }
        }
        if(item.id == 6){
            context?.let {
                // Starts the page with a plain Intent on the context, so unlike the other branches
                // it needs no AppCompatActivity cast.
                it.startActivity(Intent(it, BpVerActivity::class.java))
            }
        }
        if(item.id == 7) {
            context?.let {
                (it as AppCompatActivity).turnTo(SpiroVerActivity::class.java)
            }
        }
    }
}
