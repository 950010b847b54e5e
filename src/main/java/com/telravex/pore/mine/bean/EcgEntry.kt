/*
 * Chart point that also carries the heart-history record it plots.
 */
package com.telravex.pore.mine.bean

import com.github.mikephil.charting.data.Entry

class EcgEntry(x: Float,y:Float, val any: Any, val item: HeartHistoryBean): Entry(x,y,any){
}
