package com.telravex.pore.login.vm

/**
 * Argument order differs from the ECG and temperature uploads: timestamp comes last here, after
 * the zalsaren values.
 */
internal suspend fun EquipmentViewModel.uploadSpiDataResult(deviceNumber: String, pef: Int, fev1: Float, fvc: Float, fef: Float, fev6: Float, fev1fvc: Float, timestamp: Long) =
    repository.uploadSpiData(deviceNumber, pef, fev1, fvc, fef, fev6, fev1fvc, timestamp)
