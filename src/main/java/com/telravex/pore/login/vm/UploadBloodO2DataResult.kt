/*
 * Passes one blood-oxygen reading's seven values to the repository in the same order, with
 * bloodOxygen sent as a String.
 */
package com.telravex.pore.login.vm

suspend fun uploadBloodO2DataResult(
    model: EquipmentViewModel,
    machineId: String,
    timeStamp: Long,
    pulseRate: Int,
    battery:Int,
    pi:Float,
    bloodOxygen: String,
    machineType: Int
) =
    model.repository.uploadBloodO2Data(machineId, timeStamp, pulseRate,battery,pi, bloodOxygen, machineType)
