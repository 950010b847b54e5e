/*
 * Fetches UserHeartWarn data through the view model's repository; invoking the instance runs the
 * suspend request.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.UserHeartWarn

internal class UserHeartWarnResult(private val viewModel: UserViewModel) {
    suspend operator fun invoke(): Result<UserHeartWarn> = viewModel.repository.getUserHeartWarn()
}
