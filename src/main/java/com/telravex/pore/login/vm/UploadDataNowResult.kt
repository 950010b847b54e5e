/*
 * Uploads one DataNowBean through the view model's repository; invoke() returns the repository's
 * Result<String> unchanged, with no extra handling.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.home.bean.DataNowBean

internal class UploadDataNowResult(
    private val viewModel: UserViewModel,
    private val bean: DataNowBean) {
    suspend operator fun invoke(): Result<String> {
        return viewModel.repository.uploadDataNow(bean)
    }
}
