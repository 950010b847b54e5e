/*
 * Fetches QueDayFinBean items through the view model's repository; the list inside the Result may
 * be null.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.home.bean.QueDayFinBean

internal class PatientQueResult(private val viewModel: UserViewModel) {
    suspend operator fun invoke(): Result<List<QueDayFinBean>?> =
        viewModel.repository.getPatientQue()
}
