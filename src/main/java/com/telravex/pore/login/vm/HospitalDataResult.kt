/*
 * Fetches hospital data from the repository as a non-null list wrapped in Result.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.login.bean.HospitalDataBean

suspend fun hospitalDataResult(viewModel: UserViewModel) : Result<List<HospitalDataBean>> {
    return viewModel.repository.getHospitalData()
}
