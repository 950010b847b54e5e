/*
 * A bottom popup that inflates an equipment layout and delegates all behavior to a
 * BottomEquipListener. The cancel text calls cancel and the scan icon calls goScan. The list view
 * is handed to initRecyclerview once, in onCreate, so the listener supplies its adapter and data.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.telravex.pore.R

class BottomEquipmentDialog(context: Context,private val listener:BottomEquipListener) : BottomPopupView(context) {
    /**
     * Null until onCreate runs; callers that read rv or scan earlier get null.
     */
    var rv:RecyclerView?=null
    var scan:AppCompatImageView?=null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_equipment
    }

    override fun onCreate() {
        val cancel = findViewById<AppCompatTextView>(R.id.cancel)
        rv=findViewById(R.id.equipRv)
        scan=findViewById(R.id.scan)
        cancel.setOnClickListener {
           listener.cancel()
        }
        scan?.setOnClickListener {
            listener.goScan()
        }
        rv?.let { listener.initRecyclerview(it) }
    }
}
