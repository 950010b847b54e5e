/*
 * Fetches UserBpWarn data through the repository's blood-pressure warning call, passing its Result
 * through unchanged.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.UserBpWarn

internal class UserBpWarnResult(private val viewModel: UserViewModel) {
    suspend operator fun invoke(): Result<UserBpWarn> = viewModel.repository.getUserBloodPressWarn()
}
