/*
 * Value holding an integer id and two separate name strings.
 */
package com.telravex.pore.mine.bean

data class SpiTabBean(val id:Int,val name:String,val nameString:String)
