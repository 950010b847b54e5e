/*
 * Binds EquipmentManageBean items to item_equipment rows and reports row taps through the
 * itemClick callback. Each row shows the name, given as a string resource id, the icon, and an
 * open or closed Bluetooth image chosen by isOPen. isShowBt is fixed at construction and shows or
 * hides that image for every row alike.
 */
package com.telravex.pore.mine.adapter

import android.view.View
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.databinding.ItemEquipmentBinding
import com.telravex.pore.mine.bean.EquipmentManageBean

class EquipmentMangeAdapter(
    private val isShowBt:Boolean = false,
    private val itemClick:(EquipmentManageBean)->Unit
) : IAdapter<EquipmentManageBean, ItemEquipmentBinding>() {
    override fun getLayoutId(viewType: Int): Int =R.layout.item_equipment
    override fun getDataBRId(viewType: Int): Int = 2

    override fun convert(binding: ItemEquipmentBinding, position: Int, t: EquipmentManageBean?) {
        // A null item leaves the row as it was, including any earlier click listener.
        t?.let {
            binding.root.setOnClickListener {
                itemClick(t)
            }
            binding.name.text=binding.root.context.getString(it.equipmentName)
            binding.img.setImageResource(it.equipmentIcon)
            if(it.isOPen){
                binding.btStatusImg.setImageResource(R.drawable.icon_bluetooth_open)
            }else{
                binding.btStatusImg.setImageResource(R.drawable.icon_bluetooth_close)
            }
        }
    }

    override fun areContentsTheSame(
        oldData: List<EquipmentManageBean?>?,
        data: List<EquipmentManageBean?>?,
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // Only isOPen is compared, so a change of name or icon alone does not count as new
        // content. Null lists or items compare as null, and two nulls are equal.
        val oldBean=oldData?.get(oldItemPosition)?.isOPen
        val dataBean=data?.get(newItemPosition)?.isOPen
        return oldBean== dataBean
    }

    override fun convertListener(vb: ItemEquipmentBinding) {
        if(isShowBt){
            vb.btStatusImg.visibility=View.VISIBLE
        }else{
            vb.btStatusImg.visibility=View.GONE
        }
    }
}
