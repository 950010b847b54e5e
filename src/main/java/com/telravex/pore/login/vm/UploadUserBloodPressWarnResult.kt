/*
 * Captures the systolic and diastolic high and low limits and forwards them to the repository's
 * blood-pressure warning upload.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class UploadUserBloodPressWarnResult(
    private val viewModel: UserViewModel,
    private val sysHigh: Int,
    private val sysLow: Int,
    private val diaHigh: Int,
    private val diaLow: Int) {
    suspend operator fun invoke():Result<Any>{
        // All four are Ints, so the order sysHigh, sysLow, diaHigh, diaLow is not checked by the
        // compiler.
        return viewModel.repository.uploadUserBloodPressWarn(sysHigh, sysLow, diaHigh, diaLow)
    }
}
