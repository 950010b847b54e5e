/*
 * Hosts two data-entry pages in a ViewPager2, with BaseDataFragment at position 0 and
 * SpiDataFragment at 1, and two toggle buttons that track the current page whether it is tapped or
 * swiped to. The commit button looks up the current page's fragment and asks it to validate via
 * checkData. Only if that passes is an UploadDataDialog shown, and its confirm callback calls that
 * page's upload method. The page-change callback is registered in initVp and unregistered in
 * onDestroy.
 */
package com.telravex.pore.home.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityManualUploadBinding
import com.telravex.pore.home.fragment.BaseDataFragment
import com.telravex.pore.home.fragment.SpiDataFragment
import com.telravex.pore.view.UploadDataDialog

class ManualUploadActivity : BaseActivity<ActivityManualUploadBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_manual_upload

    override fun init() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.run {
            titleBar(binding.toolbar)
            init()
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        initVp()
        // Initial button state matches page 0.
        binding.vp.currentItem = 0
        binding.baseBtn.isSelected = true
        binding.spiBtn.isSelected = false

        binding.baseBtn.setOnClickListener {
            binding.baseBtn.isSelected = true
            binding.spiBtn.isSelected = false
            binding.vp.setCurrentItem(0)
        }

        binding.spiBtn.setOnClickListener {
            binding.baseBtn.isSelected = false
            binding.spiBtn.isSelected = true
            binding.vp.setCurrentItem(1)
        }

        binding.commit.setOnClickListener {
            if (checkData()) {
                showUploadDialog()
            }
        }

    }

    private fun initVp() {
        // Uses the activity's own fragment manager and lifecycle, so the pages live as long as
        // this activity.
        binding.vp.adapter = object : FragmentStateAdapter(
            supportFragmentManager, lifecycle
        ) {
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    BaseDataFragment()
                } else {
                    SpiDataFragment()
                }
            }

            override fun getItemCount(): Int = 2
        }

        binding.vp.registerOnPageChangeCallback(callback)
    }

    private fun commitData() {
        val currentItem = binding.vp.currentItem
        if (currentItem == 0) {
            // FragmentStateAdapter tags each page fragment "f" plus its item id, and the default
            // id is the position, so page 0 is found as "f0"; if that fragment has not been
            // created yet, f is null and nothing is uploaded.
            val f = supportFragmentManager.findFragmentByTag("f" + binding.vp.adapter?.getItemId(0))
            if (f != null) (f as BaseDataFragment).uploadBaseData()
        } else {
            val f = supportFragmentManager.findFragmentByTag("f" + binding.vp.adapter?.getItemId(1))
            if (f != null) (f as SpiDataFragment).upData()
        }
    }

    private fun checkData(): Boolean {
        val currentItem = binding.vp.currentItem
        if (currentItem == 0) {
            val f = supportFragmentManager.findFragmentByTag("f" + binding.vp.adapter?.getItemId(0))
            if (f != null) return (f as BaseDataFragment).checkData()
        } else {
            val f = supportFragmentManager.findFragmentByTag("f" + binding.vp.adapter?.getItemId(1))
            if (f != null) return (f as SpiDataFragment).checkData()
        }
        // Reached when the page's fragment cannot be found, so no dialog is shown.
        return false
    }


    private fun showUploadDialog(){
        XPopup.Builder(this)
            .asCustom(UploadDataDialog(this){
                // commitData reads the current page again when the dialog is confirmed, not when
                // commit was tapped.
                commitData()
            })
            .show()
    }


    override fun onDestroy() {
        super.onDestroy()
        binding.vp.unregisterOnPageChangeCallback(callback)
    }

    /**
     * Keeps the two buttons in step when the user swipes between pages rather than tapping them.
     */
    private val callback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            if (position==0){
                binding.baseBtn.isSelected = true
                binding.spiBtn.isSelected = false
            }else{
                binding.baseBtn.isSelected = false
                binding.spiBtn.isSelected = true
            }
        }
    }
}
