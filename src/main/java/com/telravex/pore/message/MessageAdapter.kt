/*
 * Binds chat messages to a picture or a text layout by message type and mirrors each row by
 * sender. Only picture rows receive the navigator; here text rows get just the sender name and
 * time.
 */
package com.telravex.pore.message

import android.view.View
import androidx.databinding.ViewDataBinding
import coil.load
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigatorWithView
import com.telravex.pore.databinding.ItemMessagePictureBinding
import com.telravex.pore.databinding.ItemMessageTextBinding
import com.telravex.pore.message.bean.MessageBean

/**
 * Chat rows: type 0 is a picture (content holds its URL), any other type is text. The user's own
 * messages (isOneself 1) are laid out from the right, the care team's from the left.
 */
class MessageAdapter(private val itemNavigator: ItemNavigatorWithView<String>) :
    IAdapter<MessageBean, ViewDataBinding>() {

    /**
     * Type 0 gives view type 0 (picture); any other type, e.g. 2, gives 1 (text).
     */
    override fun getItemViewType(position: Int): Int = if (data[position].type == 0) 0 else 1

    override fun getLayoutId(viewType: Int): Int =
        if (viewType == 0) R.layout.item_message_picture else R.layout.item_message_text

    override fun getDataBRId(viewType: Int): Int = 2

    override fun convertListener(vb: ViewDataBinding) {
        if (vb is ItemMessagePictureBinding) {
            vb.navigator = itemNavigator
        }
    }

    /**
     * A null item leaves the row as it was last bound.
     */
    override fun convert(binding: ViewDataBinding, position: Int, item: MessageBean?) {
        item ?: return
        // Set on every bind because recycled rows can move between the user's own messages and
        // others'.
        binding.root.layoutDirection =
            if (item.isOneself == 1) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        when (binding) {
            is ItemMessageTextBinding -> {
                binding.who.text = item.name
                binding.time.text = item.createTime
            }
            is ItemMessagePictureBinding -> {
                binding.name.text = item.name
                binding.time.text = item.createTime
                // The content string is loaded with Coil as an image URL.
                binding.pic.load(item.content)
            }
        }
    }
}
