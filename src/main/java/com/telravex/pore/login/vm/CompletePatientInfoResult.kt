/*
 * Passes a patient's details, from phone and relationship through hospital, department, doctor and
 * address, to the repository's completePatientInfo call and returns its Result<String> as is.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

suspend fun completePatientInfoResult(viewModel: UserViewModel,
                                      phone: String,
                                      relationship: Int,
                                      inpatientNumber: String,
                                      name: String,
                                      sex: Int,
                                      age: Int,
                                      contactsPhone: String,
                                      area: Int,
                                      hospitalId: Int,
                                      deptId: Int,
                                      doctorId: Int,
                                      address: String,
                                      height: Int?,
                                      weight: Int?) : Result<String> {
    // Arguments go by position in the declared order. A change to this order must match the
    // repository's signature, or same-typed Int values such as area, hospitalId, deptId and
    // doctorId could swap without error. Height and weight may be null.
    return viewModel.repository.completePatientInfo(
        phone,
        relationship,
        inpatientNumber,
        name,
        sex,
        age,
        contactsPhone,
        area,
        hospitalId,
        deptId,
        doctorId,
        address,
        height, weight
    )
}
