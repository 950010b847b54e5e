/*
 * Holds a time string and fetches the BloodPress history times, as strings, for it.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class BloodPressHistoryTimeFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * Callable as fetch(); the time string goes to the repository unchanged.
     */
    suspend operator fun invoke(): Result<List<String>> =
        model.repository.getBloodPressHistoryTime(time)
}
