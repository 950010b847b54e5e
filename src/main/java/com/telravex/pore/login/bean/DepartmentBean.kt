/*
 * Department record listing its doctors, the middle level of the HosData hierarchy.
 */
package com.telravex.pore.login.bean

data class DepartmentBean(
    val deptName: String,
    val deptId: Int,
    val doctorList: List<DoctorBean>
) : HosData
