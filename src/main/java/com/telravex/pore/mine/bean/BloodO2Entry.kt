/*
 * A chart Entry that keeps a BloodO2HistoryBean alongside its x, y and data object.
 */
package com.telravex.pore.mine.bean

import com.github.mikephil.charting.data.Entry

class BloodO2Entry(x: Float, y: Float, any: Any, val item: BloodO2HistoryBean) :
    Entry(x, y, any)
