package com.telravex.pore.mine.bean

import com.github.mikephil.charting.data.Entry

/**
 * Chart point for the MPAndroidChart library that also keeps its source reading, so a selected
 * point leads back to that record.
 */
class BloodPressureEntry(x: Float, y: Float, any: Any, val item: BloodPressureHistory) : Entry(x, y, any)
