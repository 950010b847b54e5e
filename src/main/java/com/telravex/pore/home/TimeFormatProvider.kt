/*
 * Returns a new formatter on each call, showing month/day and 24-hour time, so no SimpleDateFormat
 * instance is shared between callers.
 */
package com.telravex.pore.home

import java.text.SimpleDateFormat

object TimeFormatProvider : () -> SimpleDateFormat {

    override fun invoke(): SimpleDateFormat {
        val format = SimpleDateFormat.getInstance() as SimpleDateFormat
        format.applyPattern("MM/dd HH:mm")
        return format
    }
}
