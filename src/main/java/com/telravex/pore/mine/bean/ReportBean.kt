/*
 * Report summary with Int type and status codes and collection-time text.
 */
package com.telravex.pore.mine.bean

data class ReportBean(val id:Int,val reportType:Int,val name:String,val reportStatus:Int,val collectTime:String)
