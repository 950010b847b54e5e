/*
 * Requests a verification code for the stored phone through the view model's repository.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class VerifyCodeResult(private val viewModel: UserViewModel, private val phone: String) {
    suspend operator fun invoke(): Result<String> = viewModel.repository.getVerifyCode(phone)
}
