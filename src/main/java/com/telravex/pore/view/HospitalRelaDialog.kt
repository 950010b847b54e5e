/*
 * Attached popup that lists HosData items, labelling each row from the item's concrete type. A tap
 * on a row passes the item to itemClick and then closes the popup. The layout manager and the
 * anonymous IAdapter are set up before the list is handed to RecyclerViewDataBinding.bindData.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.databinding.ItemPopHospitalRelaBinding
import com.telravex.pore.login.bean.DepartmentBean
import com.telravex.pore.login.bean.DoctorBean
import com.telravex.pore.login.bean.HosData
import com.telravex.pore.login.bean.HospitalDataBean
import com.telravex.pore.util.RecyclerViewDataBinding

class HospitalRelaDialog(
    private val datas: List<HosData>,
    context: Context,
    private val itemClick: (HosData) -> Unit
) : AttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_hospital_rela
    }

    override fun onCreate() {
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = object : IAdapter<HosData, ItemPopHospitalRelaBinding>() {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_pop_hospital_rela
            }

            // Data binding variable id of the item layout
            override fun getDataBRId(viewType: Int): Int {
                return 2
            }

            override fun convert(
                binding: ItemPopHospitalRelaBinding,
                position: Int,
                t: HosData?
            ) {
                // Hospital rows show hosName, department rows deptName and doctor rows userName.
                // The checks are independent ifs, and an item of any other HosData type sets no
                // text.
                t?.let {
                    if(it is HospitalDataBean) {
                        binding.itemName.text = it.hosName
                    }

                    if(it is DepartmentBean) {
                        binding.itemName.text = it.deptName
                    }

                    if(it is DoctorBean) {
                        binding.itemName.text = it.userName
                    }

                    // itemClick runs first, and the popup is dismissed after it returns.
                    binding.itemName.setOnClickListener {
                        itemClick.invoke(t)
                        dismiss()
                    }
                }
            }

        }
        with(RecyclerViewDataBinding) {
            bindData(rv, datas)
        }
    }

    /**
     * Takes 64% of the window width, truncated, so a 1080 px window gives 691 px.
     */
    override fun getPopupWidth(): Int {
        return (XPopupUtils.getWindowWidth(context) * 0.64f).toInt()
    }

    /**
     * Takes 35% of the app height, truncated, so 2000 px gives 700 px.
     */
    override fun getPopupHeight(): Int {
        return (XPopupUtils.getAppHeight(context) * 0.35f).toInt()
    }
}
