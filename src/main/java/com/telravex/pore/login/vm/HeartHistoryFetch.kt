/*
 * Holds a time string and fetches the heart history records for it from the model's repository.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.mine.bean.HeartHistoryBean

internal class HeartHistoryFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * Returns the repository's Result as it is, with no error handling.
     */
    suspend operator fun invoke(): Result<List<HeartHistoryBean>> =
        model.repository.getHeartHistory(time)
}
