/*
 * Immutable heart-history record with rate, average RR, battery and device fields; EcgEntry
 * attaches one to each chart point.
 */
package com.telravex.pore.mine.bean

data class HeartHistoryBean(val id:Int, val avRR:Float,
                            val battery:Int,
                            val deviceNumber:String,
                            val createTime:String,
                            val heartRate:Float,
                            val timestamp:Int,
                            val userId:Int,
                            val userSubId:Int)
