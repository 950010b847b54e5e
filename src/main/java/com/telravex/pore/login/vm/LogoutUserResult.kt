/*
 * Exposes logout as a suspend callable returning the repository's Result directly.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class LogoutUserResult(private val viewModel: UserViewModel) {
    suspend operator fun invoke(): Result<Any> = viewModel.repository.logoutUser()
}
