@file:JvmName("HistoryFragmentAdapterKt")

package com.telravex.pore.mine.adapter

import com.telravex.pore.R

/**
 * Order matters: HistoryFragmentAdapter maps page positions to fragments by these indices.
 */
val titles = mutableListOf(//当前设备工具的类型列表
    R.string.body_temp_device,//体温
    R.string.ecg_device,//心电
    R.string.blood_O2_device,//血氧
    R.string.sphygmomanometer_device,//血压
    R.string.spirometer2,//肺活量
)
