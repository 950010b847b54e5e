/*
 * Suspending passthrough that sends one temperature reading, with its status and battery level,
 * unchanged to the repository in the same argument order.
 */
package com.telravex.pore.login.vm

internal suspend fun EquipmentViewModel.uploadTempDataResult(deviceNumber: String, temperatureStatus: String, timestamp: Long, temperature: Float, battery: Float, machineType: Int) =
    repository.uploadTempData(deviceNumber, temperatureStatus, timestamp, temperature, battery, machineType)
