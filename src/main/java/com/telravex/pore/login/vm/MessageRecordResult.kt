/*
 * Fetches message records for the given num from the repository as an OutMessageBean Result.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.message.bean.OutMessageBean

suspend fun messageRecordResult(viewModel: UserViewModel, num: Int) : Result<OutMessageBean> {
    return viewModel.repository.getMessageRecord(num = num)
}
