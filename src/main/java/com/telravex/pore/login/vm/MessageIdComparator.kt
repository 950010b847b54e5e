/*
 * Orders MessageBean items by ascending id; a null message throws at the !! checks.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.message.bean.MessageBean

import java.util.Comparator

class MessageIdComparator : Comparator<MessageBean> {
    override fun compare(first: MessageBean?, second: MessageBean?): Int {
        return compareValues(first!!.id, second!!.id)
    }
}
