/*
 * Keeps an interval and a Float temperature threshold and passes both to the repository's
 * temperature update when invoked from a coroutine.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class UpdateUserTempWarnResult(
    private val viewModel: UserViewModel,
    private val intervalTime:Int,
    private val temp:Float) {
    suspend operator fun invoke():Result<Any>{
        return viewModel.repository.updateUserTemp(intervalTime,temp)
    }
}
