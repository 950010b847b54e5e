/*
 * Shows the message sheet built from the MainActivity view model's popStrList, possibly on a
 * different activity than the one holding the view model. It keeps the shown popup in basePop. The
 * sheet cannot be closed by back press, outside touch or drag, only by its own button.
 */
package com.telravex.pore.home.util

import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.telravex.pore.MainActivity

object HomeViewUtil {
    var basePop:BasePopupView?=null
    fun showBusinessPop(vmActivity: AppCompatActivity,showActivity: AppCompatActivity) {
        // vmActivity must be a MainActivity, or this cast throws ClassCastException.
        val myVm=(vmActivity as MainActivity).myVm
        val popStrList=myVm.popStrList.value
        // Nothing is shown and basePop keeps its previous value when the list is null or empty.
        if(popStrList!=null&&popStrList.isNotEmpty()){
            basePop=XPopup.Builder(showActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .enableDrag(false).asCustom(
                    HomeMessageBottomPop(
                        showActivity,
                        myVm.popStrList.value!!
                    )
                ).show()
        }
    }
}
