/*
 * Greets the user by the name read from the incoming "bundle" extra, then opens
 * CompleteInfoActivity through turnTo2 with that name and sex 0 for the man button or 1 for the
 * woman button.
 */
package com.telravex.pore.login.ui

import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.turnTo2
import com.telravex.pore.databinding.ActivityChooseSexBinding

class ChooseSexActivity : BaseActivity<ActivityChooseSexBinding>() {
    /**
     * Filled by setTipsContent at the end of init, before any click handler can run goNext.
     */
    lateinit var name: String

    override fun getLayoutId(): Int = R.layout.activity_choose_sex

    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }

        binding.tc.title.text = getString(R.string.input_info)

        binding.tc.toolbar.setNavigationOnClickListener {//左上角按钮点击事件
            onBackPressed()
        }

        binding.man.setOnClickListener {//男
            goNext(0)
        }

        binding.woman.setOnClickListener {//女
            goNext(1)
        }

        setTipsContent()
    }

    private fun goNext(sex: Int) {
        turnTo2<CompleteInfoActivity>(block = {
            bundleOf("sex" to sex, "name" to name)
        })
    }

    private fun setTipsContent() {
        // A missing bundle or name gives an empty string, never null.
        name = intent.getBundleExtra("bundle")?.getString("name").orEmpty()
        binding.tips.text = getString(R.string.hello_user, name)
    }
}
