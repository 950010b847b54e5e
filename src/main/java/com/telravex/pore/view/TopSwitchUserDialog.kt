/*
 * Shows a popup as wide as the window, listing members to switch between, with a close icon and an
 * add-member button. onCreate binds the views and passes each of these taps to the
 * TopSwitchListener. Callers can push a new list through updateData, which has effect only once
 * onCreate has run.
 */
package com.telravex.pore.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.telravex.pore.R
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.home.adapter.SwitchUserAdapter
import com.telravex.pore.mine.bean.MemberBean
import com.telravex.pore.util.RecyclerViewDataBinding

class TopSwitchUserDialog(
    context: Context, private val data: List<MemberBean>?,
    private val ls: TopSwitchListener
) :
    PositionPopupView(context) {
    private lateinit var rv: RecyclerView

    override fun onCreate() {
        val close = findViewById<AppCompatImageView>(R.id.close)
        rv = findViewById(R.id.memberRv)
        val addNewMember = findViewById<AppCompatTextView>(R.id.addNewMember)
        initSwitchUserRv(rv, data)
        close.setOnClickListener { ls.cancel() }
        addNewMember.setOnClickListener { ls.addNewMember() }

    }

    /***
     * 切换成员列表
     */
    private fun initSwitchUserRv(rv: RecyclerView, data: List<MemberBean>?) {
        // Row taps reach the adapter through this ItemNavigator and are passed straight to the
        // listener with the tapped member.
        rv.adapter = SwitchUserAdapter(object : ItemNavigator<MemberBean> {
            override fun itemClick(item: MemberBean) {
                ls.switchUserListener(item)
            }
        })
        rv.layoutManager = LinearLayoutManager(context)
        RecyclerViewDataBinding.bindData(rv, data)
    }

    fun updateData(data: List<MemberBean>?) {
        // Calls made before onCreate assigns rv are dropped rather than throwing
        // UninitializedPropertyAccessException; onCreate then binds the constructor's list.
        if (this::rv.isInitialized) {
            RecyclerViewDataBinding.bindData(rv, data)
        }
    }

    override fun getPopupWidth(): Int {
        return XPopupUtils.getWindowWidth(context)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_switch_user
    }

}
