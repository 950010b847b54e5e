package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.SleepBeltHistory

/**
 * Fetches the belt history for [time] through [EquipmentRepository.getBeltHistory].
 */
internal class BeltHistoryFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * Each call goes to the repository again; nothing is cached, and its Result is returned
     * unchanged.
     */
    suspend operator fun invoke(): Result<List<SleepBeltHistory>> =
        model.repository.getBeltHistory(time)
}
