/*
 * Shows a static data-export screen with the immersive title bar and a back button that leaves the
 * screen.
 */
package com.telravex.pore.mine.activity

import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityDataExBinding

/**
 * 数据导出
 */
class DataExActivity : BaseActivity<ActivityDataExBinding>() {
    override fun init() {
        with(ImmersionBar.with(this)) {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_data_ex
    }
}
