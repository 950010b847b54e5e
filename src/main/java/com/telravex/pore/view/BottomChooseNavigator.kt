package com.telravex.pore.view

import com.lxj.xpopup.core.BasePopupView

/**
 * Callbacks of BottomChooseTimeView: each gets the popup and the index of the cycle picked
 * (0 every day, 1 Monday to Friday, 2 custom days).
 */
interface BottomChooseNavigator {

    /**
     * pop is passed so the host can dismiss the popup after handling the choice.
     */
    fun everyDaySelected(pop: BasePopupView, index: Int)

    fun firstToFifthSelected(pop: BasePopupView, index: Int)

    fun customizeSelected(pop: BasePopupView, index: Int)
}
