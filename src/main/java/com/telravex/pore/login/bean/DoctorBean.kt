/*
 * Doctor entry, the innermost level beneath a department in hospital data.
 */
package com.telravex.pore.login.bean

data class DoctorBean(
    val userName: String,
    val userId: Int
) : HosData
