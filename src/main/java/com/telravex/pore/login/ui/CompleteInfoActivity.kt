/*
 * Final sign-up screen: shows the sex icon and greeting from the incoming bundle, lets the user
 * pick a past birth date and open an avatar choice popup, and checks that a date was chosen when
 * complete is tapped. The popup is built once in init and destroyed in onDestroy, while the date
 * picker is rebuilt on every tap of the birth field.
 */
package com.telravex.pore.login.ui

import android.view.View
import androidx.activity.viewModels
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityCompleteInfoBinding
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.view.BottomChooseDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CompleteInfoActivity : BaseActivity<ActivityCompleteInfoBinding>(),
    BottomChooseDialog.BottomChooseDialogClickListener {

    private val vm: UserViewModel by viewModels()

    /**
     * 0 means man and 1 woman, matching the values ChooseSexActivity sends.
     */
    private var sex: Int = 0//用户的性别
    private lateinit var name: String//用户的名字
    private var saveDate: Date? = null//用户的生日
    private lateinit var picker: TimePickerView
    private var dialog: BasePopupView? = null

    override fun getLayoutId(): Int = R.layout.activity_complete_info

    override fun init() {
        /** 左上角点击事件 */
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }

        getIntentContent()

        binding.tc.title.text = getString(R.string.input_info)//设置标题内容

        binding.birthTime.setOnClickListener {//选择时间
            showPicker()
        }

        binding.userImg.setOnClickListener {//设置头像
            showBottomDialog()
        }

        initDialog()//初始化对话框

        binding.complete.setOnClickListener {//完成注册
            completeRegister()
        }
    }

    private fun getIntentContent() {
        // Without a bundle the sex falls back to 0, so the man icon shows.
        sex = intent.getBundleExtra("bundle")?.getInt("sex") ?: 0
        name = intent.getBundleExtra("bundle")?.getString("name").orEmpty()

        binding.tips.text = getString(R.string.hello_user, name)

        if (sex == 0)//男
            binding.userImg.setImageResource(R.drawable.icon_man)
        else//女
            binding.userImg.setImageResource(R.drawable.icon_woman)
    }

    private fun showPicker() {
        // Each call builds a fresh picker and replaces the previous one, so it always opens on
        // today's date.
        initTimePicker()
    }

    /** 自定义日期选择器 */
    private fun initTimePicker() {
        val startDate = Calendar.getInstance()
        val selectedDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        // Calendar months are zero-based, so the range runs from 1 January 1921 to 30 December
        // 2100.
        startDate.set(1921, 0, 1)//起始日期
        endDate.set(2100, 11, 30)//末尾日期

        picker = TimePickerBuilder(this) { date: Date, _: View? ->
            val formatter = SimpleDateFormat.getDateInstance() as SimpleDateFormat
            // The label uses a Chinese-style pattern, so 2 March 1990 shows as 1990年03月02日.
            formatter.applyPattern("yyyy年MM月dd日")//设置时间格式
            val dateString = formatter.format(date)

            // A date at or after the current instant is refused with a toast and leaves the
            // previous saveDate and label unchanged.
            if (date.time >= System.currentTimeMillis())
                showToast(getString(R.string.please_choose_correct_time))
            else {//可以继续
                saveDate = date//保存时间
                binding.birthTime.text = dateString//展示时间
            }
        }
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .isAlphaGradient(true)
            .build()

        if (!picker.isShowing)
            picker.show(true)//显示日期选择器
    }

    /** 完成注册 */
    private fun completeRegister() {
        // The label stays empty until a valid date has been picked, so an empty label means no
        // birth date.
        if (binding.birthTime.text.toString().isEmpty()) {
            showToast(getString(R.string.please_choose_birth_date))
            return
        }

        saveDate?.let {
            val formatter = SimpleDateFormat.getDateInstance() as SimpleDateFormat
            // For example, 2 March 1990 formats as 1990-03-02.
            formatter.applyPattern("yyyy-MM-dd")
            formatter.format(it)
        }
    }

    /** 显示底边弹窗 */
    private fun showBottomDialog() {
        dialog?.show()
    }

    private fun initDialog() {
        // Building only when null keeps one popup instance across calls.
        if (dialog == null) {
            dialog = XPopup.Builder(this)
                .asCustom(BottomChooseDialog(this, this))
        }
    }

    //---------------------------以下为底部弹窗群的回调------------------//
    override fun goChoosePicture() {
        // Each popup callback only closes the popup.
        dialog?.dismiss()
    }

    override fun cancel() {
        dialog?.dismiss()
    }

    override fun goTakePicture() {
        dialog?.dismiss()
    }
    //---------------------------以上为底部弹窗群的回调------------------//

    /** 成员变量的回收 */
    override fun onDestroy() {
        super.onDestroy()
        // Tears down the popup built in initDialog.
        dialog?.destroy()
    }
}
