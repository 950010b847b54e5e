/*
 * Top-level hospital record holding its departments, each of which lists doctors.
 */
package com.telravex.pore.login.bean

data class HospitalDataBean(
    val hosName: String,
    val hospitalId: Int,
    val departmentList: List<DepartmentBean>
) : HosData
