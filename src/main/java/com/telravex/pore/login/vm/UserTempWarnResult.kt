/*
 * Fetches UserTempWarn data through the view model's repository, returning its Result as is.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.UserTempWarn

internal class UserTempWarnResult(private val viewModel: UserViewModel) {
    suspend operator fun invoke(): Result<UserTempWarn> = viewModel.repository.getUserTempWarn()
}
