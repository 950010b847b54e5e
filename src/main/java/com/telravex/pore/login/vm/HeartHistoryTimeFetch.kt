/*
 * Holds a time string and fetches the heart history times, as strings, for it.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class HeartHistoryTimeFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * Callable as fetch(); the time string is not checked or formatted here.
     */
    suspend operator fun invoke(): Result<List<String>> =
        model.repository.getHeartHistoryTime(time)
}
