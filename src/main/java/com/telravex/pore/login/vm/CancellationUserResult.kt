/*
 * Forwards phone and code to the repository's cancellationUser call and returns its result as is.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

suspend fun cancellationUserResult(viewModel: UserViewModel, phone: String, code: String) : Result<Any> {
    return viewModel.repository.cancellationUser(phone, code)
}
