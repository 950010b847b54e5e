/*
 * Holds an interval and a blood-oxygen warning value and forwards both unchanged to the
 * repository's update call when invoked from a coroutine.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class UpdateUserBloodO2WarnResult(
    private val viewModel: UserViewModel,
    private val intervalTime: Int,
    private val bloodOxygen:Int) {
    suspend operator fun invoke(): Result<Any> {
        return viewModel.repository.updateUserBloodO2Warn(intervalTime, bloodOxygen)
    }
}
