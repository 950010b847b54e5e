/*
 * Holds a time string and fetches the BloodO2 history times, as strings, for it.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class BloodO2HistoryTimeFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * Returns the repository's Result as it is, with no mapping or error handling.
     */
    suspend operator fun invoke(): Result<List<String>> =
        model.repository.getBloodO2HistoryTime(time)
}
