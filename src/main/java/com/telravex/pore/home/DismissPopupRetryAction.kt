/*
 * Function object that closes the passed popup, with the same body as DismissPopupAction.
 */
package com.telravex.pore.home

import com.lxj.xpopup.core.BasePopupView

object DismissPopupRetryAction : (BasePopupView) -> Unit {

    override fun invoke(popupView: BasePopupView) {
        popupView.dismiss()
    }
}
