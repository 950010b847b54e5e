/*
 * Holds a time string and fetches the EcgChException history records for it from the model's
 * repository.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import com.telravex.pore.home.bean.EcgChExceptionHistory

internal class EcgChExceptionDataFetch(
    private val model: EquipmentViewModel,
    private val time: String
) {
    /**
     * Each call sends a new request, and the Result is returned without mapping.
     */
    suspend operator fun invoke(): Result<List<EcgChExceptionHistory>> =
        model.repository.getEcgChExceptionData(time)
}
