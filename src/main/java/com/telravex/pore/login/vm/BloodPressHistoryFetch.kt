/*
 * Holds a time string and fetches the BloodPress history records for it from the model's
 * repository.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.BloodPressureHistory

internal class BloodPressHistoryFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * The model's repository is read on each call, so whichever repository the model holds at that
     * moment is used.
     */
    suspend operator fun invoke(): Result<List<BloodPressureHistory>> =
        model.repository.getBloodPressHistory(time)
}
