/*
 * Fetches the ECG history report list from the repository; the Result's list may be null.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.ReportBean

suspend fun ecgHistoryReportListResult(viewModel: UserViewModel) : Result<List<ReportBean>?> {
    return viewModel.repository.getECGHistoryReportList()
}
