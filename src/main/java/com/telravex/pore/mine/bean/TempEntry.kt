/*
 * MPAndroidChart Entry that also keeps a typed TemperatureHistory record.
 */
package com.telravex.pore.mine.bean

import com.github.mikephil.charting.data.Entry

class TempEntry(x: Float, y: Float, any: Any, val item: TemperatureHistory): Entry(x, y, any)
