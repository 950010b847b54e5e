/*
 * Force and tips editions with their words, plus an integer type.
 */
package com.telravex.pore.mine.bean

import androidx.annotation.Keep

@Keep
data class UpdateAppBean(
    val forceEdition: String,
    val forceWord: String,
    val tipsEdition: String,
    val tipsWord: String,
    val type: Int
)
