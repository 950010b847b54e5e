/*
 * Requests a health-data upload for a start-to-end range given as Long values; invoke() suspends
 * on the repository call and returns its Result.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class UploadHealthDataTimeNewResult (private val viewModel: UserViewModel,private val startTime: Long,
                               private val  endTime: Long){
    suspend operator fun invoke():Result<String>{
        return viewModel.repository.uploadHealthDataTimeNew(startTime,endTime)
    }
}
