/*
 * Hands the caller's EcgUpResult unchanged to the repository's uploadEcgChData and returns its
 * result.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.home.bean.EcgUpResult

suspend fun uploadEcgChDataResult(
    model: EquipmentViewModel,
    ecgData: EcgUpResult
) =
    model.repository.uploadEcgChData(ecgData)
