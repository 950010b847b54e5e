/*
 * First sign-up step: reads the typed name and, when it is not empty, opens ChooseSexActivity
 * through turnTo2 with the name under the "name" key.
 */
package com.telravex.pore.login.ui

import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo2
import com.telravex.pore.databinding.ActivityInputInfoBinding

class InputInfoActivity : BaseActivity<ActivityInputInfoBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_input_info

    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }

        binding.tc.title.text = getString(R.string.input_info)

        binding.next.setOnClickListener {
            val name = binding.userName.text.toString()

            // Only a fully empty field is refused; the text is not trimmed, so a name of only
            // spaces still passes.
            if (name.isEmpty()) {
                showToast(getString(R.string.please_input_name))
                return@setOnClickListener
            }

            turnTo2<ChooseSexActivity>(block = {
                bundleOf("name" to name)
            })
        }

        // The toolbar's back arrow acts like the system back button.
        binding.tc.toolbar.setNavigationOnClickListener {//左上角按钮
            onBackPressed()
        }
    }
}
