/*
 * Pairs heart records with time strings; both default to empty lists.
 */
package com.telravex.pore.mine.bean

data class HeartData(val list:List<HeartHistoryBean> =ArrayList(),val time:List<String> =ArrayList())
