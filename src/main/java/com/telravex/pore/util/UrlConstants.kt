/*
 * Holds fixed web page addresses, all on the same host and port and each ending in a different
 * path to index.html. There is no shared base, so moving the host means editing every entry.
 */
package com.telravex.pore.util

/**
 * The first four are agreement and manual pages; after them come paired introduction and
 * operation-guide pages for blood pressure, blood oxygen, ECG, sleep belt and temperature.
 */
object UrlConstants {
    //	用户协议
    const val USER_AGREEMENT = "https://docs.example:8103/pages/yonghuycyl/index.html"

    //	隐私协议
    const val PRIVACY_AGREEMENT = "https://docs.example:8103/pages/yingsiycyl/index.html"

    //	操作手册
    const val OPERATION_MANUAL = "https://docs.example:8103/pages/caoShouCe/index.html"

    //	注销协议
    const val CANCELLATION_AGREEMENT = "https://docs.example:8103/pages/zhuxiao/index.html"

    //	血压介绍
    const val BLOOD_PRESSURE_INTRO = "https://docs.example:8103/pages/xueyashuoming/index.html"

    //	血压操作指南
    const val BLOOD_PRESSURE_GUIDE = "https://docs.example:8103/pages/huanban/index.html"

    //	血氧介绍
    const val BLOOD_O2_INTRO = "https://docs.example:8103/pages/xueyangshuoming/index.html"

    //	血氧操作指南
    const val BLOOD_O2_GUIDE = "https://docs.example:8103/pages/xueyangcaozuo/index.html"

    //	心电介绍
    const val ECG_INTRO = "https://docs.example:8103/pages/xindianshuoming/index.html"

    //	心电操作指南
    const val ECG_GUIDE = "https://docs.example:8103/pages/xindiancaozuo/index.html"

    //	睡眠带介绍
    const val SLEEP_BELT_INTRO = "https://docs.example:8103/pages/lichuangshuoming/index.html"

    //	睡眠带操作指南
    const val SLEEP_BELT_GUIDE = "https://docs.example:8103/pages/shuimingtiaodai/index.html"

    //	体温介绍
    const val TEMP_INTRO = "https://docs.example:8103/pages/wendu/index.html"

    //	体温操作指南
    const val TEMP_GUIDE = "https://docs.example:8103/pages/shouMing/index.html"
}
