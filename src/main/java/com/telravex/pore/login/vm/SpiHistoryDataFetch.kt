/*
 * Holds a time string and fetches the Spi history data for it from the model's repository.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.SpiHistoryData

internal class SpiHistoryDataFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * Each call reads model.repository again and returns its Result unchanged.
     */
    suspend operator fun invoke(): Result<List<SpiHistoryData>> =
        model.repository.getSpiHistoryData(time)
}
