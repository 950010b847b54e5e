/*
 * Holds a time string and fetches the BloodO2 history records for it from the model's repository.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.BloodO2HistoryBean

internal class BloodO2HistoryFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * Each call sends a fresh repository request, and nothing is cached here.
     */
    suspend operator fun invoke(): Result<List<BloodO2HistoryBean>> =
        model.repository.getBloodO2History(time)
}
