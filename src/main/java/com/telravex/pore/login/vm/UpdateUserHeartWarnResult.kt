/*
 * Captures the heart-warning interval and thresholds at construction and forwards them to the
 * repository when invoked.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class UpdateUserHeartWarnResult(
    private val viewModel: UserViewModel,
    private val intervalTime: Int,
    private val highHeart: Int,
    private val lowHeart: Int,
    private val highRR: Int,
    private val lowRR: Int) {
    suspend operator fun invoke():Result<Any>{
        // All five arguments are Ints, so the compiler would not catch a swap; the order must
        // match the repository signature.
        return viewModel.repository.updateUserHeartWarn(intervalTime,highHeart,
            lowHeart, highRR, lowRR)
    }
}
