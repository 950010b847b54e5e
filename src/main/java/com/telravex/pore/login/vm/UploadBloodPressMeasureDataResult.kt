/*
 * Forwards one blood-pressure reading to the repository, with sBp, dBp and heartRate kept in that
 * order.
 */
package com.telravex.pore.login.vm

suspend fun uploadBloodPressMeasureDataResult(
    model: EquipmentViewModel,
    deviceNumber: String,
    timeStamp: Long,
    sBp :Int,
    dBp :Int,
    heartRate :Int,
    machineType: Int
) =
    model.repository.uploadBloodPressMeasureData(deviceNumber, timeStamp, sBp,dBp,heartRate, machineType)
