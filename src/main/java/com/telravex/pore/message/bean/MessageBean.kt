/*
 * Holds one message record; isOneself, type and isRead stay raw Int values.
 */
package com.telravex.pore.message.bean

data class MessageBean(
    val id: Int,
    val content: String,
    val createTime: String,
    val name: String,
    val isOneself: Int,
    val spokesId: Int,
    val type: Int,
    val isRead: Int
)
