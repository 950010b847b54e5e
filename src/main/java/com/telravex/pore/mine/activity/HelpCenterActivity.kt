/*
 * Builds the help-center screen, where fixed entries open a web guide, two text help pages or the
 * data-export screen, and a three-column grid lists devices. Tapping a device sends its name and
 * id to GoodsUseGuideActivity, whose getUrl turns that id into page addresses. The ids in getData
 * must therefore stay in step with getUrl's branches.
 */
package com.telravex.pore.mine.activity

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityHelpCenterBinding
import com.telravex.pore.mine.adapter.EquipmentMangeAdapter
import com.telravex.pore.mine.bean.EquipmentManageBean
import com.telravex.pore.util.RecyclerViewDataBinding

class HelpCenterActivity : BaseActivity<ActivityHelpCenterBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_help_center
    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
        }.init()
        binding.tc.title.text = getString(R.string.help_center)
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        //用户使用指南
        binding.userGuideLayout.setOnClickListener {
            turnTo(WebContentActivity::class.java) {
                return@turnTo bundleOf("title" to getString(R.string.user_use_guide),"url" to "https://guide.example:8103/docs/caoShouCe/index.html")
            }
        }
        //设备绑定失败原因
        binding.equipBindFailLayout.setOnClickListener {
            // The "title" and "content" keys match what HelpContentActivity reads from its
            // "bundle" extra; if one side is renamed, that screen leaves its title and text unset.
            turnTo(HelpContentActivity::class.java) {
                return@turnTo bundleOf(
                    "title" to getString(R.string.equipment_bind_fail_reason),
                    "content" to getString(R.string.equipment_fail_content))
            }
        }
        //手机没响应怎么办？
        binding.phoneNotResponseLayout.setOnClickListener {
            turnTo(HelpContentActivity::class.java) {
                return@turnTo bundleOf(
                    "title" to getString(R.string.phone_not_response),
                    "content" to getString(R.string.phone_not_response_content))
            }
        }
        //数据导出
        binding.dataExLayout.setOnClickListener {
            turnTo(DataExActivity::class.java)
        }
        showList()
    }

    /**
     * The layout manager and adapter are attached before bindData receives the list. With four
     * devices, the three-column grid shows three on the first row and one below.
     */
    private fun showList() {
        val adapter = EquipmentMangeAdapter(itemClick = {
            dealEquipmentClick(it)
        })
        val equipmentRv = binding.equipmentRv
        val layoutManager = GridLayoutManager(this, 3)
        equipmentRv.layoutManager = layoutManager
        equipmentRv.adapter = adapter
        //显示设备列表
        RecyclerViewDataBinding.bindData(equipmentRv, getData())
    }

    /**
     * equipmentName is a string resource id, resolved here so the guide screen receives plain
     * text, and id selects which pair of pages GoodsUseGuideActivity opens.
     */
    private fun dealEquipmentClick(item: EquipmentManageBean) {
        turnTo(GoodsUseGuideActivity::class.java) {
            return@turnTo bundleOf("title" to getString(item.equipmentName),"id" to item.id)
        }
    }

    /**
     * Each bean takes an id, a false flag, an icon and a name resource, and ids 0 to 3 each have a
     * matching branch in GoodsUseGuideActivity.getUrl.
     */
    private fun getData(): MutableList<EquipmentManageBean> {
        val manageList = mutableListOf<EquipmentManageBean>()
        manageList.add(EquipmentManageBean(0,false, R.drawable.icon_body_temperature_patch,R.string.ble_temp_patch))
        manageList.add(EquipmentManageBean(1,false, R.drawable.icon_ecg_stickers,R.string.ble_ecg_patch))
        manageList.add(EquipmentManageBean(2,false, R.drawable.icon_oximeter, R.string.blood_o2_device))
        manageList.add(EquipmentManageBean(3,false, R.drawable.icon_bp,R.string.sphygmomanometer_bp5))
        return manageList
    }

}
