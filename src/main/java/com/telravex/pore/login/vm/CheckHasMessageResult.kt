/*
 * Returns the repository's checkHasMessage result, an Int wrapped in Result, unchanged.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

suspend fun checkHasMessageResult(viewModel: UserViewModel) : Result<Int> {
    return viewModel.repository.checkHasMessage()
}
