/*
 * Passes message content and type straight to the view model's repository.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

suspend fun addMessageResult(viewModel: UserViewModel, content: String, type: Int) : Result<Any> {
    return viewModel.repository.addMessage(content, type)
}
