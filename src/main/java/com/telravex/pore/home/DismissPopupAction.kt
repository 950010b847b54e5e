/*
 * Function object that closes whichever popup is passed to it.
 */
package com.telravex.pore.home

import com.lxj.xpopup.core.BasePopupView

object DismissPopupAction : (BasePopupView) -> Unit {

    override fun invoke(popupView: BasePopupView) {
        popupView.dismiss()
    }
}
