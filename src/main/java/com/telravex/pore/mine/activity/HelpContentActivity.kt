/*
 * Displays a plain text help page whose title and body both come from the "bundle" extra of the
 * starting intent.
 */
package com.telravex.pore.mine.activity

import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityHelpContentBinding

class HelpContentActivity : BaseActivity<ActivityHelpContentBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_help_content

    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
        }.init()
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        getIntentContent()
    }

    /**
     * Each value is applied only when present, so a missing extra or key leaves the layout's own
     * text in place instead of clearing it.
     */
    private fun getIntentContent() {
        intent.getBundleExtra("bundle")?.getString("title")?.let {
            binding.tc.title.text = it
        }
        intent.getBundleExtra("bundle")?.getString("content")?.let{
            binding.content.text = it
        }
    }
}
