/*
 * Member record; Gson reads the JSON key name into userName, and relationship defaults to 0.
 */
package com.telravex.pore.mine.bean

import com.google.gson.annotations.SerializedName

data class MemberBean(val id:Int,val phone:String,val birthday:String,val sex:Int,@SerializedName("name")val userName:String,
                      val relationship:Int =0,val account_id:Int)
