/*
 * Fetches the user's UserBloodO2Warn data through the view model's repository, returning its
 * Result unchanged.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.UserBloodO2Warn

internal class UserBloodO2WarnResult(private val viewModel: UserViewModel) {
    suspend operator fun invoke(): Result<UserBloodO2Warn> = viewModel.repository.getUserBloodO2Warn()
}
