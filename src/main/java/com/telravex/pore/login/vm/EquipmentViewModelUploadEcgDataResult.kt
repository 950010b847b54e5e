/*
 * Suspending passthrough that hands one ECG reading straight to the view model's repository and
 * returns its result.
 */
package com.telravex.pore.login.vm

internal suspend fun EquipmentViewModel.uploadEcgDataResult(deviceNumber: String, timestamp: Long, heartRate: Int, avRR: Int, machineType: Int) =
    repository.uploadEcgData(deviceNumber, timestamp, heartRate, avRR, machineType)
