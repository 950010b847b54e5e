/*
 * Screen for adding a family member. The user picks a relationship, a sex and a birth date from
 * bottom pickers, types a name, and the toolbar's done item runs validation. init sets up the
 * ImmersionBar status bar and the toolbar handlers, and observes the loading and status LiveData
 * of the UserViewModel. It builds the pickers before wiring the field clicks that open them. Each
 * picker writes its chosen text into its field, and commit reads those fields back, rejecting
 * empty values and contradictory sex/relationship pairs with a toast.
 */
package com.telravex.pore.mine.activity

import android.view.View
import androidx.activity.viewModels
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityNewMemberBinding
import com.telravex.pore.login.vm.UserViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class NewMemberActivity : BaseActivity<ActivityNewMemberBinding>() {

    private lateinit var relationshipPicker: OptionsPickerView<String>
    private lateinit var sexPicker: OptionsPickerView<String>
    private lateinit var timePicker: TimePickerView
    private val vm by viewModels<UserViewModel>()

    /**
     * Picker options. The callback's index selects from these lists, so the entry order decides
     * what each index shows.
     */
    private val sexData = mutableListOf("男", "女")
    private val relationshipData =
        mutableListOf("父亲", "母亲", "配偶", "其他")

    override fun getLayoutId(): Int = R.layout.activity_new_member

    override fun init() {
        with(ImmersionBar.with(this)) {
            titleBar(binding.toolbar)
            statusBarDarkFont(true)
            init()
        }
        binding.toolbar.run {
            setNavigationOnClickListener { onBackPressed() }
            // Returning true marks every menu click as handled, but only the done item triggers
            // validation.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.done) {
                    commit()
                }
                true
            }
        }
        // A null emission is ignored. On false, the dialog is dismissed only if it is currently
        // showing.
        vm.loading.observe(this) {
            it?.let {
                if (it) {
                    loadingView.show()
                } else {
                    if (loadingView.isShow) {
                        loadingView.dismiss()
                    }
                }
            }
        }
        vm.status.observe(this) {
            it?.let { string ->
                showToast(string)
            }
        }
        // Builds the lateinit pickers before any field click below can reach them.
        initPicker()

        binding.relationship.setOnClickListener {
            relationshipPicker.show(true)
        }

        binding.sex.setOnClickListener {
            sexPicker.show(true)
        }

        binding.birth.setOnClickListener {
            timePicker.show(true)
        }
    }

    private fun initPicker() {
        relationshipPicker =
            OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _: View? ->
                binding.relationship.setText(relationshipData[options1])
            }.build()
        relationshipPicker.let {
            it.setTitleText(getString(R.string.about_yourself))
            it.setPicker(relationshipData)
        }

        sexPicker =
            OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _: View? ->
                binding.sex.setText(sexData[options1])
            }.build()
        sexPicker.let {
            it.setPicker(sexData)
            it.setTitleText(getString(R.string.choose_sex))
        }

        val calendar = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so the range runs from 1921-01-01 to 2053-12-30.
        startDate.set(1921, 0, 1)
        endDate.set(2053, 11, 30)
        timePicker =
            TimePickerBuilder(this) { date: Date, _: View? ->
                if (System.currentTimeMillis() <= date.time) {
                    showToast(getString(R.string.please_choose_correct_time))
                    return@TimePickerBuilder
                }
                val simpleDateFormat =
                    SimpleDateFormat.getDateInstance() as SimpleDateFormat
                // Replaces the locale's default pattern, so for example 5 March 1990 becomes
                // 1990-03-05.
                simpleDateFormat.applyPattern("yyyy-MM-dd")
                binding.birth.setText(simpleDateFormat.format(date))
            }
                .setRangDate(startDate, endDate)
                .setDate(calendar)
                .build()
    }

    /**
     * 提交
     */
    private fun commit() {
        // Checks run in field order and stop at the first empty value, so only one toast appears
        // per tap.
        val relationShip = binding.relationship.text.toString()
        if (relationShip.isEmpty()) {
            showToast(getString(R.string.please_choose_relationship_with_you))
            return
        }

        // Only the name is trimmed, so a name of only whitespace counts as empty.
        val name = binding.userName.text.toString().trim()
        if (name.isEmpty()) {
            showToast(getString(R.string.please_input_name))
            return
        }

        val sex = binding.sex.text.toString()
        if (sex.isEmpty()) {
            showToast(getString(R.string.please_choose_sex))
            return
        }

        val birth = binding.birth.text.toString()
        if (birth.isEmpty()) {
            showToast(getString(R.string.please_choose_birthday))
            return
        }

        //性别和关系的判断
        if (sex == "男" && relationShip == "母亲") {
            showToast(getString(R.string.sex_and_relationship))
            return
        }

        if (sex == "女" && relationShip == "父亲") {
            showToast(getString(R.string.sex_and_relationship))
            return
        }
    }

    /**
     * Maps a relationship label to a code. Any unlisted label, including the "other" picker
     * option, falls through to 4.
     */
    private fun getRelationship(relationship: String): Int {
        return when (relationship) {
            "本人" -> 0
            "父亲" -> 1
            "母亲" -> 2
            "配偶" -> 3
            else -> 4
        }
    }

    /**
     * Returns 0 only for the male label. Every other string, including an empty one, yields 1.
     */
    private fun getSexInt(sex: String): Int {
        return if (sex == "男") 0 else 1
    }


}
