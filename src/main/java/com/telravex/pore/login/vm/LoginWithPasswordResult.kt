/*
 * Packages a password login as a callable object holding the phone and password.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.login.bean.UserBean

internal class LoginWithPasswordResult(
    private val viewModel: UserViewModel,
    private val phone: String,
    private val password: String
) {
    /**
     * Suspends, so call it from a coroutine.
     */
    suspend operator fun invoke(): Result<UserBean> =
        viewModel.repository.loginWithPassword(phone, password)
}
