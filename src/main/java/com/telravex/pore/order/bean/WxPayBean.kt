package com.telravex.pore.order.bean

import com.google.gson.annotations.SerializedName

/**
 * WeChat Pay parameters for one order, handed to the WeChat app as a PayReq.
 */
data class WxPayBean(
    val appid: String,
    val noncestr: String,
    @SerializedName("package")
    val pack: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
