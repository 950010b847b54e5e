/*
 * Passes one manually entered SpiHistoryData record unchanged to the repository's upload.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.mine.bean.SpiHistoryData

internal suspend fun EquipmentViewModel.uploadSpiDataByManualResult(data: SpiHistoryData) =
    repository.uploadSpiDataByManual(data)
