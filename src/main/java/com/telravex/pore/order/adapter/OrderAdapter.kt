/*
 * Binds a list of order entries and empty placeholders, choosing one of four order row layouts by
 * status code. getItemViewType returns a layout resource id, and getLayoutId hands that same id
 * back as the layout, so view type and layout are one number. convert dispatches on the generated
 * binding class, fills the shared fields through setDataForView, and wires each layout's buttons
 * to the matching constructor callback. The two text-size spans are lateinit and are only set in
 * convertListener, so it must have run before any price is styled, or setDataForView throws.
 */
package com.telravex.pore.order.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding

import coil.Coil
import coil.request.ImageRequest

import com.telravex.pore.R
import com.telravex.pore.base.BaseItemBean
import com.telravex.pore.base.EmptyItemBean
import com.telravex.pore.base.IAdapter
import com.telravex.pore.databinding.ItemOrderNormalLayoutBinding
import com.telravex.pore.databinding.ItemOrderWaitingPayBinding
import com.telravex.pore.databinding.ItemOrderWaitingReceiveBinding
import com.telravex.pore.databinding.ItemOrderWaitingSendBinding
import com.telravex.pore.order.bean.OrderItemBean

class OrderAdapter(
    private val itemClick: (OrderItemBean) -> Unit,
    private val goPay: (OrderItemBean) -> Unit,
    private val sureReceive: (OrderItemBean) -> Unit,
    private val lookLogistic: (OrderItemBean) -> Unit
) :
    IAdapter<BaseItemBean, ViewDataBinding>() {
    private lateinit var smallSizeSpan: TextAppearanceSpan//字体大小
    private lateinit var largeSizeSpan: TextAppearanceSpan//字体大小
    // data binding variable id of the item bean
    override fun getDataBRId(viewType: Int) = 2
    /**
     * The view type already is a layout id from getItemViewType, so it is returned unchanged.
     */
    override fun getLayoutId(viewType: Int) = viewType

    override fun convertListener(vb: ViewDataBinding) {
        // Both spans are rebuilt from the row's context on every call, and every later price uses
        // whichever pair was built last.
        smallSizeSpan = TextAppearanceSpan(vb.root.context, R.style.text_size_10)
        largeSizeSpan = TextAppearanceSpan(vb.root.context, R.style.text_size_16)
    }

    override fun getItemViewType(position: Int): Int {
        // Placeholders carry their own layout in resId; every other entry is cast to
        // OrderItemBean, so any other BaseItemBean subtype would throw ClassCastException here.
        return when (getData()[position] is EmptyItemBean) {
            true -> {
                val emptyItemBean = getData()[position] as EmptyItemBean
                emptyItemBean.resId
            }
            else -> {
                val orderItemBean = getData()[position] as OrderItemBean
                // Statuses 0, 1 and 2 get dedicated layouts with action buttons; every other
                // status, such as 3 or 4, falls back to the plain layout.
                when (orderItemBean.orderStatus) {
                    0 -> R.layout.item_order_waiting_pay
                    1 -> R.layout.item_order_waiting_send
                    2 -> R.layout.item_order_waiting_receive
                    else -> R.layout.item_order_normal_layout
                }
            }
        }
    }

    /**
     * Dispatches on the binding's concrete class; a binding matching none of the four branches,
     * such as a placeholder's, is left untouched, and a null item binds nothing.
     */
    override fun convert(binding: ViewDataBinding, position: Int, item: BaseItemBean?) {
        when (binding) {
            is ItemOrderWaitingPayBinding -> {
                item?.let { bean ->
                    bean as OrderItemBean
                    binding.apply {
                        setDataForView(
                            time,
                            status,
                            allAmount,
                            count,
                            goodsImg,
                            root,
                            bean
                        )
                        // The qualified call is needed because the button field and the
                        // constructor lambda are both named goPay; inside apply the bare name
                        // resolves to the view.
                        goPay.setOnClickListener {
                            this@OrderAdapter.goPay(bean)
                        }
                    }
                }
            }
            is ItemOrderWaitingSendBinding -> {
                item?.let { bean ->
                    bean as OrderItemBean
                    binding.apply {
                        setDataForView(
                            time,
                            status,
                            allAmount,
                            count,
                            goodsImg,
                            root,
                            bean
                        )
                        // Replaces the root listener setDataForView just set with one calling the
                        // same callback.
                        root.setOnClickListener {
                            itemClick(bean)
                        }
                    }
                }
            }
            is ItemOrderWaitingReceiveBinding -> {
                item?.let { bean ->
                    bean as OrderItemBean
                    binding.apply {
                        setDataForView(
                            time,
                            status,
                            allAmount,
                            count,
                            goodsImg,
                            root,
                            bean
                        )
                        binding.sureReceive.setOnClickListener {
                            this@OrderAdapter.sureReceive(bean)
                        }
                        lookLogistics.setOnClickListener {
                            lookLogistic(bean)
                        }
                    }
                }
            }
            is ItemOrderNormalLayoutBinding -> {
                item?.let { bean ->
                    bean as OrderItemBean
                    binding.apply {
                        setDataForView(
                            time,
                            status,
                            allAmount,
                            count,
                            goodsImg,
                            root,
                            bean
                        )
                        root.setOnClickListener {
                            itemClick(bean)
                        }
                    }
                }
            }

        }
    }

    // first character in span1, the rest in span2
    private fun priceStyle(
        span1: TextAppearanceSpan,
        span2: TextAppearanceSpan,
        content: String
    ): SpannedString {
        val builder = SpannableStringBuilder()
        builder.append(content)
        // Needs at least one character: an empty content makes the 0..1 range invalid and setSpan
        // throws. For a six-character string, index 0 gets span1 and indices 1 to 5 get span2.
        builder.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(span2, 1, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannedString(builder)
    }

    private fun setDataForView(
        time: AppCompatTextView,
        status: AppCompatTextView,
        allAmount: AppCompatTextView,
        count: AppCompatTextView,
        goodsImg: ImageView,
        root: View,
        orderItemBean: OrderItemBean
    ) {

        count.text =
            time.context.getString(R.string.num, orderItemBean.commodityNumber)//共1件商品
        // Maps status codes 0 to 5 to labels; any other code leaves the status text as it was.
        when (orderItemBean.orderStatus) {
            0 -> status.text = time.context.getString(
                R.string.waiting_pay
            )
            1 -> status.text = time.context.getString(
                R.string.waiting_send
            )
            2 -> status.text = time.context.getString(
                R.string.waiting_receive
            )
            3 -> status.text = time.context.getString(
                R.string.has_receive
            )
            4 -> status.text = time.context.getString(
                R.string.has_closed
            )
            5 -> status.text = time.context.getString(
                R.string.has_pay_not_sure
            )
        }
        time.text =
            time.context.getString(R.string.create_order_time, orderItemBean.createTime)//下单时间：
        // The formatted amount's first character is styled small and the rest large by priceStyle.
        val currentPrice =
            allAmount.context.getString(R.string.money, orderItemBean.orderAmount)
        val priceStringBuilder =
            priceStyle(smallSizeSpan, largeSizeSpan, currentPrice)
        allAmount.text = priceStringBuilder
        // The picture field holds ';'-separated entries; only the first is loaded, and without any
        // ';' the whole string is used.
        val startsWith = orderItemBean.commodityPicutre.split(";")[0]
        // Loads asynchronously into goodsImg at 148 by 148, with icon_no_img shown while loading
        // and on failure, and hardware bitmaps turned off.
        Coil.imageLoader(goodsImg.context).enqueue(
            ImageRequest.Builder(goodsImg.context)
                .data(
                    startsWith
                )
                .error(R.drawable.icon_no_img)
                .placeholder(R.drawable.icon_no_img)
                .allowHardware(false)
                .size(148, 148)
                .target(goodsImg)
                .build()
        )
        // Default row click for every order layout; the send and plain branches set the same
        // listener again afterwards.
        root.setOnClickListener {
            itemClick(orderItemBean)
        }
    }
}
