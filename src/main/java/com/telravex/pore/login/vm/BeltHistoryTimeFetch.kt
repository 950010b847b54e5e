/*
 * Holds a time string and fetches the belt history times, as strings, for it from the model's
 * repository.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class BeltHistoryTimeFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * Callable as fetch(); the time string goes to the repository unchanged.
     */
    suspend operator fun invoke(): Result<List<String>> =
        model.repository.getBeltHistoryTime(time)
}
