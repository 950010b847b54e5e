/*
 * MPAndroidChart Entry that also keeps a typed SpiHistoryData record.
 */
package com.telravex.pore.mine.bean

import com.github.mikephil.charting.data.Entry

class SpiEntry(x: Float, y: Float, any: Any, val item: SpiHistoryData) :
    Entry(x, y, any) {
}
