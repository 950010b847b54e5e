/*
 * Callbacks for a time-choice popup: a tap on an item along with its adapter, and cancel or
 * confirm with the popup and an index.
 */
package com.telravex.pore.view

import com.lxj.xpopup.core.BasePopupView
import com.telravex.pore.home.bean.ChooseTimeBean

interface CustomizeTimeNavigator {

    fun chooseTimeClick(item: ChooseTimeBean, adapter: CustomizeTimeAdapter)

    fun chooseTimeCancel(pop: BasePopupView, index: Int)

    fun chooseTimeSure(pop: BasePopupView, index: Int, customizeTimeAdapter: CustomizeTimeAdapter)
}
