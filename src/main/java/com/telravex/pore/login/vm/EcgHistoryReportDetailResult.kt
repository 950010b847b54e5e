/*
 * Looks up one ECG history report detail by id and reportType through the repository; the Result
 * may hold null.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.EcgReportOrHistoryDetail

suspend fun ecgHistoryReportDetailResult(viewModel: UserViewModel, id: Int, reportType: Int) : Result<EcgReportOrHistoryDetail?> {
    return viewModel.repository.getECGHistoryReportDetail(id = id, reportType)
}
