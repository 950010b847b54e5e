/*
 * Fetches the user info as a list through the view model's repository, unchanged.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.login.bean.UserInfo

internal class UserInfoResult(private val viewModel: UserViewModel) {
    suspend operator fun invoke(): Result<List<UserInfo>> = viewModel.repository.getUserInfo()
}
