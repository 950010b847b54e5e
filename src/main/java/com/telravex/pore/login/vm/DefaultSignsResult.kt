/*
 * Fetches default signs from the repository; the Result may hold null.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.DefaultSigns

suspend fun defaultSignsResult(viewModel: UserViewModel) : Result<DefaultSigns?> {
    //正在获取默认体征
    return viewModel.repository.getDefaultSigns()
}
