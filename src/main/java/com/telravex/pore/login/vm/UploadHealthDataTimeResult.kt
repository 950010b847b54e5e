/*
 * Sends a single Int time value to the repository's health-data upload; unlike the range version,
 * it yields Result<Any>.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class UploadHealthDataTimeResult(private val viewModel: UserViewModel,
                                         private val time: Int) {
    suspend operator fun invoke():Result<Any>{
        return viewModel.repository.uploadHealthDataTime(time)
    }
}
