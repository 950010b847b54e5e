/*
 * Wraps a count together with a list of MessageBean records.
 */
package com.telravex.pore.message.bean

data class OutMessageBean(
    val count: Int,
    val messageRecordModel: List<MessageBean>
)
