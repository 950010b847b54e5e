/*
 * User profile combining body measurements, phone, and hospital, department and doctor given by
 * name.
 */
package com.telravex.pore.login.bean

/**
 * Only regionName and operationCategoryName are mutable and default to null, and because they sit
 * mid-list, leaving them out means naming the later arguments.
 */
data class UserInfo(
    val name: String,
    val sex: Int,
    val weight: Int,
    val age: Int,
    val height: Int,
    val phone: String,
    var regionName: String? = null,
    var operationCategoryName: String? = null,
    // 住院号
    val inpatientNumber: String,
    val hospitalName: String,
    val deptName: String,
    val doctorName: String
)
