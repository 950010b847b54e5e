/*
 * Immutable report or history detail, with abnormal types, summaries, timing and a URL.
 */
package com.telravex.pore.mine.bean

data class EcgReportOrHistoryDetail(val name:String,val abnormal:List<AbNormalType>,val analysisSummary:String,val collectionTime:String,
    val doctorSummary:String,val duringTime:String,val url:String)
