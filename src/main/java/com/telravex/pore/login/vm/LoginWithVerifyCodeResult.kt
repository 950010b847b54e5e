/*
 * Packages a verification-code login as a callable object holding the phone and code.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.login.bean.UserBean

internal class LoginWithVerifyCodeResult(
    private val viewModel: UserViewModel,
    private val phone: String,
    private val code: String
) {
    /**
     * Returns the repository's Result unchanged.
     */
    suspend operator fun invoke(): Result<UserBean> =
        viewModel.repository.loginWithVerifyCode(phone, code)
}
