/*
 * Callbacks a TopSwitchUserDialog fires for its add, close and member taps.
 */
package com.telravex.pore.view

import com.telravex.pore.mine.bean.MemberBean

interface TopSwitchListener {
    fun addNewMember()
    fun switchUserListener(item: MemberBean)
    fun cancel()
}
